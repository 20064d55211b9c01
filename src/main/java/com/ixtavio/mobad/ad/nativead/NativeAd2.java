/*
 * Native ad type that the native create path returns; it only loads and destroys.
 */
package com.ixtavio.mobad.ad.nativead;

public interface NativeAd2 {
    void loadAd();

    void destroyAd();
}
