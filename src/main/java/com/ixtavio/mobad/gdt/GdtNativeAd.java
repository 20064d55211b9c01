/*
 * Requests native ads from the SDK's NativeUnifiedAD and hands them to a NativeAdListener as
 * NativeAdData. The class is also the SDK listener, so onADLoaded and onNoAD receive results for
 * the request started by the AdLoader's onLoad. Each SDK item is wrapped in a GdtNativeAdData that
 * shares this instance's reportKey and adConfig. After destroyAd, loadAd does nothing and results
 * are no longer forwarded.
 */
package com.ixtavio.mobad.gdt;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.load.AdLoader;
import com.ixtavio.mobad.ad.nativead.NativeAd2;
import com.ixtavio.mobad.ad.nativead.NativeAdConfig;
import com.ixtavio.mobad.ad.nativead.NativeAdData;
import com.ixtavio.mobad.ad.nativead.NativeAdImage;
import com.ixtavio.mobad.ad.nativead.NativeAdListener;
import com.ixtavio.mobad.service.report.AdReportManager;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public final class GdtNativeAd implements NativeAd2, NativeADUnifiedListener {
    private Context context;
    NativeUnifiedAD nativeAd;
    private boolean destroyed = false;
    private String reportKey;
    private String posId;
    private NativeAdListener listener;
    private NativeAdConfig adConfig;
    AdLoader.LoadCallback loadCallback;

    public GdtNativeAd(Context context, String appId, String reportKey, String posId, String slotId,
            NativeAdListener nativeAdListener) {
        this.context = context;
        this.reportKey = reportKey;
        this.posId = posId;
        this.listener = nativeAdListener;
        nativeAd = new NativeUnifiedAD(context, appId, posId, this);
        // A null or empty slotId is replaced by an empty string before the image config is built.
        adConfig = new NativeAdImage(TextUtils.isEmpty(slotId) ? "" : slotId, "");
        loadHelper = new AdLoader(new AdLoader.LoadListener() {

            @Override
            public void onLoad(AdLoader.LoadCallback loadCallback) {
                GdtNativeAd.this.loadCallback = loadCallback;
                // Requests a single ad per load.
                nativeAd.loadData(1);

            }
        });
    }

    private AdLoader loadHelper;

    @Override
    public void loadAd() {
        // After destroyAd the call returns silently, without reporting an error to the listener.
        if (destroyed) {
            return;
        }
        loadHelper.load();

    }

    @Override
    public void destroyAd() {
        // Only sets the flag and drops the SDK reference. A result already in flight still reaches
        // onADLoaded or onNoAD, which signal the loader and then stop.
        destroyed = true;
        nativeAd = null;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> adDataList) {
        // The loader is marked successful before the destroyed check, even when the result is then
        // discarded.
        if (loadCallback != null) {
            loadCallback.onSuccess();
        }
        if (destroyed) {
            return;
        }
        AdReportManager.getInstance().reportReceived(reportKey, "gdt");
        if (listener != null) {
            // A null SDK list is passed on as null, while an empty list becomes an empty list.
            List<NativeAdData> nativeAdDataList = null;
            if (adDataList != null) {
                nativeAdDataList = new ArrayList<NativeAdData>();
                for (NativeUnifiedADData data : adDataList) {
                    nativeAdDataList.add(new GdtNativeAdData(data, reportKey, adConfig));
                }
            }
            listener.onAdLoaded(nativeAdDataList);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        if (loadCallback != null) {
            loadCallback.onFail();
        }
        if (destroyed) {
            return;
        }
        AdReportManager.getInstance().reportNoAd(reportKey, "gdt", adError.getErrorCode());
        if (listener != null) {
            listener.onAdFailed(GdtErrorCode.convert(adError.getErrorCode()), "gdt error msg:" + adError.getErrorMsg());
        }
    }
}
