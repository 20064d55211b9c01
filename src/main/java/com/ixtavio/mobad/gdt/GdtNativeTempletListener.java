/*
 * Receives the gdt SDK native express callbacks for one GdtNativeTempletAd and forwards them to
 * its NativeTempletListener, reading and writing the ad's fields directly. onADLoaded wraps each
 * returned view, records it in wrapperMap and settles loadHandle. Later per-view callbacks look up
 * the wrapper by SDK view. Clicks, exposures, loads and errors also go to AdReportManager, with
 * the ad's clicked and exposed flags marking the first of each since the last load. Handlers with
 * bodies skip their work once the ad is destroyed, but onADLoaded and onNoAD still fail loadHandle
 * in that case.
 */
package com.ixtavio.mobad.gdt;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.ad.templet.NativeTempletView;
import com.ixtavio.mobad.ad.templet.TempletError;
import com.ixtavio.mobad.service.report.AdReportManager;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

final class GdtNativeTempletListener implements NativeExpressAD.NativeExpressADListener {

    final GdtNativeTempletAd outer;

    GdtNativeTempletListener(GdtNativeTempletAd outer) {
        this.outer = outer;
    }

    @Override
    public void onADClicked(NativeExpressADView v) {
        LogTool.debug("GDTNativeTempletAd", "gdt onADClicked");
        if (outer.destroyed) {
            return;
        }
        // The last argument is true only for the first click since the last load. The flag is set
        // after reporting, so the report sees the old value.
        AdReportManager.getInstance().reportClick(outer.slotId, "gdt", "1", "", !outer.clicked);
        outer.clicked = true;
        if (outer.adListener == null) {
            return;
        }
        // A null view, or one not in wrapperMap, yields a null wrapper, which is still passed on.
        NativeTempletView wrapper = (v == null ? null : outer.wrapperMap.get(v));
        outer.adListener.onAdClicked(wrapper);
    }

    /**
     * Ignored, as are onADOpenOverlay and onADLeftApplication.
     */
    @Override
    public void onADCloseOverlay(NativeExpressADView v) { }

    @Override
    public void onADClosed(NativeExpressADView v) {
        LogTool.debug("GDTNativeTempletAd", "gdt onADClosed");
        if (outer.destroyed) {
            return;
        }
        if (outer.adListener == null) {
            return;
        }
        NativeTempletView wrapper = (v == null ? null : outer.wrapperMap.get(v));
        outer.adListener.onAdClosed(wrapper);
    }

    @Override
    public void onADExposure(NativeExpressADView v) {
        LogTool.debug("GDTNativeTempletAd", "gdt onADExposure");
        if (outer.destroyed) {
            return;
        }
        // Uses the same first-time scheme as clicks, with the exposed flag.
        AdReportManager.getInstance().reportExposure(outer.slotId, "gdt", !outer.exposed);
        outer.exposed = true;
        if (outer.adListener == null) {
            return;
        }
        NativeTempletView wrapper = (v == null ? null : outer.wrapperMap.get(v));
        outer.adListener.onAdExposed(wrapper);
    }

    @Override
    public void onADLeftApplication(NativeExpressADView v) { }

    @Override
    public void onADLoaded(List<NativeExpressADView> targets) {
        LogTool.debug("GDTNativeTempletAd", "gdt onADLoaded ");
        if (outer.destroyed) {
            // The handle is failed even after destroy so the loader is not left waiting. The
            // caller is not told.
            if (outer.loadHandle != null) {
                outer.loadHandle.onFail();
            }
            return;
        }
        // Reset before any report, so the first exposure and click of this batch count as first.
        outer.exposed = false;
        outer.clicked = false;
        // The load is reported before the list is checked, so an empty result is also reported as
        // loaded.
        AdReportManager.getInstance().reportLoaded(outer.slotId, "gdt");
        if (targets != null && targets.size() > 0) {
            // Success is signalled as soon as the list is non-empty. Null entries are skipped
            // afterwards, so a list holding only nulls reaches onAdLoaded as an empty list.
            if (outer.loadHandle != null) {
                outer.loadHandle.onSuccess();
            }
            List<NativeTempletView> wrappers = new ArrayList<>();
            NativeTempletView wrapper;
            for (NativeExpressADView v : targets) {
                if (v != null) {
                    wrapper = new GdtNativeTempletAd.ExpressViewWrapper(v);
                    outer.wrapperMap.put(v, wrapper);
                    wrappers.add(wrapper);
                }
            }
            if (outer.adListener != null) {
                outer.adListener.onAdLoaded(wrappers);
            }
        } else {
            // A null or empty list counts as a failed load with error code -1.
            if (outer.loadHandle != null) {
                outer.loadHandle.onFail();
            }
            if (outer.adListener != null) {
                outer.adListener.onAdError(new TempletError(-1, "-1,gdt interaction load empty"));
            }
        }
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView v) { }

    @Override
    public void onNoAD(AdError e) {
        LogTool.debug("GDTNativeTempletAd", "gdt onNoAD");
        // The handle is settled before the destroyed check, so a pending load always ends here.
        if (outer.loadHandle != null) {
            outer.loadHandle.onFail();
        }
        if (outer.destroyed) {
            return;
        }
        AdReportManager.getInstance().reportError(outer.slotId, "gdt", e.getErrorCode());
        if (outer.adListener == null) {
            return;
        }
        outer.adListener.onAdError(new TempletError(e.getErrorCode(), "gdt,code:" + e.getErrorCode() + ",msg:" + e.getErrorMsg()));
    }

    @Override
    public void onRenderFail(NativeExpressADView v) {
        LogTool.debug("GDTNativeTempletAd", "gdt onRenderFail");
        if (outer.destroyed) {
            return;
        }
        if (outer.adListener == null) {
            return;
        }
        NativeTempletView wrapper = (v == null ? null : outer.wrapperMap.get(v));
        // Render failures carry code 5 and are not sent to AdReportManager.
        outer.adListener.onAdRenderFail(new TempletError(5, "gdt,On Render Fail"), wrapper);
    }

    @Override
    public void onRenderSuccess(NativeExpressADView v) {
        LogTool.debug("GDTNativeTempletAd", "gdt onRenderSuccess");
        if (outer.destroyed) {
            return;
        }
        if (outer.adListener == null) {
            return;
        }
        NativeTempletView wrapper = (v == null ? null : outer.wrapperMap.get(v));
        outer.adListener.onAdRenderSuccess(wrapper);
    }
}
