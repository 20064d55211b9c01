/*
 * Collects the app key, the app secret and optional integrator hooks through Builder.
 * MobAdManager.init then reads the key and secret and calls install to plug the hooks into the
 * SDK's shared tools. Each hook fills one global slot: the ApiAdapter becomes the download config
 * supplier, the interstitial video adapter the https executor, the reward adapter the http
 * executor, and the log adapter the log printer. A built instance cannot change, because build
 * copies the Builder's current values into final fields.
 */
package com.ixtavio.mobad.api;

import android.content.Context;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.cmn.an.net.NetTool;
import com.ixtavio.cmn.module.download.DownloadConfig;

/**
 * What an app hands MobAdManager.init: app key and secret, and optionally its download config,
 * https and http executors and log output.
 */
public final class InitParams {
    private final String appKey;
    private final String appSecret;
    private final ApiAdapter apiAdapter;
    private final InterstitialVideoAdapter interstitialVideoAdapter;
    private final RewardAdapter rewardAdapter;
    private final LogAdapter logAdapter;

    /**
     * Copies each Builder field once and validates nothing, so the app key and secret may be null.
     */
    private InitParams(Builder builder) {
        appKey = builder.appKey;
        appSecret = builder.appSecret;
        apiAdapter = builder.apiAdapter;
        interstitialVideoAdapter = builder.interstitialVideoAdapter;
        rewardAdapter = builder.rewardAdapter;
        logAdapter = builder.logAdapter;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    /**
     * Installs each adapter handed in; what was not handed in stays as it is.
     */
    void install(Context context) {
        // A hook left null skips its setter, so that slot keeps whatever was installed before, for
        // example by an earlier init.
        if (apiAdapter != null) {
            DownloadConfig.setSupplier(new DownloadConfigProvider(apiAdapter));
        }
        if (interstitialVideoAdapter != null) {
            NetTool.setHttpsExecutor(new InterstitialAdapterListener(interstitialVideoAdapter));
        }
        if (rewardAdapter != null) {
            NetTool.setHttpExecutor(new RewardAdapterListener(rewardAdapter));
        }
        if (logAdapter != null) {
            LogTool.setPrinter(new LogPrinterAdapter(logAdapter));
        }
    }

    /**
     * Each setter returns the builder for chaining; setting a field twice keeps the last value.
     */
    public static final class Builder {
        private String appKey;
        private String appSecret;
        private ApiAdapter apiAdapter;
        private InterstitialVideoAdapter interstitialVideoAdapter;
        private RewardAdapter rewardAdapter;
        private LogAdapter logAdapter;

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Builder setApiAdapter(ApiAdapter apiAdapter) {
            this.apiAdapter = apiAdapter;
            return this;
        }

        public Builder setInterstitialVideoAdapter(InterstitialVideoAdapter adapter) {
            this.interstitialVideoAdapter = adapter;
            return this;
        }

        public Builder setRewardAdapter(RewardAdapter adapter) {
            this.rewardAdapter = adapter;
            return this;
        }

        public Builder setLogAdapter(LogAdapter logAdapter) {
            this.logAdapter = logAdapter;
            return this;
        }

        /**
         * Build can be called repeatedly, and each call makes a new InitParams from the builder's
         * current values.
         */
        public InitParams build() {
            return new InitParams(this);
        }
    }
}
