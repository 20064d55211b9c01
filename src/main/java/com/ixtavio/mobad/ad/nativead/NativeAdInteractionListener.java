/*
 * Show and click events of a native ad item, set through NativeAdData.setInteractionListener.
 */
package com.ixtavio.mobad.ad.nativead;

public interface NativeAdInteractionListener {
    void onShow();

    void onClick();
}
