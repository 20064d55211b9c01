package com.ixtavio.mobad.biz.tasks.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's answer: {"code":0,"channel":"..."}; any other code is an error (its "msg" says which).
 */
public final class ChannelResponse {
    private final int code;
    private final String channel;
    private final String msg;

    private ChannelResponse(int code, String channel, String msg) {
        this.code = code;
        this.channel = channel;
        this.msg = msg;
    }

    /**
     * A missing code reads as -1, a missing channel or msg as "".
     */
    public static ChannelResponse fromJson(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        return new ChannelResponse(obj.optInt("code", -1), obj.optString("channel", ""), obj.optString("msg", ""));
    }

    public int getCode() {
        return code;
    }

    public String getChannel() {
        return channel;
    }

    @Override
    public String toString() {
        return "ChannelResponse{code=" + code + ", channel=" + channel + ", msg=" + msg + "}";
    }
}
