package com.ixtavio.cmn.module.download;

import android.content.Context;

/**
 * The download config: option and extra option. The SDK obtains it through obtain(), which asks the
 * installed supplier and falls back to the default config (option 0, no extra option).
 */
public final class DownloadConfig {
    private static volatile DownloadConfigSupplier supplier;

    private final int option;
    private final String extraOption;

    private DownloadConfig(Builder builder) {
        this.option = builder.option;
        this.extraOption = builder.extraOption;
    }

    public int getOption() {
        return option;
    }

    public String getExtraOption() {
        return extraOption;
    }

    public static void setSupplier(DownloadConfigSupplier configSupplier) {
        supplier = configSupplier;
    }

    public static DownloadConfig obtain(Context context, DownloadParams params) {
        DownloadConfigSupplier s = supplier;
        DownloadConfig config = s != null ? s.createConfig(context, params) : null;
        return config != null ? config : new Builder().build();
    }

    public static final class Builder {
        private int option;
        private String extraOption;

        public Builder setOption(int option) {
            this.option = option;
            return this;
        }

        public Builder setExtraOption(String extraOption) {
            this.extraOption = extraOption;
            return this;
        }

        public DownloadConfig build() {
            return new DownloadConfig(this);
        }
    }
}
