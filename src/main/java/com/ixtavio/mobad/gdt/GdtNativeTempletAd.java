/*
 * Wraps the gdt SDK native express ad behind NativeTempletAd2. The constructor turns the template
 * params into an ADSize and builds an AdLoader whose listener creates the SDK ad on the first
 * load. load() runs that loader unless destroy() has run. SDK callbacks land in
 * GdtNativeTempletListener, which reads this object's package-private fields, fills wrapperMap and
 * settles loadHandle. ExpressViewWrapper is the view object handed to the caller, and the map lets
 * later callbacks find the wrapper for each SDK view.
 */
package com.ixtavio.mobad.gdt;

import android.content.Context;
import android.view.View;

import com.ixtavio.cmn.load.AdLoader;
import com.ixtavio.mobad.ad.templet.NativeTempletAd2;
import com.ixtavio.mobad.ad.templet.NativeTempletListener;
import com.ixtavio.mobad.ad.templet.NativeTempletParams;
import com.ixtavio.mobad.ad.templet.NativeTempletView;
import com.ixtavio.mobad.ad.templet.TempletError;
import com.ixtavio.mobad.ad.templet.TempletLoadParams;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;
import java.util.Map;

/**
 * gdt原生模板广告;
 */
public final class GdtNativeTempletAd implements NativeTempletAd2 {

    private final int adType = 1;

    String slotId;
    String posId;
    String appId;

    NativeTempletListener adListener;

    ADSize adSize;

    AdLoader.LoadCallback loadHandle;

    NativeExpressAD expressAd;

    Context context;

    boolean destroyed = false;

    /**
     * Maps each SDK view to the wrapper given to the caller in onAdLoaded, so click, close,
     * exposure and render callbacks pass back that same wrapper. Entries are added on each
     * successful load and removed only by destroy().
     */
    Map<NativeExpressADView, NativeTempletView> wrapperMap = new HashMap<>();
    /**
     * First-time flags for reporting. While a flag is false, the listener reports the next
     * exposure or click as the first one, and onADLoaded clears both flags.
     */
    volatile boolean exposed = false;
    volatile boolean clicked = false;

    private AdLoader loadTask;

    public GdtNativeTempletAd(Context context, NativeTempletParams params, String appId, String slotId, String posId, NativeTempletListener adListener) {
        this.context = context;
        this.slotId = slotId;
        this.posId = posId;
        this.appId = appId;
        this.adListener = adListener;
        int w = 0, h = 0;
        if (params != null) {
            // Mode 0 asks for full width and auto height. Any other mode, or null params, leaves
            // that side 0: widthMode 1 with heightMode 0 gives ADSize(0, AUTO_HEIGHT).
            w = params.widthMode == 0? ADSize.FULL_WIDTH : 0;
            h = params.heightMode == 0? ADSize.AUTO_HEIGHT : 0;
        }
        this.adSize = new ADSize(w, h);
        this.loadTask = new AdLoader(new GdtNativeTempletLoadListener(this));
    }

    @Override
    public void destroy() {
        // This only sets the flag and drops the SDK object and the view map. A load already in
        // flight still ends in the listener, which fails its handle and tells no one.
        this.destroyed = true;
        this.expressAd = null;
        this.wrapperMap.clear();
    }

    @Override
    public void load(TempletLoadParams params) {
        // Error 11001 goes to the listener and the loader is not started, so a destroyed ad never
        // recreates its SDK object.
        if (destroyed) {
            if (adListener != null) {
                adListener.onAdError(new TempletError(11001, "gdt,ad has destroyed."));
            }
            return;
        }
        loadTask.load();
    }

    /**
     * Thin NativeTempletView over one SDK view. extraData is storage for the caller, and the
     * wrapper never reads it.
     */
    final static class ExpressViewWrapper implements NativeTempletView {
        private NativeExpressADView adView;
        private Object extraData;
        public ExpressViewWrapper(NativeExpressADView adView) {
            this.adView = adView;
        }
        @Override
        public Object getExtraData() {
            return extraData;
        }

        @Override
        public void setExtraData(Object extraData) {
            this.extraData = extraData;
        }

        @Override
        public View getView() {
            if (adView != null) {
                return adView;
            }
            return null;
        }

        /**
         * The outcome reaches the caller through the listener's onRenderSuccess or onRenderFail
         * callbacks.
         */
        @Override
        public void render() {
            if (adView != null) {
                adView.render();
            }
        }

        @Override
        public void destroy() {
            if (adView != null) {
                adView.destroy();
            }
        }
    }
}
