package com.ixtavio.mobad.api.dispatch;

import android.content.Context;

import com.ixtavio.cmn.an.log.LogTool;

import org.json.JSONObject;

/**
 * Dispatch of ad positions to channels, from the rows the device's dispatch provider holds: an
 * app-info row (allChannel, expiredTime, adEnableTime) and per posId one strategy, a JSON object
 * {"type":creatorType,"channel":channel,"appId":"..","codeId":".."}.
 */
public final class ChannelManager {
    private final DispatchController controller;
    private Runnable initCallback;

    public ChannelManager(Context context, String appId, String appKey, int adType) {
        this.controller = new DispatchController(context);
    }

    /** Runs on the main thread once the rows are read and applied. */
    public void setInitCallback(Runnable initCallback) {
        this.initCallback = initCallback;
    }

    public void start() {
        controller.start(initCallback);
    }

    /** On when an app-info row was read, now >= adEnableTime and now < expiredTime. */
    public boolean isEnabled() {
        long now = System.currentTimeMillis();
        return controller.allChannel != null && now >= controller.adEnableTime && now < controller.expiredTime;
    }

    /** The posId's strategy, or null without one or when its channel is not in allChannel. */
    public ChannelInfo getChannel(String posId) {
        String strategy = controller.posStrategy.get(posId);
        if (strategy == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(strategy);
            long channel = json.getLong("channel");
            for (String one : controller.allChannel.split(",")) {
                if (one.trim().equals(String.valueOf(channel))) {
                    return new ChannelInfo(json.getInt("type"), channel, json.optString("appId"), json.optString("codeId"));
                }
            }
            LogTool.debug("ChannelManager", "channel not open:" + channel);
        } catch (Exception e) {
            LogTool.warn("ChannelManager", "bad strategy:" + strategy, e);
        }
        return null;
    }

    public ChannelInfo getSplashChannel(String posId) {
        return getChannel(posId);
    }

    /**
     * One posId's strategy: the creator type, the channel, and the channel's own app id and
     * position (code) id.
     */
    public static final class ChannelInfo {
        public final int creatorType;
        public final long channel;
        public final String appId;
        public final String codeId;

        public ChannelInfo(int creatorType, long channel, String appId, String codeId) {
            this.creatorType = creatorType;
            this.channel = channel;
            this.appId = appId;
            this.codeId = codeId;
        }

        @Override
        public String toString() {
            return "ChannelInfo{type=" + creatorType + ",channel=" + channel + ",appId=" + appId + ",codeId=" + codeId + "}";
        }
    }
}
