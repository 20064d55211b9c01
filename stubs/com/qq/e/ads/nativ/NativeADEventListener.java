/* Stands in for the first third-party ad SDK (com.qq.e.*): a bound native ad's events. */
package com.qq.e.ads.nativ;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();
}
