/*
 * Interstitial ad events: received, error with code and message, exposed, clicked, closed.
 */
package com.ixtavio.mobad.ad.interstitial;

public interface InterstitialAdListener {
    void onReceived();

    void onError(int code, String msg);

    void onExposed();

    void onClicked();

    void onClosed();
}
