package com.ixtavio.mobad.gdt;

import com.ixtavio.cmn.load.LoadTask;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

final class GdtRewardVideoLoadListener implements LoadTask.Callback {

    final GdtRewardVideoAd outer;

    GdtRewardVideoLoadListener(GdtRewardVideoAd outer) {
        this.outer = outer;
    }

    @Override
    public void onLoad(LoadTask.Handle loadHandle) {
        // Stored so SDK callbacks can settle this load. The SDK object is created once and reused
        // for every load.
        outer.loadHandle = loadHandle;
        if (outer.rewardVideoAd == null) {
            outer.rewardVideoAd = new RewardVideoAD(outer.context, outer.appId, outer.posId, new GdtRewardVideoListener(outer));
        }
        outer.rewardVideoAd.loadAD();
    }
}
