/*
 * Supplies download configuration by asking an ApiAdapter: the download params are converted
 * through AdapterBridge, and the adapter's answer is turned into a DownloadConfig.
 */
package com.ixtavio.mobad.api;

import android.content.Context;

import com.ixtavio.cmn.module.download.DownloadConfig;
import com.ixtavio.cmn.module.download.DownloadConfigSupplier;
import com.ixtavio.cmn.module.download.DownloadParams;

final class DownloadConfigProvider implements DownloadConfigSupplier {

    final ApiAdapter adapter;

    DownloadConfigProvider(ApiAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final DownloadConfig createConfig(Context context, DownloadParams params) {
        // A null answer from the adapter yields a null config. Otherwise option and extraOption
        // are copied into a freshly built DownloadConfig.
        InterstitialAdapter result = adapter.getConfig(AdapterBridge.convertDownloadParams(params));
        if(result!=null) {
            DownloadConfig.Builder builder = new DownloadConfig.Builder();
            builder.setOption(result.option);
            builder.setExtraOption(result.extraOption);
            return builder.build();
        }
        return null;
    }
}
