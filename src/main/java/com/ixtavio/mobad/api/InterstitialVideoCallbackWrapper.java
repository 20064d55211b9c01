/*
 * Sits between a channel's interstitial video ad and the caller: each event, from ready or failed
 * through close, is passed to the listener that setListener stored. No method checks for null, so
 * setListener must receive a non-null listener before the channel reports anything; otherwise the
 * call throws NullPointerException. The constructor keeps none of its factory, activity or posId
 * arguments.
 */
package com.ixtavio.mobad.api;

import android.app.Activity;

import com.ixtavio.mobad.ad.interstitial.InterstitialVideoAdListener;

/**
 * The listener handed to the channel's interstitial video ad: passes each event on to the caller's listener.
 */
public final class InterstitialVideoCallbackWrapper implements InterstitialVideoAdListener {
    private InterstitialVideoAdListener listener;

    InterstitialVideoCallbackWrapper(AdFactoryBase factory, Activity context, String posId) {
    }

    public void setListener(InterstitialVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdReady() {
        listener.onAdReady();
    }

    @Override
    public void onAdFailed(int code, String msg) {
        listener.onAdFailed(code, msg);
    }

    @Override
    public void onAdShow() {
        listener.onAdShow();
    }

    @Override
    public void onAdClick() {
        listener.onAdClick();
    }

    @Override
    public void onVideoComplete() {
        listener.onVideoComplete();
    }

    @Override
    public void onAdClose() {
        listener.onAdClose();
    }
}
