package com.ixtavio.mobad.gdt;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.service.report.AdReportManager;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

/**
 * Forwards SDK reward-video events to the RewardVideoCallback. Events after destroy() are dropped.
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
        AdReportManager.getInstance().reportClick(outer.slotId, "gdt", "1", "", !outer.clicked);
        outer.clicked = true;
        if (outer.listener != null) {
            outer.listener.onClick(0);
        }
    }

    @Override
    public void onADClose() {
        LogTool.debug("GDTRewardedVideoAd", "onADClose");
        if (outer.destroyed) {
            return;
        }
        // onClose is suppressed once the video has completed, because onVideoComplete sets
        // rewarded.
        if (outer.listener != null && !outer.rewarded) {
            outer.listener.onClose(0);
        }
    }

    @Override
    public void onADExpose() {
        LogTool.debug("GDTRewardedVideoAd", "onADExpose");
        if (outer.destroyed) {
            return;
        }
        // After exposure, show() reports 10007 until the next load().
        outer.readyToShow = false;
        if (outer.listener != null) {
            outer.listener.onExpose();
        }
        AdReportManager.getInstance().reportExposure(outer.slotId, "gdt", !outer.exposed);
        outer.exposed = true;
    }

    @Override
    public void onADLoad() {
        LogTool.debug("GDTRewardedVideoAd", "onADLoad");
        if (outer.destroyed) {
            if (outer.loadHandle != null) {
                outer.loadHandle.fail();
            }
            return;
        }
        // A new ad has loaded, so the first-time flags reset. rewarded is cleared only after
        // onLoaded, so the caller still sees the previous value during that callback.
        outer.exposed = false;
        outer.clicked = false;
        AdReportManager.getInstance().reportLoaded(outer.slotId, "gdt");
        if (outer.loadHandle != null) {
            outer.loadHandle.success();
        }
        if (outer.listener != null) {
            outer.listener.onLoaded();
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
        // Fail the handle before the destroyed check so the load task always settles.
        if (outer.loadHandle != null) {
            outer.loadHandle.fail();
        }
        if (outer.destroyed) {
            return;
        }
        AdReportManager.getInstance().reportError(outer.slotId, "gdt", e.getErrorCode());
        if (outer.listener != null) {
            outer.listener.onError(GdtErrorCodes.toAdErrorCode(e.getErrorCode()), "gdt, code:" + e.getErrorCode() + ",msg:" + e.getErrorMsg());
        }
    }

    @Override
    public void onReward() {
        LogTool.debug("GDTRewardedVideoAd", "onReward");
        if (outer.destroyed) {
            return;
        }
        if (outer.listener != null) {
            outer.listener.onReward(new Object[0]);
        }
    }

    @Override
    public void onVideoCached() {
        LogTool.debug("GDTRewardedVideoAd", "onVideoCached");
    }

    @Override
    public void onVideoComplete() {
        LogTool.debug("GDTRewardedVideoAd", "onVideoComplete");
        if (outer.destroyed) {
            return;
        }
        // Set before notifying so a later onADClose skips onClose.
        outer.rewarded = true;
        if (outer.listener != null) {
            outer.listener.onVideoComplete();
        }
    }
}
