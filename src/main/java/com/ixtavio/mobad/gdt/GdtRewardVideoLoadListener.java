/*
 * Runs each reward video load for GdtRewardVideoAd. It stores the loader's handle on the ad,
 * creates the SDK RewardVideoAD with a new GdtRewardVideoListener if none exists yet, and calls
 * loadAD() on it every time.
 */
package com.ixtavio.mobad.gdt;

import com.ixtavio.cmn.load.AdLoader;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

final class GdtRewardVideoLoadListener implements AdLoader.LoadListener {

    final GdtRewardVideoAd outer;

    GdtRewardVideoLoadListener(GdtRewardVideoAd outer) {
        this.outer = outer;
    }

    @Override
    public void onLoad(AdLoader.LoadCallback loadHandle) {
        outer.loadHandle = loadHandle;
        if (outer.rewardVideoAd == null) {
            outer.rewardVideoAd = new RewardVideoAD(outer.context, outer.appId, outer.posId, new GdtRewardVideoListener(outer));
        }
        outer.rewardVideoAd.loadAD();
    }
}
