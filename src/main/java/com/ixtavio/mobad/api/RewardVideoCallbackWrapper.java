/*
 * Listener that a channel's reward ad reports to. Each RewardAdListener event, including the click
 * and close times, the play error message and the reward data array, is passed unchanged to the
 * listener stored by setListener. No method checks for null, so a non-null listener must be set
 * before the channel reports anything, or the call throws NullPointerException. The constructor
 * keeps none of its arguments.
 */
package com.ixtavio.mobad.api;

import android.content.Context;

import com.ixtavio.mobad.ad.reward.RewardAdListener;

/**
 * The listener handed to the channel's reward ad: passes each event on to the caller's listener.
 */
public final class RewardVideoCallbackWrapper implements RewardAdListener {
    private RewardAdListener listener;

    RewardVideoCallbackWrapper(AdFactoryBase factory, Context context, String posId) {
    }

    public void setListener(RewardAdListener listener) {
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
    public void onAdClick(long time) {
        listener.onAdClick(time);
    }

    @Override
    public void onAdClose(long time) {
        listener.onAdClose(time);
    }

    @Override
    public void onVideoComplete() {
        listener.onVideoComplete();
    }

    @Override
    public void onVideoPlayError(String msg) {
        listener.onVideoPlayError(msg);
    }

    @Override
    public void onReward(Object[] data) {
        listener.onReward(data);
    }
}
