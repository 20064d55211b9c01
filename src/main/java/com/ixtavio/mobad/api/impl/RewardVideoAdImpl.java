package com.ixtavio.mobad.api.impl;

import android.content.Context;

import com.ixtavio.mobad.ad.LoadOptions;
import com.ixtavio.mobad.ad.reward.RewardAd;
import com.ixtavio.mobad.ad.reward.RewardAdListener;
import com.ixtavio.mobad.api.RewardVideoCallbackWrapper;
import com.ixtavio.mobad.api.RewardVideoCreateTask;

/**
 * The reward ad the caller holds: the channel's ad, created through the task on the first load.
 * Without one, load and show report error -1 to the caller's listener.
 */
public final class RewardVideoAdImpl implements RewardAd {
    private final RewardVideoCreateTask task;
    private final RewardVideoCallbackWrapper wrapper;
    private final long channel;
    private RewardAd ad;

    public RewardVideoAdImpl(Context context, RewardVideoCreateTask task, RewardAdListener listener, long channel,
                             RewardVideoCallbackWrapper wrapper) {
        this.task = task;
        this.wrapper = wrapper;
        this.channel = channel;
        wrapper.setListener(listener);
    }

    @Override
    public void loadAd(LoadOptions options) {
        if (ad == null && task != null) {
            ad = task.create(wrapper);
        }
        if (ad == null) {
            wrapper.onAdFailed(-1, "no ad for this position");
            return;
        }
        ad.loadAd(options);
    }

    @Override
    public void showAd(boolean useHole) {
        if (ad == null) {
            wrapper.onAdFailed(-1, "no ad for this position");
            return;
        }
        ad.showAd(useHole);
    }

    @Override
    public void destroyAd() {
        if (ad != null) {
            ad.destroyAd();
        }
    }

    @Override
    public boolean isReady() {
        return ad != null && ad.isReady();
    }

    /** The dispatch channel of this position, 0 when it has none. */
    @Override
    public int getChannel() {
        return (int) channel;
    }
}
