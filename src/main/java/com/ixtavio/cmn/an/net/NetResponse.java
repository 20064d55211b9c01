package com.ixtavio.cmn.an.net;

/**
 * The answer to a NetRequest: HTTP status code and body.
 */
public final class NetResponse {
    private final int code;
    private final byte[] body;

    public NetResponse(int code, byte[] body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public byte[] getBody() {
        return body;
    }
}
