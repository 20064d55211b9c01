/*
 * Contract for an interstitial ad that can load, preload, show, destroy and take a listener.
 */
package com.ixtavio.mobad.ad.interstitial;

public interface InterstitialAd2 {
    void loadAd();

    void preload();

    void showAd();

    void destroy();

    void setListener(InterstitialAdListener listener);
}
