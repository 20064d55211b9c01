/*
 * Sends a ChannelRequest as a UTF-8 JSON POST to the config's URL. A 200 answer is parsed into a
 * ChannelResponse, and any other status gives null. Nothing here catches exceptions, so failures
 * in building the body, sending or parsing reach the caller of fetch.
 */
package com.ixtavio.mobad.biz.tasks.channel.impl;

import android.content.Context;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.cmn.an.net.NetRequest;
import com.ixtavio.cmn.an.net.NetResponse;
import com.ixtavio.cmn.an.net.NetTool;
import com.ixtavio.mobad.biz.tasks.channel.ChannelTask;
import com.ixtavio.mobad.biz.tasks.channel.ChannelTaskConfig;
import com.ixtavio.mobad.biz.tasks.model.ChannelRequest;
import com.ixtavio.mobad.biz.tasks.model.ChannelResponse;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts the request as JSON to the config's address through NetTool and parses the answer.
 */
public final class ChannelTaskImpl implements ChannelTask {
    private final Context context;
    private final ChannelTaskConfig config;

    public ChannelTaskImpl(Context context, ChannelTaskConfig config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public ChannelResponse fetch(ChannelRequest request) throws Exception {
        Map<String, String> headers = new HashMap<>();
        // The declared charset matches the bytes of the body, which are encoded with UTF-8.
        headers.put("Content-Type", "application/json; charset=utf-8");
        NetResponse response = NetTool.execute(context, new NetRequest("POST", config.getServerUrl(), headers,
                request.toJson().getBytes(StandardCharsets.UTF_8)));
        // The body is not read for a non-200 status: a 404, for example, logs "http code 404" and
        // returns null.
        if (response.getCode() != 200) {
            LogTool.debug("ChannelTask", "http code " + response.getCode());
            return null;
        }
        // Decoded with the same charset the request body was sent in.
        return ChannelResponse.fromJson(new String(response.getBody(), StandardCharsets.UTF_8));
    }
}
