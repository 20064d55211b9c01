/*
 * Wraps the Pangolin reward video API as a RewardAd. loadAd runs an AdLoader whose load step
 * requests a portrait 1080 by 1920 video. A non-null result is stored, reported, given a fresh
 * interaction listener and announced with onAdReady, after which showAd plays it on the
 * construction activity. The interaction listener merges skip and close so the app gets at most
 * one end callback per playback, with onVideoComplete taking the place of onAdClose when the video
 * finished. destroyAd sets a flag that silences all later callbacks and turns loadAd and showAd
 * into failures.
 */
package com.ixtavio.mobad.tt;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ixtavio.cmn.load.AdLoader;
import com.ixtavio.mobad.ad.LoadOptions;
import com.ixtavio.mobad.ad.reward.RewardAd;
import com.ixtavio.mobad.ad.reward.RewardAdListener;
import com.ixtavio.mobad.service.report.AdReportManager;

/**
 * 穿山甲激励视频
 */
public final class PangolinRewardVideoAd implements RewardAd {
    RewardAdListener listener;
    TTAdNative ttAdNative;
    TTRewardVideoAd rewardVideoAd;
    private Activity activity;
    String codeId;
    String slotId;
    /**
     * Because these flags are volatile, writes made in SDK callbacks are visible to any thread
     * that calls loadAd, showAd or destroyAd.
     */
    volatile boolean shown = false;
    volatile boolean clicked = false;
    volatile boolean destroyed = false;
    private AdLoader loader;

    public PangolinRewardVideoAd(final Activity activity, final String slotId, final String codeId, TTAdNative ttAdNative, RewardAdListener listener) {
        this.activity = activity;
        this.slotId = slotId;
        this.codeId = codeId;
        this.ttAdNative = ttAdNative;
        this.listener = listener;
        this.loader = new AdLoader(new AdLoader.LoadListener() {
            @Override
            public void onLoad(final AdLoader.LoadCallback callback) {
                AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setUserID("")
                        .setOrientation(1)
                        .build();
                ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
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
                            listener.onAdFailed(ErrorCodes.fromPangolinCode(code), "tt,code:" + code + ",msg:" + msg);
                        }
                    }

                    @Override
                    public void onRewardVideoAdLoad(final TTRewardVideoAd ttRewardVideoAd) {
                        // A null ad counts as a load failure for both the loader and the listener,
                        // with code -1, but it is not sent to AdReportManager as a load error.
                        if (ttRewardVideoAd == null) {
                            callback.onFail();
                            if (destroyed) {
                                return;
                            }
                            if (listener != null) {
                                listener.onAdFailed(-1, "tt, load with null ad");
                            }
                            return;
                        }
                        // Success reaches the loader before the destroyed check, matching the
                        // error path.
                        callback.onSuccess();
                        if (destroyed) {
                            return;
                        }
                        AdReportManager.getInstance().reportLoadSuccess(slotId, "pangolin");
                        rewardVideoAd = ttRewardVideoAd;
                        // Resetting shown and clicked on each load lets the newly loaded ad pass
                        // the shown check in showAd.
                        shown = false;
                        clicked = false;
                        rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                            // completed and skipped belong to this listener, which is created anew
                            // for each load, so both start false for every loaded ad.
                            private boolean completed = false;
                            // Set by onSkippedVideo, which already sent this close's callback.
                            private boolean skipped = false;
                            @Override
                            public void onAdShow() {
                                if (destroyed) {
                                    return;
                                }
                                // Passes true only on the first show of this load.
                                AdReportManager.getInstance().reportShow(slotId, "pangolin", !shown);
                                shown = true;
                                if (listener != null) {
                                    listener.onAdShow();
                                }
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                if (destroyed) {
                                    return;
                                }
                                // Falls back to interaction type 0 if rewardVideoAd is null at
                                // click time.
                                int interactionType = 0;
                                if (rewardVideoAd != null) {
                                    interactionType = rewardVideoAd.getInteractionType();
                                }

                                AdReportManager.getInstance().reportClick(slotId, "pangolin", InteractionTypes.toReportType(interactionType), InteractionTypes.toReportAction(interactionType), !clicked);
                                clicked = true;
                                if (listener != null) {
                                    listener.onAdClick(0L);
                                }
                            }

                            @Override
                            public void onAdClose() {
                                // Example: playing to the end and then closing gives
                                // onVideoComplete only; closing early gives onAdClose(0L);
                                // skipping gives onAdClose(0L) at the skip and nothing here.
                                if(destroyed || skipped) {
                                    return;
                                }
                                if(listener != null) {
                                    if(completed){
                                        listener.onVideoComplete();
                                    } else {
                                        listener.onAdClose(0L);
                                    }
                                }
                            }

                            @Override
                            public void onVideoComplete() {
                                if (destroyed) {
                                    return;
                                }
                                completed = true;
                                // 只在onAdClose回调通知用户观看完毕
                            }

                            @Override
                            public void onVideoError() {
                                if (destroyed) {
                                    return;
                                }
                                // Playback errors are forwarded with a fixed message and no code
                                // from the SDK.
                                if (listener != null) {
                                    listener.onVideoPlayError("tt, unknown play error");
                                }
                            }

                            @Override
                            public void onRewardVerify(boolean isRewarded, int rewardAmount, String rewardName) {
                                // A verification with isRewarded false sends no callback at all.
                                // rewardAmount and rewardName are not passed on, so onReward
                                // always gets an empty array.
                                if (destroyed || !isRewarded) {
                                    return;
                                }
                                if (listener != null) {
                                    listener.onReward(new Object[0]);
                                }
                            }

                            @Override
                            public void onSkippedVideo() {
                                if (destroyed) {
                                    return;
                                }
                                // A skip reaches the listener as a close, just like closing before
                                // the video completes. The later onAdClose sends nothing.
                                skipped = true;
                                if (listener != null) {
                                    listener.onAdClose(0L);
                                }
                            }
                        });
                        // onAdReady comes after the interaction listener is attached and is sent
                        // on load, not on cache; onRewardVideoCached does nothing.
                        if (listener != null) {
                            listener.onAdReady();
                        }
                    }

                    @Override
                    public void onRewardVideoCached() {

                    }
                });
            }
        });
    }

    @Override
    public void destroyAd() {
        // Nulling the ad makes isReady false, and with destroyed set, showAd fails before it
        // reaches the ad.
        this.destroyed = true;
        rewardVideoAd = null;
    }

    @Override
    public void loadAd(LoadOptions param) {
        // A load after destroyAd fails with 11001 instead of starting the loader.
        if (destroyed) {
            if (listener != null) {
                listener.onAdFailed(11001, "ad has destroyed.");
            }
            return;
        }
        this.loader.load();
    }

    @Override
    public void showAd(boolean useHole) {
        // Checks run in order: destroyed, then no loaded ad with 10007, then already shown with
        // 10008. A shown ad needs a new successful load before it can play again.
        if (destroyed) {
            if (listener != null) {
                listener.onAdFailed(11001, "ad has destroyed.");
            }
            return;
        }
        if (rewardVideoAd == null) {
            if (listener != null) {
                listener.onAdFailed(10007, "ad data is null");
            }
            return;
        }
        if (shown) {
            if (listener != null) {
                listener.onAdFailed(10008, "ad had showd, please reload");
            }
            return;
        }
        rewardVideoAd.showRewardVideoAd(activity);
    }

    @Override
    public int getChannel() {
        return 1;
    }

    @Override
    public boolean isReady() {
        // Only checks that an ad is loaded and destroyAd has not run; an ad that was already shown
        // still counts as ready, though showAd would refuse it.
        return rewardVideoAd != null;
    }
}
