/*
 * Adapts one loaded ad of the first SDK to NativeAdData. The getters read the SDK data on each
 * call and turn a single icon or image URL into a one-item list. registerViews installs an SDK
 * event listener and then binds the data to the container. After that, each exposure and click is
 * reported to AdReportManager under reportKey with channel "gdt", then forwarded to whatever
 * interaction listener is set.
 */
package com.ixtavio.mobad.gdt;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ixtavio.mobad.ad.nativead.NativeAdConfig;
import com.ixtavio.mobad.ad.nativead.NativeAdContainer;
import com.ixtavio.mobad.ad.nativead.NativeAdData;
import com.ixtavio.mobad.ad.nativead.NativeAdImage;
import com.ixtavio.mobad.ad.nativead.NativeAdInteractionListener;
import com.ixtavio.mobad.service.report.AdReportManager;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.ArrayList;
import java.util.List;

/**
 * One native ad of the first SDK. Exposure and click come from the SDK once registerViews has bound
 * the data; the first of each is reported as first.
 */
final class GdtNativeAdData implements NativeAdData {
    private final NativeUnifiedADData data;
    private final String reportKey;
    private final NativeAdConfig logo;
    /**
     * Read when each event fires, so setting it after registerViews still takes effect; it may
     * stay null.
     */
    NativeAdInteractionListener listener;
    /**
     * These flags are never reset in this class, so an ad's second exposure or click reports
     * first=false.
     */
    volatile boolean exposed = false;
    volatile boolean clicked = false;

    GdtNativeAdData(NativeUnifiedADData data, String reportKey, NativeAdConfig logo) {
        this.data = data;
        this.reportKey = reportKey;
        this.logo = logo;
    }

    @Override
    public String getTitle() {
        return data.getTitle();
    }

    @Override
    public String getDescription() {
        return data.getDesc();
    }

    @Override
    public List<NativeAdConfig> getIconList() {
        return toList(data.getIconUrl());
    }

    @Override
    public List<NativeAdConfig> getImageList() {
        return toList(data.getImgUrl());
    }

    /** An empty URL gives null. */
    private static List<NativeAdConfig> toList(String url) {
        // TextUtils.isEmpty also counts null as empty, so a missing URL gives null too;
        // NativeAdProxy.files later turns that null into an empty list.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        List<NativeAdConfig> list = new ArrayList<>();
        list.add(new NativeAdImage(url, ""));
        return list;
    }

    @Override
    public int getMaterialType() {
        // The SDK's single-image pattern is the large-image material type 6; anything else is 0.
        return data.getAdPatternType() == NativeUnifiedADData.PATTERN_SINGLE_IMAGE ? 6 : 0;
    }

    @Override
    public NativeAdConfig getLogo() {
        return logo;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void registerViews(Context context, NativeAdContainer container, List<View> clickViews) {
        // The event listener is installed before the data is bound to the views, so it is in place
        // for any event that binding leads to.
        data.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                // The report comes before the interaction listener is told; for example, two
                // exposures give first=true, then first=false.
                AdReportManager.getInstance().reportExposure(reportKey, "gdt", !exposed);
                exposed = true;
                if (listener != null) {
                    listener.onShow();
                }
            }

            @Override
            public void onADClicked() {
                // Clicks are reported with type "1" and an empty action, whatever the ad does.
                AdReportManager.getInstance().reportClick(reportKey, "gdt", "1", "", !clicked);
                clicked = true;
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        data.bindAdToView(context, container, clickViews);
    }

    @Override
    public String getExtra() {
        return "";
    }

    @Override
    public String getButtonText() {
        return "";
    }
}
