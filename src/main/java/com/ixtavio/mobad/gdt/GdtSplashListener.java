/*
 * Receives gdt splash callbacks for one GdtSplashAd and turns them into skip-view updates,
 * AdReportManager reports and SplashCallback calls. onADPresent shows the skip view and resets the
 * first-time click and exposure flags. Exposure is reported but not forwarded to the callback.
 * After onNoAD reports the error, a GdtSplashDismissTask posted to the main looper calls onDismiss
 * 500 ms later.
 */
package com.ixtavio.mobad.gdt;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.service.report.AdReportManager;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

final class GdtSplashListener implements SplashADListener {

    final GdtSplashAd outer;
    final Activity activity;

    GdtSplashListener(GdtSplashAd outer, Activity activity) {
        this.outer = outer;
        this.activity = activity;
    }

    @Override
    public void onADClicked() {
        LogTool.debug("GDTSplashAd", "onADClicked:");
        if (outer.destroyed) {
            return;
        }
        AdReportManager.getInstance().reportClick(outer.slotId, "gdt", "1", "", !outer.clicked);
        outer.clicked = true;
        if (outer.callback != null) {
            outer.callback.onClick();
        }
    }

    @Override
    public void onADDismissed() {
        LogTool.debug("GDTSplashAd", "onADDismissed:");
        if (outer.destroyed) {
            return;
        }
        if (outer.callback != null) {
            outer.callback.onDismiss();
        }
    }

    @Override
    public void onADExposure() {
        LogTool.debug("GDTSplashAd", "onADExposure:");
        if (outer.destroyed) {
            return;
        }
        AdReportManager.getInstance().reportExposure(outer.slotId, "gdt", !outer.exposed);
        outer.exposed = true;
    }

    @Override
    public void onADPresent() {
        LogTool.debug("GDTSplashAd", "onADPresent:");
        if (outer.destroyed) {
            return;
        }

        if (outer.skipView != null) {
            outer.skipView.setVisibility(View.VISIBLE);
        }
        outer.clicked = false;
        outer.exposed = false;
        // Splash loads are reported here, at the moment the ad is presented.
        AdReportManager.getInstance().reportLoaded(outer.slotId, "gdt");
        if (outer.callback != null) {
            outer.callback.onPresent();
        }
    }

    @Override
    public void onADTick(long time) {
        LogTool.debug("GDTSplashAd", "onADTick:" + time);
        if (outer.destroyed) {
            return;
        }
        if (outer.skipView != null) {
            // Rounds milliseconds to whole seconds: 4600 becomes 4.6, which rounds to 5.
            outer.skipView.setText(String.format("跳过 %d", Math.round(time / 1000f)));
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        LogTool.debug("GDTSplashAd", "onNoAD:");
        if (outer.destroyed) {
            return;
        }
        AdReportManager.getInstance().reportError(outer.slotId, "gdt", adError.getErrorCode());
        if (outer.callback != null) {
            // The error is followed by a dismiss, so the caller sees onError and then onDismiss,
            // unless the ad is destroyed within the delay.
            outer.callback.onError(GdtErrorCode.convert(adError.getErrorCode()), "gdt,code:" + adError.getErrorCode() + " ,msg:" + adError.getErrorMsg());
        }
        new Handler(activity.getMainLooper()).postDelayed(new GdtSplashDismissTask(this), 500);
    }
}
