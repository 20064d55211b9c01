package com.ixtavio.mobad.api;

/**
 * The integrator executor's answer: HTTP status code and body.
 */
public final class AdapterResponse {
    public final int code;
    public final byte[] body;

    public AdapterResponse(int code, byte[] body) {
        this.code = code;
        this.body = body;
    }
}
