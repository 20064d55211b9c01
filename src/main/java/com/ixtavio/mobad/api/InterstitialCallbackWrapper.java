/*
 * Sits between a channel's interstitial ad and the caller: each InterstitialAdListener method
 * forwards to the listener that setListener stored. Every method checks for null first, so events
 * reported before a listener is set, or after null is set, are silently dropped. The constructor
 * keeps none of its factory, activity or posId arguments, so the stored listener is the only
 * state.
 */
package com.ixtavio.mobad.api;

import android.app.Activity;

import com.ixtavio.mobad.ad.interstitial.InterstitialAdListener;

/**
 * The listener handed to the channel's interstitial ad: passes each event on to the caller's listener.
 */
public final class InterstitialCallbackWrapper implements InterstitialAdListener {
    private InterstitialAdListener listener;

    InterstitialCallbackWrapper(AdFactoryBase factory, Activity context, String posId) {
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceived() {
        if (listener != null) {
            listener.onReceived();
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (listener != null) {
            listener.onError(code, msg);
        }
    }

    @Override
    public void onExposed() {
        if (listener != null) {
            listener.onExposed();
        }
    }

    @Override
    public void onClicked() {
        if (listener != null) {
            listener.onClicked();
        }
    }

    @Override
    public void onClosed() {
        if (listener != null) {
            listener.onClosed();
        }
    }
}
