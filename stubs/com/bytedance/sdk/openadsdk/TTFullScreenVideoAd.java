/*
 * Stand-in for the second third-party ad SDK: a full-screen video made from one fill entry (keys
 * in TTAdNative). A shown video plays through on the main looper: onAdShow, then onVideoComplete
 * and onAdClose; skip() while it plays ends it with onSkippedVideo and onAdClose instead, and
 * clickBar() clicks the download bar when it is shown.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public final class TTFullScreenVideoAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final JSONObject fill;
    private FullScreenVideoAdInteractionListener listener;
    private boolean showDownLoadBar;
    private boolean skipped;

    TTFullScreenVideoAd(JSONObject fill) {
        this.fill = fill;
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setShowDownLoadBar(boolean show) {
        this.showDownLoadBar = show;
    }

    public int getInteractionType() {
        return fill.optInt("interactionType", 1);
    }

    public void showFullScreenVideoAd(Activity activity) {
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
                        } else {
                            listener.onVideoComplete();
                        }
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

    /** Clicks the download bar, when it is shown. */
    public void clickBar() {
        if (showDownLoadBar) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdVideoBarClick();
                }
            });
        }
    }
}
