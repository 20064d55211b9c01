/*
 * One loaded native ad item: title, description, button text, icon and image resources, logo,
 * material type, validity and extra data. It also lets the caller register clickable views in a
 * NativeAdContainer and set a show and click listener.
 */
package com.ixtavio.mobad.ad.nativead;

import android.content.Context;
import android.view.View;

import java.util.List;

public interface NativeAdData {
    String getTitle();

    String getDescription();

    List<NativeAdConfig> getIconList();

    List<NativeAdConfig> getImageList();

    int getMaterialType();

    NativeAdConfig getLogo();

    boolean isValid();

    void setInteractionListener(NativeAdInteractionListener listener);

    void registerViews(Context context, NativeAdContainer container, List<View> clickViews);

    String getExtra();

    String getButtonText();
}
