/*
 * Reward ad events: ready or failed, show, click and close with a time value, video completion or
 * play error, and reward data.
 */
package com.ixtavio.mobad.ad.reward;

public interface RewardAdListener {
    void onAdReady();

    void onAdFailed(int code, String msg);

    void onAdShow();

    void onAdClick(long time);

    void onAdClose(long time);

    void onVideoComplete();

    void onVideoPlayError(String msg);

    void onReward(Object[] data);
}
