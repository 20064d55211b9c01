/*
 * Splash ad events: presented, clicked, dismissed, or an error with a code and message.
 */
package com.ixtavio.mobad.ad.splash;

public interface SplashCallback {
    void onPresent();

    void onClick();

    void onDismiss();

    void onError(int code, String msg);
}
