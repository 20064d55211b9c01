/*
 * Maps each SDK reward-video callback onto the shared flags of GdtRewardVideoAd, then onto its
 * RewardAdListener and AdReportManager. A load ends in onADLoad or onError, both of which settle
 * loadHandle. The rewarded flag links onVideoComplete to onADClose, and readyToShow links
 * onADExpose to showAd(). exposed and clicked mark the first report of each since the last load.
 */
package com.ixtavio.mobad.gdt;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.service.report.AdReportManager;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

/**
 * Forwards SDK reward-video events to the RewardAdListener. Events after destroyAd() are dropped.
 */
final class GdtRewardVideoListener implements RewardVideoADListener {

    final GdtRewardVideoAd outer;

    GdtRewardVideoListener(GdtRewardVideoAd outer) {
        this.outer = outer;
    }

    @Override
    public void onADClick() {
        LogTool.debug("GDTRewardedVideoAd", "onADClick");
        if (outer.destroyed) {
            return;
        }
        // True only for the first click since the last onADLoad. The click and close events pass 0
        // to the listener.
        AdReportManager.getInstance().reportClick(outer.slotId, "gdt", "1", "", !outer.clicked);
        outer.clicked = true;
        if (outer.listener != null) {
            outer.listener.onAdClick(0);
        }
    }

    @Override
    public void onADClose() {
        LogTool.debug("GDTRewardedVideoAd", "onADClose");
        if (outer.destroyed) {
            return;
        }
        // onAdClose is suppressed once the video has completed, because onVideoComplete sets
        // rewarded.
        if (outer.listener != null && !outer.rewarded) {
            outer.listener.onAdClose(0);
        }
    }

    @Override
    public void onADExpose() {
        LogTool.debug("GDTRewardedVideoAd", "onADExpose");
        if (outer.destroyed) {
            return;
        }
        // After exposure, showAd() reports 10007 until the next loadAd().
        outer.readyToShow = false;
        if (outer.listener != null) {
            outer.listener.onAdShow();
        }
        // Reported after the listener runs. The first-time argument is true only for the first
        // exposure since the last load.
        AdReportManager.getInstance().reportExposure(outer.slotId, "gdt", !outer.exposed);
        outer.exposed = true;
    }

    @Override
    public void onADLoad() {
        LogTool.debug("GDTRewardedVideoAd", "onADLoad");
        if (outer.destroyed) {
            // The handle is failed even after destroy so the loader is released. Nothing reaches
            // the listener.
            if (outer.loadHandle != null) {
                outer.loadHandle.onFail();
            }
            return;
        }
        // A new ad has loaded, so the first-time flags reset. rewarded is cleared only after
        // onAdReady, so the caller still sees the previous value during that callback.
        outer.exposed = false;
        outer.clicked = false;
        AdReportManager.getInstance().reportLoaded(outer.slotId, "gdt");
        if (outer.loadHandle != null) {
            outer.loadHandle.onSuccess();
        }
        if (outer.listener != null) {
            outer.listener.onAdReady();
        }
        outer.rewarded = false;
    }

    @Override
    public void onADShow() {
        LogTool.debug("GDTRewardedVideoAd", "onADShow");
        if (outer.destroyed) {
            return;
        }
    }

    @Override
    public void onError(AdError e) {
        LogTool.debug("GDTRewardedVideoAd", "onError");
        // Failed before the destroyed check, so the loader always learns of the error.
        if (outer.loadHandle != null) {
            outer.loadHandle.onFail();
        }
        if (outer.destroyed) {
            return;
        }
        AdReportManager.getInstance().reportError(outer.slotId, "gdt", e.getErrorCode());
        if (outer.listener != null) {
            // The listener gets the code mapped through GdtErrorCode.convert, while the message
            // keeps the raw SDK code and text.
            outer.listener.onAdFailed(GdtErrorCode.convert(e.getErrorCode()), "gdt, code:" + e.getErrorCode() + ",msg:" + e.getErrorMsg());
        }
    }

    @Override
    public void onReward() {
        LogTool.debug("GDTRewardedVideoAd", "onReward");
        if (outer.destroyed) {
            return;
        }
        if (outer.listener != null) {
            // Passes an empty argument array.
            outer.listener.onReward(new Object[0]);
        }
    }

    @Override
    public void onVideoCached() {
        // Cache completion is only logged.
        LogTool.debug("GDTRewardedVideoAd", "onVideoCached");
    }

    @Override
    public void onVideoComplete() {
        LogTool.debug("GDTRewardedVideoAd", "onVideoComplete");
        if (outer.destroyed) {
            return;
        }
        // Set before notifying so a later onADClose skips onAdClose.
        outer.rewarded = true;
        if (outer.listener != null) {
            outer.listener.onVideoComplete();
        }
    }
}
