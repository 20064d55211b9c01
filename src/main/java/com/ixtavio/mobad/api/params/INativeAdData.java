package com.ixtavio.mobad.api.params;

import android.view.View;

import java.util.List;

public interface INativeAdData {
    String getTitle();

    String getDesc();

    List<INativeAdFile> getIconFiles();

    List<INativeAdFile> getImgFiles();

    boolean isAdValid();

    /** Reports the ad shown in the given view. */
    void onAdShow(View view);

    /** Reports a click on the ad's view. */
    void onAdClick(View view);
}
