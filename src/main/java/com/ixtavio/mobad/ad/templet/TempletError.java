/*
 * Immutable error code and message for template ad failures; the getters return them unchanged.
 */
package com.ixtavio.mobad.ad.templet;

public final class TempletError {
    private final int code;
    private final String msg;

    public TempletError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
