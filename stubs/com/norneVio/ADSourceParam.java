/*
 * Stand-in for the game framework's ad source parameter (not the project's code): the ad source's
 * app id.
 */
package com.norneVio;

public class ADSourceParam {
    private final String appId;

    public ADSourceParam(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
