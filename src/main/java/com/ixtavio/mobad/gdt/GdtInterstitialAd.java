/*
 * Wraps the ad SDK's UnifiedInterstitialAD behind InterstitialAd2. loadAd starts an AdLoader whose
 * onLoad stores the LoadCallback, builds the SDK object once and calls loadAD. SDK callbacks
 * report to AdReportManager, signal the loader and forward events to the InterstitialAdListener.
 * showAd depends on state the load leaves behind: loadAd sets loadRequested, onADReceive clears
 * exposed, and onADOpened clears loadRequested again. As a result, each show needs its own loadAd.
 */
package com.ixtavio.mobad.gdt;

import android.app.Activity;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.cmn.load.AdLoader;
import com.ixtavio.mobad.ad.interstitial.InterstitialAd2;
import com.ixtavio.mobad.ad.interstitial.InterstitialAdListener;
import com.ixtavio.mobad.service.report.AdReportManager;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public final class GdtInterstitialAd implements InterstitialAd2 {
    String appId;
    UnifiedInterstitialAD interstitialAd;
    Activity activity;
    String posId;
    String reportKey;
    /**
     * Reset to false on each onADReceive. The first exposure or click after that is reported with
     * true, later ones with false.
     */
    volatile boolean exposed = false;
    volatile boolean clicked = false;

    InterstitialAdListener listener;
    volatile boolean destroyed;
    AdLoader.LoadCallback loadCallback;
    /**
     * Set by loadAd right after the loader is started and cleared in onADOpened. It records that a
     * load was requested, not that an ad has arrived.
     */
    volatile boolean loadRequested;

    public GdtInterstitialAd(final Activity activity, final String appId, final String reportKey, final String posId,
            final InterstitialAdListener adListener) {
        this.activity = activity;
        this.reportKey = reportKey;
        this.posId = posId;
        this.appId = appId;

        this.listener = adListener;
        destroyed = false;
        loadRequested = false;

        loadHelper = new AdLoader(new AdLoader.LoadListener() {
            @Override
            public void onLoad(AdLoader.LoadCallback callback) {
                GdtInterstitialAd.this.loadCallback = callback;
                // Built on the first load and reused afterwards. The object is dropped only by
                // destroy.
                if (interstitialAd == null) {
                    interstitialAd = new UnifiedInterstitialAD(activity, appId, posId, new UnifiedInterstitialADListener() {
                        @Override
                        public void onADReceive() {
                            LogTool.debug("GDTInterstitialAd", "onADReceive");
                            if (destroyed) {
                                // An ad received after destroy counts as a failed load for the
                                // loader.
                                if (loadCallback != null) {
                                    loadCallback.onFail();
                                }
                                return;
                            }
                            exposed = false;
                            clicked = false;
                            AdReportManager.getInstance().reportReceived(reportKey, "gdt");

                            // Here the loader is signalled before the listener hears onReceived.
                            if (loadCallback != null) {
                                loadCallback.onSuccess();
                            }
                            if (listener != null) {
                                listener.onReceived();
                            }
                        }

                        @Override
                        public void onNoAD(AdError adError) {
                            LogTool.debug("GDTInterstitialAd", "onNoAD");
                            // The failure reaches the loader even after destroy; only reporting
                            // and the listener are skipped.
                            if (loadCallback != null) {
                                loadCallback.onFail();
                            }
                            if (destroyed) {
                                return;
                            }
                            AdReportManager.getInstance().reportNoAd(reportKey, "gdt",
                                    adError.getErrorCode());

                            if (listener != null) {
                                listener.onError(GdtErrorCode.convert(adError.getErrorCode()), "gdt,code:" + adError.getErrorCode()
                                        + ", msg:" + adError.getErrorMsg());
                            }
                        }

                        @Override
                        public void onADClosed() {
                            LogTool.debug("GDTInterstitialAd", "onADClosed");
                            if (destroyed) {
                                return;
                            }

                            if (listener != null) {
                                listener.onClosed();
                            }
                        }

                        @Override
                        public void onADExposure() {
                            LogTool.debug("GDTInterstitialAd", "onADExposure");
                            if (destroyed) {
                                return;
                            }
                            AdReportManager.getInstance().reportExposure(reportKey, "gdt", !exposed);
                            exposed = true;

                            if (listener != null) {
                                listener.onExposed();
                            }
                        }

                        @Override
                        public void onADClicked() {
                            LogTool.debug("GDTInterstitialAd", "onADClicked");
                            if (destroyed) {
                                return;
                            }
                            AdReportManager.getInstance().reportClick(reportKey, "gdt", "1", "", !clicked);
                            clicked = true;

                            if (listener != null) {
                                listener.onClicked();
                            }
                        }

                        @Override
                        public void onADLeftApplication() {
                        }

                        @Override
                        public void onADOpened() {
                            LogTool.debug("GDTInterstitialAd", "onADOpened");
                            // Clearing this flag makes a second showAd without a new loadAd fail
                            // with 10006.
                            loadRequested = false;

                            if (destroyed) {
                                return;
                            }
                        }
                    });
                }
                interstitialAd.loadAD();
            }

        });
    }

    private AdLoader loadHelper;

    @Override
    public void loadAd() {
        LogTool.debug("GDTInterstitialAd", "loadAd");
        if (destroyed) {
            if (listener != null) {
                listener.onError(11001, "gdt,ad has destroyed.");
            }
            return;
        }
        loadHelper.load();
        // This is set after load() returns. Any callback that runs before load() returns would see
        // the flag still false.
        loadRequested = true;
    }

    @Override
    public void preload() {
    }

    @Override
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        destroyed = true;
        interstitialAd = null;
    }

    @Override
    public void setListener(InterstitialAdListener listener) {

        this.listener = listener;
    }

    @Override
    public void showAd() {
        LogTool.debug("GDTInterstitialAd", "showAd");
        if (destroyed) {
            if (listener != null) {
                listener.onError(11001, "gdt,ad has destroyed.");
            }
            return;
        }
        // The checks run in a fixed order: 11001 if destroyed, 10006 if there is no SDK object or
        // no pending load request, 10008 if the current ad was already exposed. For example, after
        // loadAd and a show, onADOpened clears loadRequested, so showAd returns 10006. If loadAd
        // is then called again and showAd runs before onADReceive resets exposed, it returns
        // 10008.
        if (interstitialAd == null || !loadRequested) {
            if (listener != null) {
                listener.onError(10006, "gdt,interstitial ad data is null.");
            }
            return;
        }
        if (exposed) {
            if (listener != null) {
                listener.onError(10008, "ad had showd, please reload");
            }
            return;
        }

        interstitialAd.show();

    }

}
