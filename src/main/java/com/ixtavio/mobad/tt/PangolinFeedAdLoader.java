/*
 * Wraps the Pangolin feed API as a NativeAd2. The constructor builds an AdLoader whose load step
 * requests up to three feed ads sized to the given image width and height, and loadAd triggers
 * that loader. Each SDK result goes first to the loader's callback. Then, unless destroyAd has
 * run, it is reported to AdReportManager under the slot id and forwarded to the NativeAdListener,
 * with each loaded ad wrapped as a PangolinNativeAd that shares one logo image.
 */
package com.ixtavio.mobad.tt;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.ixtavio.cmn.load.AdLoader;
import com.ixtavio.mobad.ad.nativead.NativeAd2;
import com.ixtavio.mobad.ad.nativead.NativeAdConfig;
import com.ixtavio.mobad.ad.nativead.NativeAdData;
import com.ixtavio.mobad.ad.nativead.NativeAdImage;
import com.ixtavio.mobad.ad.nativead.NativeAdListener;
import com.ixtavio.mobad.service.report.AdReportManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲feed广告
 */
public final class PangolinFeedAdLoader implements NativeAd2 {
    NativeAdListener listener;
    NativeAdConfig logoImage;
    TTAdNative ttAdNative;
    int imageHeight;
    int imageWidth;
    String slotId;
    String codeId;
    private Context context;
    boolean destroyed = false;
    private AdLoader loader;

    public PangolinFeedAdLoader(Context context, final String slotId, final String codeId, TTAdNative ttAdNative, final int imageHeight, final int imageWidth, String logoUrl, NativeAdListener listener) {
        this.context = context;
        this.slotId = slotId;
        this.codeId = codeId;
        this.ttAdNative = ttAdNative;
        this.imageHeight = imageHeight;
        this.imageWidth = imageWidth;
        // An empty or null logoUrl falls back to a fixed default logo image, and the image's
        // second argument is always empty.
        this.logoImage = new NativeAdImage(TextUtils.isEmpty(logoUrl) ? "https://ads.example/union/adlogo/tt.png" : logoUrl, "");
        this.listener = listener;
        this.loader = new AdLoader(new AdLoader.LoadListener() {
            @Override
            public void onLoad(final AdLoader.LoadCallback callback) {
                AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(imageWidth, imageHeight)
                        .setAdCount(3).build();

                PangolinFeedAdLoader.this.ttAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        // The loader is told of the failure before the destroyed check, so it
                        // hears every outcome even after destroyAd.
                        callback.onFail();
                        if (destroyed) {
                            return;
                        }
                        AdReportManager.getInstance().reportLoadError(slotId, "pangolin", code);
                        if (listener != null) {
                            // SDK error codes are translated through ErrorCodes, while the raw
                            // code and message are kept in the text.
                            listener.onAdFailed(ErrorCodes.fromPangolinCode(code), "tt error,code:" + code + ",msg:" + msg);
                        }
                    }

                    @Override
                    public void onFeedAdLoad(List<TTFeedAd> list) {
                        callback.onSuccess();
                        if (destroyed) {
                            return;
                        }
                        AdReportManager.getInstance().reportLoadSuccess(slotId, "pangolin");
                        if (listener != null) {
                            // A null SDK list reaches the listener as null rather than as an empty
                            // list. Null entries are dropped, so three returned ads with one null
                            // yield a list of two.
                            List<NativeAdData> adDatas = null;
                            if (list != null) {
                                adDatas = new ArrayList<>();
                                for (TTFeedAd ttFeedAd : list) {
                                    if (ttFeedAd != null) {
                                        adDatas.add(new PangolinNativeAd(ttFeedAd, slotId, logoImage));
                                    }
                                }
                            }
                            listener.onAdLoaded(adDatas);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void loadAd() {
        // After destroyAd a load request is dropped silently, with no failure callback.
        if (destroyed) {
            return;
        }
        loader.load();
    }

    @Override
    public void destroyAd() {
        destroyed = true;
        ttAdNative = null;
    }

}
