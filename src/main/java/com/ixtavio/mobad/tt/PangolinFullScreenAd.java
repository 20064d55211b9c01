/*
 * Wraps the Pangolin full-screen video API as an InterstitialVideoAd. loadAd runs an AdLoader
 * whose load step requests a portrait 1080 by 1920 video. On success the returned ad is stored,
 * the shown and clicked flags are reset, an interaction listener is attached and onAdReady is
 * sent, after which showAd plays the stored ad on the activity given at construction. The
 * destroyed flag set by destroyAd silences every later SDK callback and makes loadAd and showAd
 * report a failure instead.
 */
package com.ixtavio.mobad.tt;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.ixtavio.cmn.load.AdLoader;
import com.ixtavio.mobad.ad.interstitial.InterstitialVideoAd;
import com.ixtavio.mobad.ad.interstitial.InterstitialVideoAdListener;
import com.ixtavio.mobad.service.report.AdReportManager;

/**
 * 穿山甲插屏视频广告
 */
public final class PangolinFullScreenAd implements InterstitialVideoAd {
    InterstitialVideoAdListener listener;
    TTAdNative ttAdNative;
    TTFullScreenVideoAd fullScreenAd;
    private Activity activity;
    String codeId;
    String slotId;
    /**
     * shown and clicked mark the first show and first click of the current loaded ad, so reports
     * can tell first events from repeats; both are reset on each successful load.
     */
    boolean shown = false;
    boolean clicked = false;
    boolean destroyed = false;
    private AdLoader loader;

    public PangolinFullScreenAd(final Activity activity, final String slotId, final String codeId, TTAdNative ttAdNative, InterstitialVideoAdListener listener) {
        this.activity = activity;
        this.slotId = slotId;
        this.codeId = codeId;
        this.ttAdNative = ttAdNative;
        this.listener = listener;
        this.loader = new AdLoader(new AdLoader.LoadListener() {
            @Override
            public void onLoad(final AdLoader.LoadCallback callback) {
                AdSlot slot = new AdSlot.Builder()
                        .setCodeId(codeId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setOrientation(1)
                        .build();
                ttAdNative.loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        // The loader is told of the failure before the destroyed check, so it
                        // hears every outcome even after destroyAd.
                        callback.onFail();
                        if (destroyed) {
                            return;
                        }
                        AdReportManager.getInstance().reportLoadError(slotId, "pangolin", errorCode);
                        if (listener != null) {
                            listener.onAdFailed(ErrorCodes.fromPangolinCode(errorCode), "tt error:" + msg);
                        }
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenAd) {
                        callback.onSuccess();
                        if (destroyed) {
                            return;
                        }
                        // Resetting the flags lets a freshly loaded ad be shown even after a
                        // previous one was shown.
                        shown = false;
                        clicked = false;
                        fullScreenAd = ttFullScreenAd;
                        fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdClose() {
                                if (destroyed) {
                                    return;
                                }
                                if (listener != null) {
                                    listener.onAdClose();
                                }
                            }

                            @Override
                            public void onAdShow() {
                                if (destroyed) {
                                    return;
                                }
                                // The last argument is true only for the first show of this load;
                                // a second onAdShow reports false.
                                AdReportManager.getInstance().reportShow(slotId, "pangolin", !shown);
                                shown = true;
                                if (listener != null) {
                                    listener.onAdShow();
                                }
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                // The destroyed check also guards the read of fullScreenAd below,
                                // which destroyAd sets to null.
                                if (destroyed) {
                                    return;
                                }
                                AdReportManager.getInstance().reportClick(slotId, "pangolin", InteractionTypes.toReportType(fullScreenAd.getInteractionType()), InteractionTypes.toReportAction(fullScreenAd.getInteractionType()), !clicked);
                                clicked = true;
                                if (listener != null) {
                                    listener.onAdClick();
                                }
                            }

                            // Skips are not forwarded to the listener.
                            @Override
                            public void onSkippedVideo() {

                            }

                            @Override
                            public void onVideoComplete() {
                                if (destroyed) {
                                    return;
                                }
                                if (listener != null) {
                                    listener.onVideoComplete();
                                }
                            }
                        });
                        fullScreenAd.setShowDownLoadBar(true);

                        // onAdReady is sent as soon as the ad object arrives, not when the video
                        // is cached; the cache callback below does nothing.
                        if (listener != null) {
                            listener.onAdReady();
                        }

                    }

                    @Override
                    public void onFullScreenVideoCached() {
                    }
                });
            }
        });

    }

    @Override
    public void loadAd() {
        if (destroyed) {
            if (listener != null) {
                // A load after destroyAd is reported as failure 11001 instead of starting the
                // loader.
                listener.onAdFailed(11001, "ad has destroyed.");
            }
            return;
        }
        loader.load();
    }

    @Override
    public void showAd() {
        // Checks run in a fixed order: destroyed first, then missing ad data, then an ad already
        // shown, each reported through onAdFailed with its own code. For example, a second showAd
        // after onAdShow fails with 10008 until loadAd succeeds again.
        if (destroyed) {
            if (listener != null) {
                listener.onAdFailed(11001, "ad has destroyed.");
            }
            return;
        }
        if (fullScreenAd == null) {
            if (listener != null) {
                listener.onAdFailed(10006, "interstitial ad data is null.");
            }
            return;
        }
        if (this.shown) {
            if (listener != null) {
                listener.onAdFailed(10008, "ad had showd, please reload");
            }
            return;
        }
        fullScreenAd.showFullScreenVideoAd(activity);
    }

    @Override
    public void destroyAd() {
        // With destroyed set, showAd fails before it could reach the nulled ad.
        destroyed = true;
        fullScreenAd = null;
    }

}
