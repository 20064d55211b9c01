package com.ixtavio.mobad.tt;

/**
 * Maps the second SDK's error codes to the SDK-neutral codes: its no-fill code (204) gives 10003
 * (no ad), every other code -1 (the message keeps the SDK's own code).
 */
final class ErrorCodes {
    private ErrorCodes() {
    }

    static int fromPangolinCode(int code) {
        return code == 204 ? 10003 : -1;
    }
}
