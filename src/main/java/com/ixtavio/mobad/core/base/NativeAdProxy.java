/*
 * Wraps a channel native ad behind the public NativeAd API. loadAd takes the listener from
 * NativeAdParams, asks the TaskExecutor for a channel NativeAd2 for this position, keeps it in
 * channelAd and starts it. The inner NativeAdListener wraps each loaded NativeAdData in an AdData
 * before passing the list on, and turns a failure into a NativeAdError. destroyAd releases the
 * kept channel ad, and each AdData reports its own shows and clicks to AdReportManager under
 * posId.
 */
package com.ixtavio.mobad.core.base;

import android.content.Context;
import android.view.View;

import com.ixtavio.mobad.ad.nativead.NativeAd;
import com.ixtavio.mobad.ad.nativead.NativeAd2;
import com.ixtavio.mobad.ad.nativead.NativeAdConfig;
import com.ixtavio.mobad.ad.nativead.NativeAdData;
import com.ixtavio.mobad.ad.nativead.NativeAdListener;
import com.ixtavio.mobad.ad.nativead.NativeAdParams;
import com.ixtavio.mobad.api.listener.INativeAdListener;
import com.ixtavio.mobad.api.params.INativeAdData;
import com.ixtavio.mobad.api.params.INativeAdFile;
import com.ixtavio.mobad.api.params.NativeAdError;
import com.ixtavio.mobad.biz.tasks.core.ChannelTaskConfig;
import com.ixtavio.mobad.biz.tasks.core.TaskExecutor;
import com.ixtavio.mobad.service.report.AdReportManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The native v1 ad: loads the position's native ad through the channel dispatch and hands the
 * listener that NativeAdParams carries a thin INativeAdData view of each channel ad.
 */
public class NativeAdProxy implements NativeAd {
    /**
     * Channel name put on every exposure and click report made by AdData.
     */
    private static final String CHANNEL = "native";

    private final Context context;
    private final String posId;
    private final TaskExecutor taskExecutor;
    private final NativeAdParams params;
    private NativeAd2 channelAd;

    public NativeAdProxy(Context context, String posId, int marginLeft, TaskExecutor taskExecutor,
                         ConfigStore configStore, ChannelTaskConfig taskConfig, NativeAdParams params) {
        this(context, posId, taskExecutor, configStore, taskConfig, params);
    }

    public NativeAdProxy(Context context, String posId, TaskExecutor taskExecutor,
                         ConfigStore configStore, ChannelTaskConfig taskConfig, NativeAdParams params) {
        this.context = context;
        this.posId = posId;
        this.taskExecutor = taskExecutor;
        this.params = params;
    }

    @Override
    public void loadAd() {
        // The listener is read from params once per load, so replacing it in params later does not
        // redirect this load's callbacks.
        final INativeAdListener listener = params.getListener();
        channelAd = taskExecutor.createNativeAd(context, posId, new NativeAdListener() {
            @Override
            public void onAdLoaded(List<NativeAdData> adDataList) {
                // A null list from the channel is passed on as null, while an empty list gives an
                // empty list; each entry gets a new AdData, so the first-time flags start fresh
                // for every load.
                List<INativeAdData> datas = null;
                if (adDataList != null) {
                    datas = new ArrayList<>();
                    for (NativeAdData data : adDataList) {
                        datas.add(new AdData(data));
                    }
                }
                listener.onAdSuccess(datas);
            }

            @Override
            public void onAdFailed(int code, String msg) {
                listener.onAdFailed(new NativeAdError(code, msg));
            }
        });
        // channelAd is assigned before loading starts, so destroyAd can release it once loading
        // has begun.
        channelAd.loadAd();
    }

    @Override
    public void destroyAd() {
        // The null check turns a call before loadAd, or a second call, into a no-op.
        if (channelAd != null) {
            channelAd.destroyAd();
            channelAd = null;
        }
    }

    private static List<INativeAdFile> files(List<NativeAdConfig> configs) {
        // Builds a new list on every call; null configs give an empty list rather than null, so a
        // channel's null icon or image list reaches the caller as empty.
        List<INativeAdFile> files = new ArrayList<>();
        if (configs != null) {
            for (final NativeAdConfig config : configs) {
                files.add(new INativeAdFile() {
                    @Override
                    public String getUrl() {
                        // Reads the URL from the config each time it is asked.
                        return config.getUrl();
                    }
                });
            }
        }
        return files;
    }

    /** A channel ad seen as INativeAdData; the first show and click are reported as first. */
    private class AdData implements INativeAdData {
        private final NativeAdData data;
        private boolean shown;
        private boolean clicked;

        AdData(NativeAdData data) {
            this.data = data;
        }

        @Override
        public String getTitle() {
            return data.getTitle();
        }

        @Override
        public String getDesc() {
            return data.getDescription();
        }

        @Override
        public List<INativeAdFile> getIconFiles() {
            return files(data.getIconList());
        }

        @Override
        public List<INativeAdFile> getImgFiles() {
            return files(data.getImageList());
        }

        @Override
        public boolean isAdValid() {
            return data.isValid();
        }

        @Override
        public void onAdShow(View view) {
            // !shown is true only for this wrapper's first show: the first call reports
            // first=true, every later one first=false.
            AdReportManager.getInstance().reportExposure(posId, CHANNEL, !shown);
            shown = true;
        }

        @Override
        public void onAdClick(View view) {
            // Clicks report type "1" with an empty action, under the same first-time rule as
            // shows.
            AdReportManager.getInstance().reportClick(posId, CHANNEL, "1", "", !clicked);
            clicked = true;
        }
    }
}
