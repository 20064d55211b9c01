/*
 * Holds the state shared between GdtRewardVideoAd and its two helper classes.
 * GdtRewardVideoLoadListener builds the SDK RewardVideoAD on the first load, and
 * GdtRewardVideoListener updates the flags from SDK events. A caller runs loadAd(), waits for
 * onAdReady, then calls showAd(). After destroyAd(), later loads and shows fail with 11001.
 */
package com.ixtavio.mobad.gdt;

import android.content.Context;
import android.os.SystemClock;

import com.ixtavio.cmn.load.AdLoader;
import com.ixtavio.mobad.ad.LoadOptions;
import com.ixtavio.mobad.ad.reward.RewardAd;
import com.ixtavio.mobad.ad.reward.RewardAdListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

/**
 * Rewarded video backed by the SDK RewardVideoAD. loadAd() sets readyToShow and exposure clears it,
 * so each load allows one show.
 */
public final class GdtRewardVideoAd implements RewardAd {

    private AdLoader loadTask;
    String slotId;
    String posId;
    String appId;
    RewardAdListener listener;

    RewardVideoAD rewardVideoAd;

    Context context;

    AdLoader.LoadCallback loadHandle;
    /**
     * GdtRewardVideoListener writes these flags from SDK callbacks. Apart from the constructor
     * defaults, this class writes only readyToShow, in loadAd().
     */
    volatile boolean rewarded;
    volatile boolean destroyed;
    volatile boolean readyToShow;
    volatile boolean exposed = false;
    volatile boolean clicked = false;

    public GdtRewardVideoAd(Context context, String appId, String slotId, String posId, RewardAdListener listener) {
        this.slotId = slotId;
        this.posId = posId;
        this.appId = appId;
        this.listener = listener;
        this.context = context;
        this.rewarded = false;
        this.destroyed = false;
        this.readyToShow = false;
        this.loadTask = new AdLoader(new GdtRewardVideoLoadListener(this));
    }

    @Override
    public int getChannel() {
        return 1;
    }

    @Override
    public void destroyAd() {
        // With the SDK object gone, isReady() returns false from now on, and callbacks that still
        // arrive see destroyed and do nothing.
        this.rewardVideoAd = null;
        this.destroyed = true;
    }

    @Override
    public void loadAd(LoadOptions params) {
        if (destroyed) {
            if (listener != null) {
                listener.onAdFailed(11001, "gdt,ad has destroyed.");
            }
            return;
        }
        // Set before the loader runs, not when the ad arrives. showAd() also requires
        // rewardVideoAd to exist.
        readyToShow = true;
        loadTask.load();
    }

    @Override
    public void showAd(boolean useHole) {
        if (destroyed) {
            if (listener != null) {
                listener.onAdFailed(11001, "gdt,ad has destroyed.");
            }
            return;
        }
        // Checks run in order: destroyed gives 11001, a missing ad or a used-up load gives 10007,
        // an ad already shown gives 10008, and an expired ad gives 10404. Only after all of these
        // is the video shown.
        if (rewardVideoAd != null && readyToShow) {
            if (exposed || rewardVideoAd.hasShown()) {
                if (listener != null) {
                    listener.onAdFailed(10008, "gdt,ad had showd, please reload");
                }
                return;
            }
            // Refuses in the last second before expiry. With an expire timestamp of 60000 and
            // elapsedRealtime at 59500, 59500 > 59000, so 10404 is reported.
            if (SystemClock.elapsedRealtime() > rewardVideoAd.getExpireTimestamp() - 1000) {
                if (listener != null) {
                    listener.onAdFailed(10404, "gdt,video has expired.");
                }
            } else {
                rewardVideoAd.showAD();
            }
        } else {
            if (listener != null) {
                listener.onAdFailed(10007, "gdt,ad data is null");
            }
        }
    }

    @Override
    public boolean isReady() {
        // Only checks that the SDK object exists. showAd() applies the exposure and expiry checks.
        return rewardVideoAd != null;
    }
}
