package com.ixtavio.mobad.gdt;

import android.content.Context;
import android.os.SystemClock;

import com.ixtavio.cmn.load.LoadTask;
import com.ixtavio.mobad.ad.AdLoadParams;
import com.ixtavio.mobad.ad.reward.RewardVideoAd2;
import com.ixtavio.mobad.ad.reward.RewardVideoCallback;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

/**
 * Rewarded video backed by the SDK RewardVideoAD. load() sets readyToShow and exposure clears it,
 * so each load allows one show.
 */
public final class GdtRewardVideoAd implements RewardVideoAd2 {

    private LoadTask loadTask;
    String slotId;
    String posId;
    String appId;
    RewardVideoCallback listener;

    RewardVideoAD rewardVideoAd;

    Context context;

    LoadTask.Handle loadHandle;
    volatile boolean rewarded;
    volatile boolean destroyed;
    volatile boolean readyToShow;
    volatile boolean exposed = false;
    volatile boolean clicked = false;

    public GdtRewardVideoAd(Context context, String appId, String slotId, String posId, RewardVideoCallback listener) {
        this.slotId = slotId;
        this.posId = posId;
        this.appId = appId;
        this.listener = listener;
        this.context = context;
        this.rewarded = false;
        this.destroyed = false;
        this.readyToShow = false;
        this.loadTask = new LoadTask(new GdtRewardVideoLoadListener(this));
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void destroy() {
        // Callbacks check destroyed, so a load still running ends without reaching the listener.
        this.rewardVideoAd = null;
        this.destroyed = true;
    }

    @Override
    public void load(AdLoadParams params) {
        if (destroyed) {
            if (listener != null) {
                listener.onError(11001, "gdt,ad has destroyed.");
            }
            return;
        }
        readyToShow = true;
        loadTask.start();
    }

    @Override
    public void show(boolean bla) {
        if (destroyed) {
            if (listener != null) {
                listener.onError(11001, "gdt,ad has destroyed.");
            }
            return;
        }
        // Showing needs a created SDK object and a load not yet exposed. Otherwise the caller gets
        // error 10007.
        if (rewardVideoAd != null && readyToShow) {
            if (exposed || rewardVideoAd.hasShown()) {
                if (listener != null) {
                    listener.onError(10008, "gdt,ad had showd, please reload");
                }
                return;
            }
            // Expiry has a 1000 ms margin. With expiry at 60000 and now at 59500, 59500 > 59000,
            // so this reports 10404 instead of showing.
            if (SystemClock.elapsedRealtime() > rewardVideoAd.getExpireTimestamp() - 1000) {
                if (listener != null) {
                    listener.onError(10404, "gdt,video has expired.");
                }
            } else {
                rewardVideoAd.showAD();
            }
        } else {
            if (listener != null) {
                listener.onError(10007, "gdt,ad data is null");
            }
        }
    }

    @Override
    public boolean isReady() {
        // Only checks that the SDK object exists. show() applies the exposure and expiry checks.
        return rewardVideoAd != null;
    }
}
