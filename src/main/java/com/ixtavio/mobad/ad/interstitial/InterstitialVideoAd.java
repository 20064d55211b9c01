/*
 * Contract for an interstitial video ad: load it, show it, destroy it.
 */
package com.ixtavio.mobad.ad.interstitial;

public interface InterstitialVideoAd {
    void loadAd();

    void showAd();

    void destroyAd();
}
