/*
 * Wraps the channel's interstitial video behind the caller's handle. The first loadAd creates the
 * channel ad through the task, with the wrapper as its callback, and showAd and destroyAd forward
 * to it. Failures are reported through onAdFailed.
 */
package com.ixtavio.mobad.api.impl;

import android.app.Activity;

import com.ixtavio.mobad.ad.interstitial.InterstitialVideoAd;
import com.ixtavio.mobad.ad.interstitial.InterstitialVideoAdListener;
import com.ixtavio.mobad.api.InterstitialVideoCallbackWrapper;
import com.ixtavio.mobad.api.InterstitialVideoCreateTask;

/**
 * The interstitial video the caller holds: the channel's ad, created through the task on the first
 * load. Without one, load and show report error -1 to the caller's listener.
 */
public final class InterstitialVideoAdImpl implements InterstitialVideoAd {
    private final InterstitialVideoCreateTask task;
    private final InterstitialVideoCallbackWrapper wrapper;
    private InterstitialVideoAd ad;

    public InterstitialVideoAdImpl(Activity activity, InterstitialVideoCreateTask task, InterstitialVideoAdListener listener,
                                   long channel, InterstitialVideoCallbackWrapper wrapper) {
        this.task = task;
        this.wrapper = wrapper;
        // The listener is on the wrapper before any channel ad exists, so the -1 from a failed
        // first load already reaches it.
        wrapper.setListener(listener);
    }

    @Override
    public void loadAd() {
        // A null task or a null result leaves ad null, so the next loadAd tries creation again and
        // reports -1 again.
        if (ad == null && task != null) {
            ad = task.create(wrapper);
        }
        if (ad == null) {
            wrapper.onAdFailed(-1, "no ad for this position");
            return;
        }
        ad.loadAd();
    }

    @Override
    public void showAd() {
        // Show never creates the ad: showing before a load that created one only reports -1.
        if (ad == null) {
            wrapper.onAdFailed(-1, "no ad for this position");
            return;
        }
        ad.showAd();
    }

    @Override
    public void destroyAd() {
        if (ad != null) {
            ad.destroyAd();
        }
    }
}
