/*
 * Listener that a channel's splash ad reports to: present, click, dismiss and error go unchanged
 * to the listener stored by setListener. There is no null check, so setListener must receive a
 * non-null listener before the splash reports anything. The constructor keeps none of its factory,
 * activity, posId or splash params.
 */
package com.ixtavio.mobad.api;

import android.app.Activity;

import com.ixtavio.mobad.ad.splash.SplashCallback;
import com.ixtavio.mobad.ad.splash.SplashParams;

/**
 * The listener handed to the channel's splash ad: passes each event on to the caller's listener.
 */
public final class SplashCallbackWrapper implements SplashCallback {
    private SplashCallback listener;

    SplashCallbackWrapper(AdFactoryBase factory, Activity context, String posId, SplashParams params) {
    }

    public void setListener(SplashCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onPresent() {
        listener.onPresent();
    }

    @Override
    public void onClick() {
        listener.onClick();
    }

    @Override
    public void onDismiss() {
        listener.onDismiss();
    }

    @Override
    public void onError(int code, String msg) {
        listener.onError(code, msg);
    }
}
