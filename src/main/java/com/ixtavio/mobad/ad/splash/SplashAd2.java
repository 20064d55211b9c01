/*
 * Splash ad handle whose only operation is destroy.
 */
package com.ixtavio.mobad.ad.splash;

public interface SplashAd2 {
    void destroy();
}
