package com.ixtavio.mobad.api;

import android.app.Activity;

import com.ixtavio.mobad.ad.AdCreator;
import com.ixtavio.mobad.ad.interstitial.InterstitialVideoAd;
import com.ixtavio.mobad.ad.interstitial.InterstitialVideoAdListener;
import com.ixtavio.mobad.api.dispatch.ChannelManager.ChannelInfo;

/**
 * Asks the creator of the posId's channel for its interstitial video ad.
 */
public final class InterstitialVideoCreateTask {
    private final AdCreator creator;
    private final Activity activity;
    private final String posId;
    private final ChannelInfo info;

    InterstitialVideoCreateTask(AdFactoryBase factory, AdCreator creator, Activity activity, String posId, ChannelInfo info) {
        this.creator = creator;
        this.activity = activity;
        this.posId = posId;
        this.info = info;
    }

    /** The channel ad reporting to listener, or null when the channel has none of this kind. */
    public InterstitialVideoAd create(InterstitialVideoAdListener listener) {
        return creator.createInterstitialVideoAd(activity, info, posId, listener);
    }
}
