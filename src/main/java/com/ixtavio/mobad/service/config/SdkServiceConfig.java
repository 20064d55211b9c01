/*
 * Holds one shared set of app id, key and secret. init writes all three, and each getter returns
 * the last value written, or null before any init.
 */
package com.ixtavio.mobad.service.config;

/**
 * The app's SDK credentials, kept by MobAdManager.init and read when requests are signed.
 */
public final class SdkServiceConfig {
    private static final SdkServiceConfig INSTANCE = new SdkServiceConfig();

    private volatile String appId;
    private volatile String appKey;
    private volatile String appSecret;

    private SdkServiceConfig() {
    }

    public static SdkServiceConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Calling init again replaces all three values; nulls are stored as given.
     */
    public void init(String appId, String appKey, String appSecret) {
        this.appId = appId;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }
}
