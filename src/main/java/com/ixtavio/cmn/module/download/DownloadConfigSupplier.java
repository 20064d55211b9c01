package com.ixtavio.cmn.module.download;

import android.content.Context;

/**
 * Gives the config for a download (installed with DownloadConfig.setSupplier); null for the default.
 */
public interface DownloadConfigSupplier {
    DownloadConfig createConfig(Context context, DownloadParams params);
}
