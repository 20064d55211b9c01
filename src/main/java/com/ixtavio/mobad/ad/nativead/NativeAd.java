/*
 * Native ad contract with only load and destroy operations.
 */
package com.ixtavio.mobad.ad.nativead;

public interface NativeAd {
    void loadAd();

    void destroyAd();
}
