/* Stands in for the first third-party ad SDK (com.qq.e.*): splash events. */
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADPresent();

    void onADExposure();

    void onADTick(long millisLeft);

    void onADClicked();

    void onADDismissed();

    void onNoAD(AdError adError);
}
