package com.ixtavio.mobad.api.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ixtavio.mobad.ad.splash.SplashAd2;
import com.ixtavio.mobad.ad.splash.SplashCallback;
import com.ixtavio.mobad.api.SplashCallbackWrapper;
import com.ixtavio.mobad.api.SplashCreateTask;

/**
 * The splash the caller holds: the channel's splash, created through the task at once (a splash has
 * no load). Without one, error -1 is posted to the caller's callback on the main looper.
 */
public final class SplashAdImpl implements SplashAd2 {
    private final SplashAd2 ad;

    public SplashAdImpl(Activity activity, SplashCreateTask task, SplashCallback callback, long channel,
                        final SplashCallbackWrapper wrapper) {
        wrapper.setListener(callback);
        ad = task == null ? null : task.create(wrapper);
        if (ad == null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    wrapper.onError(-1, "no ad for this position");
                }
            });
        }
    }

    @Override
    public void destroy() {
        if (ad != null) {
            ad.destroy();
        }
    }
}
