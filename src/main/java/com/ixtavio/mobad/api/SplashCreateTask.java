package com.ixtavio.mobad.api;

import android.app.Activity;

import com.ixtavio.mobad.ad.AdCreator;
import com.ixtavio.mobad.ad.splash.SplashAd2;
import com.ixtavio.mobad.ad.splash.SplashCallback;
import com.ixtavio.mobad.ad.splash.SplashParams;
import com.ixtavio.mobad.api.dispatch.ChannelManager.ChannelInfo;

/**
 * Asks the creator of the posId's channel for its splash ad.
 */
public final class SplashCreateTask {
    private final AdCreator creator;
    private final Activity activity;
    private final SplashParams params;
    private final String posId;
    private final ChannelInfo info;

    SplashCreateTask(AdFactoryBase factory, AdCreator creator, Activity activity, String posId, ChannelInfo info, SplashParams params) {
        this.creator = creator;
        this.activity = activity;
        this.params = params;
        this.posId = posId;
        this.info = info;
    }

    /** The channel ad reporting to listener, or null when the channel has none of this kind. */
    public SplashAd2 create(SplashCallback listener) {
        return creator.createSplashAd(activity, info, posId, params, listener);
    }
}
