package com.ixtavio.mobad.api.impl;

import android.content.Context;

import com.ixtavio.mobad.ad.nativead.NativeAd2;
import com.ixtavio.mobad.ad.nativead.NativeAdListener;
import com.ixtavio.mobad.api.NativeAdvanceCallbackWrapper;
import com.ixtavio.mobad.api.NativeAdvanceCreateTask;

/**
 * The native ad the caller holds: the channel's ad, created through the task on the first load.
 * Without one, load reports error -1 to the caller's listener.
 */
public final class NativeAdvanceAdImpl implements NativeAd2 {
    private final NativeAdvanceCreateTask task;
    private final NativeAdvanceCallbackWrapper wrapper;
    private NativeAd2 ad;

    public NativeAdvanceAdImpl(Context context, NativeAdvanceCreateTask task, NativeAdListener listener, long channel,
                               NativeAdvanceCallbackWrapper wrapper) {
        this.task = task;
        this.wrapper = wrapper;
        wrapper.setListener(listener);
    }

    @Override
    public void loadAd() {
        if (ad == null && task != null) {
            ad = task.create(wrapper);
        }
        if (ad == null) {
            wrapper.onAdFailed(-1, "no ad for this position");
            return;
        }
        ad.loadAd();
    }

    @Override
    public void destroyAd() {
        if (ad != null) {
            ad.destroyAd();
        }
    }
}
