package com.ixtavio.mobad.api;

import android.app.Activity;

import com.ixtavio.mobad.ad.AdCreator;
import com.ixtavio.mobad.ad.interstitial.InterstitialAd2;
import com.ixtavio.mobad.ad.interstitial.InterstitialAdListener;
import com.ixtavio.mobad.api.dispatch.ChannelManager.ChannelInfo;

/**
 * Asks the creator of the posId's channel for its interstitial ad.
 */
public final class InterstitialCreateTask {
    private final AdCreator creator;
    private final Activity activity;
    private final String posId;
    private final ChannelInfo info;

    InterstitialCreateTask(AdFactoryBase factory, AdCreator creator, Activity activity, String posId, ChannelInfo info) {
        this.creator = creator;
        this.activity = activity;
        this.posId = posId;
        this.info = info;
    }

    /** The channel ad reporting to listener, or null when the channel has none of this kind. */
    public InterstitialAd2 create(InterstitialAdListener listener) {
        return creator.createInterstitialAd(activity, info, posId, listener);
    }
}
