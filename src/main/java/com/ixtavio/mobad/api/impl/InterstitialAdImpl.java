/*
 * Wraps the channel's interstitial behind the caller's handle. The first loadAd or preload asks
 * the task to create the channel ad, with the wrapper as its callback, and later calls are
 * forwarded to that ad. The wrapper is the object the channel ad reports to, and setListener
 * changes only the wrapper's listener.
 */
package com.ixtavio.mobad.api.impl;

import android.app.Activity;

import com.ixtavio.mobad.ad.interstitial.InterstitialAd2;
import com.ixtavio.mobad.ad.interstitial.InterstitialAdListener;
import com.ixtavio.mobad.api.InterstitialCallbackWrapper;
import com.ixtavio.mobad.api.InterstitialCreateTask;

/**
 * The interstitial the caller holds: the channel's ad, created through the task on the first load.
 * Without one, load and show report error -1 to the caller's listener.
 */
public final class InterstitialAdImpl implements InterstitialAd2 {
    private final InterstitialCreateTask task;
    private final InterstitialCallbackWrapper wrapper;
    private InterstitialAd2 ad;

    public InterstitialAdImpl(Activity activity, InterstitialCreateTask task, long channel, InterstitialCallbackWrapper wrapper) {
        this.task = task;
        this.wrapper = wrapper;
    }

    /**
     * Shared by loadAd and preload. While the task is null or returns null, each call tries
     * creation again and reports -1 through onError, so callers only check for null.
     */
    private InterstitialAd2 channelAd() {
        if (ad == null && task != null) {
            ad = task.create(wrapper);
        }
        if (ad == null) {
            wrapper.onError(-1, "no ad for this position");
        }
        return ad;
    }

    @Override
    public void loadAd() {
        if (channelAd() != null) {
            ad.loadAd();
        }
    }

    @Override
    public void preload() {
        if (channelAd() != null) {
            ad.preload();
        }
    }

    @Override
    public void showAd() {
        // showAd does not go through channelAd, so a show before any load or preload never creates
        // the ad and only reports -1.
        if (ad == null) {
            wrapper.onError(-1, "no ad for this position");
            return;
        }
        ad.showAd();
    }

    @Override
    public void destroy() {
        // Does nothing when no ad was created. The field keeps the destroyed ad, so later calls
        // are still forwarded to it.
        if (ad != null) {
            ad.destroy();
        }
    }

    @Override
    public void setListener(InterstitialAdListener listener) {
        wrapper.setListener(listener);
    }
}
