/*
 * Stand-in for the second third-party ad SDK: a reward video made from one fill entry (keys in
 * TTAdNative). A shown video plays through on the main looper: onAdShow, onVideoComplete,
 * onRewardVerify (verified as "rewardVerify" says), onAdClose; skip() while it plays ends it with
 * onSkippedVideo and onAdClose instead, and clickBar() clicks its download bar.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public final class TTRewardVideoAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final JSONObject fill;
    private RewardAdInteractionListener listener;
    private boolean skipped;

    TTRewardVideoAd(JSONObject fill) {
        this.fill = fill;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean verified, int amount, String name);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        return fill.optInt("interactionType", 1);
    }

    public void showRewardVideoAd(Activity activity) {
        skipped = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                if (fill.optBoolean("clickBar")) {
                    clickBar();
                }
                if (fill.optBoolean("skip")) {
                    skip();
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (skipped) {
                            listener.onSkippedVideo();
                            listener.onAdClose();
                            return;
                        }
                        listener.onVideoComplete();
                        listener.onRewardVerify(fill.optBoolean("rewardVerify", true), fill.optInt("rewardAmount"), fill.optString("rewardName"));
                        listener.onAdClose();
                    }
                });
            }
        });
    }

    /** Asks the playing video to be skipped. */
    public void skip() {
        skipped = true;
    }

    /** Clicks the download bar. */
    public void clickBar() {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdVideoBarClick();
            }
        });
    }
}
