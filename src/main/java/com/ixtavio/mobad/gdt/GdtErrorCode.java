package com.ixtavio.mobad.gdt;

import com.qq.e.comm.util.AdError;

/**
 * Maps the first SDK's error codes to the SDK-neutral codes: its no-ad code is 10003, every other
 * code is -1 (the message keeps the SDK's own code).
 */
final class GdtErrorCode {
    private GdtErrorCode() {
    }

    static int convert(int code) {
        switch (code) {
            case AdError.NO_AD:
                return 10003;
            default:
                return -1;
        }
    }
}
