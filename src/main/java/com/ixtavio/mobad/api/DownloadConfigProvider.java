package com.ixtavio.mobad.api;

import android.content.Context;

import com.ixtavio.cmn.module.download.DownloadConfig;
import com.ixtavio.cmn.module.download.DownloadConfigSupplier;
import com.ixtavio.cmn.module.download.DownloadParams;
import com.ixtavio.mobad.api.ApiAdapter;
import com.ixtavio.mobad.api.InterstitialAdapter;

final class DownloadConfigProvider implements DownloadConfigSupplier {

    final ApiAdapter adapter;

    DownloadConfigProvider(ApiAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final DownloadConfig createConfig(Context context, DownloadParams params) {
        InterstitialAdapter loaclResult = adapter.getConfig(AdapterBridge.convertDownloadParams(params));
        if(loaclResult!=null) {
            DownloadConfig.Builder builder = new DownloadConfig.Builder();
            builder.setOption(loaclResult.option);
            builder.setExtraOption(loaclResult.extraOption);
            return builder.build();
        }
        return null;
    }
}
