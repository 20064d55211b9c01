package com.ixtavio.mobad.api;

import android.content.Context;

import com.ixtavio.mobad.ad.AdCreator;
import com.ixtavio.mobad.ad.reward.RewardAd;
import com.ixtavio.mobad.ad.reward.RewardAdListener;
import com.ixtavio.mobad.api.dispatch.ChannelManager.ChannelInfo;

/**
 * Asks the creator of the posId's channel for its reward ad.
 */
public final class RewardVideoCreateTask {
    private final AdCreator creator;
    private final Context activity;
    private final String posId;
    private final ChannelInfo info;

    RewardVideoCreateTask(AdFactoryBase factory, AdCreator creator, Context activity, String posId, ChannelInfo info) {
        this.creator = creator;
        this.activity = activity;
        this.posId = posId;
        this.info = info;
    }

    /** The channel ad reporting to listener, or null when the channel has none of this kind. */
    public RewardAd create(RewardAdListener listener) {
        return creator.createRewardAd(activity, info, posId, listener);
    }
}
