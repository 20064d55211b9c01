/*
 * Stands in for the first third-party ad SDK (com.qq.e.*): the reward video (fill keys and error
 * codes: see com.qq.e.comm.util.AdError). A loaded video stays valid for the fill's "expireMs"
 * (default 30 minutes) on the elapsedRealtime clock; showAD() plays a loaded, unshown video through:
 * show, exposure, reward, complete, close.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

import standin.FillData;

public class RewardVideoAD {
    private static final long DEFAULT_VALID_MS = 30 * 60 * 1000L;

    private final String posId;
    private final RewardVideoADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private boolean shown;
    private long expireTimestamp;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        final JSONObject ad = FillData.get(posId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ad == null) {
                    listener.onError(AdError.noAd(posId));
                    return;
                }
                loaded = true;
                shown = false;
                expireTimestamp = SystemClock.elapsedRealtime() + ad.optLong("expireMs", DEFAULT_VALID_MS);
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    /** The elapsedRealtime after which the loaded video may no longer be shown. */
    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public void showAD() {
        if (!loaded || shown) {
            return;
        }
        shown = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
                listener.onReward();
                listener.onVideoComplete();
                listener.onADClose();
            }
        });
    }
}
