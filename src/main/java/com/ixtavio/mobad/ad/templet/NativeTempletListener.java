/*
 * Native template ad events. A load delivers a list of views, and load errors arrive as a
 * TempletError. Each view then reports its own exposure, click, close, and render success or
 * failure.
 */
package com.ixtavio.mobad.ad.templet;

import java.util.List;

public interface NativeTempletListener {
    void onAdLoaded(List<NativeTempletView> views);

    void onAdError(TempletError error);

    void onAdExposed(NativeTempletView view);

    void onAdClicked(NativeTempletView view);

    void onAdClosed(NativeTempletView view);

    void onAdRenderSuccess(NativeTempletView view);

    void onAdRenderFail(TempletError error, NativeTempletView view);
}
