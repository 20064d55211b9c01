package com.ixtavio.mobad.api;

import android.app.Activity;

import com.ixtavio.mobad.ad.AdCreator;
import com.ixtavio.mobad.ad.banner.BannerAd;
import com.ixtavio.mobad.ad.banner.BannerAdListener;
import com.ixtavio.mobad.api.dispatch.ChannelManager.ChannelInfo;

/**
 * Asks the creator of the posId's channel for its banner.
 */
public final class BannerCreateTask {
    private final AdCreator creator;
    private final Activity activity;
    private final String posId;
    private final ChannelInfo info;

    BannerCreateTask(AdFactoryBase factory, AdCreator creator, Activity activity, String posId, ChannelInfo info) {
        this.creator = creator;
        this.activity = activity;
        this.posId = posId;
        this.info = info;
    }

    /** The channel ad reporting to listener, or null when the channel has none of this kind. */
    public BannerAd create(BannerAdListener listener) {
        return creator.createBannerAd(activity, info, posId, listener);
    }
}
