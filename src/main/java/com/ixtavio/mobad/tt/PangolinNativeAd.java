/*
 * Adapts one Pangolin native ad to the NativeAdData interface. Text getters pass straight through
 * to the wrapped ad. Icon and image lists are converted to NativeAdImage objects on first request
 * and then cached. registerViews hooks the SDK's interaction callbacks so that the first exposure
 * and each creative click are reported to AdReportManager and passed to the listener set through
 * setInteractionListener.
 */
package com.ixtavio.mobad.tt;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.ixtavio.mobad.ad.nativead.NativeAdConfig;
import com.ixtavio.mobad.ad.nativead.NativeAdContainer;
import com.ixtavio.mobad.ad.nativead.NativeAdData;
import com.ixtavio.mobad.ad.nativead.NativeAdImage;
import com.ixtavio.mobad.ad.nativead.NativeAdInteractionListener;
import com.ixtavio.mobad.service.report.AdReportManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲的原生广告
 */
public final class PangolinNativeAd implements NativeAdData {
    NativeAdInteractionListener listener;
    String slotId;
    private TTNativeAd ttNativeAd;
    private NativeAdConfig logoImage;
    /**
     * adShown and clicked are never reset, so the report flags mark the first show and first click
     * over the whole life of this object.
     */
    private boolean adShown = false;
    private boolean clicked = false;
    private List<NativeAdConfig> iconList;
    private List<NativeAdConfig> imageList;

    public PangolinNativeAd(TTNativeAd ttNativeAd, String slotId, NativeAdConfig logoImage) {
        this.ttNativeAd = ttNativeAd;
        this.logoImage = logoImage;
        this.slotId = slotId;
    }

    @Override
    public String getTitle() {
        return ttNativeAd.getTitle();
    }

    @Override
    public String getDescription() {
        return ttNativeAd.getDescription();
    }

    @Override
    public List<NativeAdConfig> getIconList() {
        // The cache only takes effect once the SDK has returned an icon; with no icon this returns
        // null and asks the SDK again on the next call.
        if (iconList != null) {
            return iconList;
        }
        TTImage ttIcon = ttNativeAd.getIcon();
        if (ttIcon != null) {
            iconList = new ArrayList<>();
            iconList.add(new NativeAdImage(ttIcon.getImageUrl(), ""));
        }
        return iconList;
    }

    @Override
    public List<NativeAdConfig> getImageList() {
        if (imageList != null) {
            return imageList;
        }
        List<TTImage> ttImages = ttNativeAd.getImageList();
        // A null SDK list leaves imageList null, so null is returned and the conversion is retried
        // next time; an empty list is cached as empty.
        if (ttImages != null) {
            imageList = new ArrayList<>();
            for (TTImage image : ttImages) {
                imageList.add(new NativeAdImage(image.getImageUrl(), ""));
            }
        }
        return imageList;
    }

    @Override
    public int getMaterialType() {
        // maps the Pangolin image mode to the own material type
        switch (ttNativeAd.getImageMode()) {
            // For example, image mode 3 yields 6, and any mode other than 2, 3 or 4 yields 0.
            case 2:
                return 7;
            case 3:
                return 6;
            case 4:
                return 8;
            default:
                return 0;
        }
    }

    @Override
    public NativeAdConfig getLogo() {
        return this.logoImage;
    }

    @Override
    public boolean isValid() {
        // No expiry or state is checked.
        return true;
    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void registerViews(Context context, NativeAdContainer container, List<View> clickViews) {
        // The same clickViews list is registered as both the click views and the creative views.
        // Only onAdCreativeClick below acts, because onAdClicked is empty.
        ttNativeAd.registerViewForInteraction(container, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ttNativeAd) {
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                AdReportManager.getInstance().reportClick(slotId, "pangolin", InteractionTypes.toReportType(ttNativeAd.getInteractionType()), InteractionTypes.toReportAction(ttNativeAd.getInteractionType()), !clicked);
                clicked = true;
                if (listener != null) {
                    listener.onClick();
                }
            }

            @Override
            public void onAdShow(TTNativeAd ttNativeAd) {
                // Only the first onAdShow is reported and forwarded, so the flag passed to
                // reportShow is always true here.
                if (!adShown) {
                    // 代表原生广告曝光
                    AdReportManager.getInstance().reportShow(slotId, "pangolin", !adShown);
                    adShown = true;
                    if (listener != null) {
                        listener.onShow();
                    }
                }
            }
        });
    }

    @Override
    public String getExtra() {
        return "";
    }

    @Override
    public String getButtonText() {
        return ttNativeAd.getButtonText();
    }
}
