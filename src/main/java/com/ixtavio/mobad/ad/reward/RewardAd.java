/*
 * Reward ad contract: load with options, show, destroy, check readiness and report a channel
 * number.
 */
package com.ixtavio.mobad.ad.reward;

import com.ixtavio.mobad.ad.LoadOptions;

public interface RewardAd {
    void loadAd(LoadOptions options);

    void showAd(boolean useHole);

    void destroyAd();

    boolean isReady();

    int getChannel();
}
