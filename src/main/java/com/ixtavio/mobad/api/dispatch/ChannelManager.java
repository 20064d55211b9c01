package com.ixtavio.mobad.api.dispatch;

public final class ChannelManager {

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
