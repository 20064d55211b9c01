package com.ixtavio.mobad.biz.tasks.channel;

/**
 * Where the package-channel request goes: the full URL of the SDK server's channel address.
 */
public final class ChannelTaskConfig {
    private final String serverUrl;

    public ChannelTaskConfig(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getServerUrl() {
        return serverUrl;
    }
}
