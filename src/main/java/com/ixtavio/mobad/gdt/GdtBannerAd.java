/*
 * Wraps the ad SDK's UnifiedBannerView behind the BannerAd interface. loadAd hands work to an
 * AdLoader; its onLoad callback stores the LoadCallback, creates the SDK view on first use and
 * calls loadAD. The SDK listener then reports each event to AdReportManager, tells the stored
 * LoadCallback whether the load succeeded and forwards the event to the BannerAdListener. A
 * received banner is attached to rootLayout on the main thread 300 ms later, and getView hands
 * that same container to the host. After destroy, the guarded callbacks stop forwarding and loadAd
 * answers with error 11001.
 */
package com.ixtavio.mobad.gdt;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.cmn.an.syssvc.screen.ScreenTool;
import com.ixtavio.cmn.load.AdLoader;
import com.ixtavio.mobad.ad.banner.BannerAd;
import com.ixtavio.mobad.ad.banner.BannerAdListener;
import com.ixtavio.mobad.service.report.AdReportManager;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.util.AdError;

public final class GdtBannerAd implements BannerAd {
    String appId;
    UnifiedBannerView bannerView;
    Activity activity;
    String posId;
    String reportKey;
    /**
     * Both flags are reset on every onADReceive. The first exposure or click after a receive is
     * reported with true (the negated flag), and later ones with false.
     */
    volatile boolean exposed = false;
    volatile boolean clicked = false;

    /**
     * Created once in the constructor and returned by getView, so the host can place it before any
     * ad arrives. It stays empty until a banner is received.
     */
    RelativeLayout rootLayout;
    BannerAdListener listener;
    /**
     * Set only by destroy and never cleared, so a destroyed instance cannot be loaded again.
     */
    boolean destroyed;

    /**
     * Holds the callback from the latest onLoad. Every SDK outcome signals success or failure
     * through it.
     */
    AdLoader.LoadCallback loadCallback;

    public GdtBannerAd(final Activity activity, final String appId, final String reportKey, final String posId,
            final BannerAdListener adListener) {
        this.activity = activity;
        this.reportKey = reportKey;
        this.posId = posId;
        this.appId = appId;
        this.rootLayout = new RelativeLayout(activity);
        this.listener = adListener;
        destroyed = false;

        // The actual request runs inside onLoad when the loader invokes it.
        loadHelper = new AdLoader(new AdLoader.LoadListener() {
            @Override
            public void onLoad(AdLoader.LoadCallback callback) {
                GdtBannerAd.this.loadCallback = callback;
                // The SDK view is reused across loads. It is rebuilt only after onADClosed or
                // destroy has set it to null.
                if (bannerView == null) {
                    bannerView = new UnifiedBannerView(activity, appId, posId, new UnifiedBannerADListener() {

                        @Override
                        public void onNoAD(AdError adError) {
                            LogTool.debug("GDTBannerAd", "onNoAD");
                            // The loader is told about the failure before the destroyed check, so
                            // it hears the outcome even after destroy. Reporting and the listener
                            // are skipped in that case.
                            if (loadCallback != null) {
                                loadCallback.onFail();
                            }
                            if (destroyed) {
                                return;
                            }
                            AdReportManager.getInstance().reportNoAd(reportKey, "gdt",
                                    adError.getErrorCode());
                            if (listener != null) {
                                listener.onError(GdtErrorCode.convert(adError.getErrorCode()),
                                        "gdt,code:" + adError.getErrorCode() + " ,msg:" + adError.getErrorMsg());
                            }
                        }

                        @Override
                        public void onADReceive() {
                            LogTool.debug("GDTBannerAd", "onADReceive");
                            // A banner that arrives after destroy is treated as a failed load and
                            // is not shown.
                            if (destroyed) {
                                if (loadCallback != null) {
                                    loadCallback.onFail();
                                }
                                return;
                            }
                            exposed = false;
                            clicked = false;
                            AdReportManager.getInstance().reportReceived(reportKey, "gdt");
                            if (bannerView == null) {
                                if (loadCallback != null) {
                                    loadCallback.onFail();
                                }

                                if (listener != null) {
                                    listener.onError(-1, "gdt, banner ad is null");
                                }
                                return;
                            }
                            if (rootLayout == null) {
                                if (loadCallback != null) {
                                    loadCallback.onFail();
                                }
                                listener.onError(-1, "gdt, banner receive but not RootView");
                                return;
                            }
                            // The listener is notified before the loader learns of the success.
                            if (listener != null) {
                                listener.onReceived();
                            }
                            if (loadCallback != null) {
                                loadCallback.onSuccess();
                            }

                            // Old views are cleared first, so re-adding the same bannerView on a
                            // later receive does not fail because the view already has a parent.
                            rootLayout.removeAllViews();
                            // The view is added after a 300 ms delay on the main looper. The run
                            // method checks the state again because destroy or onADClosed may null
                            // bannerView or set destroyed during the wait.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!destroyed && rootLayout != null && bannerView != null) {
                                        // Full width; the height is fixed at 57 dp, converted for
                                        // this screen.
                                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                                ScreenTool.dip2px(activity, 57.0F));
                                        rootLayout.addView(bannerView, layoutParams);
                                        rootLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            }, 300);
                        }

                        @Override
                        public void onADExposure() {
                            LogTool.debug("GDTBannerAd", "onADExposure");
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
                        public void onADClosed() {
                            LogTool.debug("GDTBannerAd", "onADClosed");
                            if (destroyed) {
                                return;
                            }
                            // Closing hides the container and releases the SDK view. Because
                            // bannerView becomes null, the next load builds a fresh view.
                            rootLayout.setVisibility(View.GONE);
                            if (bannerView != null) {
                                bannerView.destroy();
                                bannerView = null;
                            }
                            if (listener != null) {
                                listener.onClosed();
                            }
                        }

                        @Override
                        public void onADClicked() {
                            LogTool.debug("GDTBannerAd", "onADClicked");
                            if (destroyed) {
                                return;
                            }
                            // The arguments "1" and "" are passed through unchanged. The last
                            // argument is true only for the first click since the last receive.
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
                        public void onADOpenOverlay() {
                        }

                        @Override
                        public void onADCloseOverlay() {
                        }

                    });
                    // Asks the SDK to refresh the banner with interval 30, so onADReceive may fire
                    // again without another loadAd call.
                    bannerView.setRefresh(30);
                    bannerView.setDownConfirmPolicy(DownAPPConfirmPolicy.Default);
                }
                bannerView.loadAD();
            }
        });
    }

    /**
     * Declared after the constructor but assigned inside it, so it is never null once the object
     * is built.
     */
    private AdLoader loadHelper;

    @Override
    public void destroy() {
        // Views are removed and the SDK view is destroyed before the flag is set. A pending
        // delayed add then finds destroyed true or bannerView null and does nothing.
        if (rootLayout != null) {
            rootLayout.removeAllViews();
        }
        if (bannerView != null) {
            bannerView.destroy();
        }
        destroyed = true;
        bannerView = null;
    }

    @Override
    public void loadAd() {
        LogTool.debug("GDTBannerAd", "loadAd");
        if (destroyed) {
            if (listener != null) {
                listener.onError(11001, "ad has destroyed.");
            }
            return;
        }
        loadHelper.load();

    }

    @Override
    public void setListener(BannerAdListener listener) {

        // Callbacks read this field at the time each event fires, so a replacement listener
        // receives every later event.
        this.listener = listener;
    }

    @Override
    public View getView() {
        return rootLayout;
    }

}
