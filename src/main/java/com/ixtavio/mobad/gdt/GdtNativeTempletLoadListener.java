/*
 * Starts each native template load for GdtNativeTempletAd when its AdLoader runs. The SDK ad is
 * built once, with a new GdtNativeTempletListener, the inner browser type and the default
 * download-confirm policy, and is then reused. Each run requests one ad with loadAD(1).
 */
package com.ixtavio.mobad.gdt;

import com.ixtavio.cmn.load.AdLoader;
import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.NativeExpressAD;

final class GdtNativeTempletLoadListener implements AdLoader.LoadListener {

    final GdtNativeTempletAd outer;

    GdtNativeTempletLoadListener(GdtNativeTempletAd outer) {
        this.outer = outer;
    }

    @Override
    public void onLoad(AdLoader.LoadCallback loadHandle) {
        // Kept on the ad so the SDK callbacks can settle this load with onSuccess() or onFail().
        outer.loadHandle = loadHandle;
        if (outer.expressAd == null) {
            outer.expressAd = new NativeExpressAD(outer.context, outer.adSize, outer.appId, outer.posId, new GdtNativeTempletListener(outer));
            outer.expressAd.setBrowserType(BrowserType.Inner);
            outer.expressAd.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        }
        outer.expressAd.loadAD(1);
    }
}
