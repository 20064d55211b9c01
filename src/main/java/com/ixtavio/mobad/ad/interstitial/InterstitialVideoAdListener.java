/*
 * Interstitial video ad events: ready or failed, then show, click, video completion and close.
 */
package com.ixtavio.mobad.ad.interstitial;

public interface InterstitialVideoAdListener {
    void onAdReady();

    void onAdFailed(int code, String msg);

    void onAdShow();

    void onAdClick();

    void onVideoComplete();

    void onAdClose();
}
