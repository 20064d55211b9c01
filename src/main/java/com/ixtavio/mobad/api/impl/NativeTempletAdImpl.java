/*
 * Wraps the channel's native template ad behind the caller's handle. The first load creates the
 * channel ad through the task, with the wrapper as its callback, and passes the load params to it.
 * A failure reaches the listener as a TempletError.
 */
package com.ixtavio.mobad.api.impl;

import android.content.Context;

import com.ixtavio.mobad.ad.templet.NativeTempletAd2;
import com.ixtavio.mobad.ad.templet.NativeTempletListener;
import com.ixtavio.mobad.ad.templet.TempletError;
import com.ixtavio.mobad.ad.templet.TempletLoadParams;
import com.ixtavio.mobad.api.NativeTempletCallbackWrapper;
import com.ixtavio.mobad.api.NativeTempletCreateTask;

/**
 * The native template ad the caller holds: the channel's ad, created through the task on the first
 * load. Without one, load reports error -1 to the caller's listener.
 */
public final class NativeTempletAdImpl implements NativeTempletAd2 {
    private final NativeTempletCreateTask task;
    private final NativeTempletCallbackWrapper wrapper;
    private NativeTempletAd2 ad;

    public NativeTempletAdImpl(Context context, NativeTempletCreateTask task, NativeTempletListener listener, long channel,
                               NativeTempletCallbackWrapper wrapper) {
        this.task = task;
        this.wrapper = wrapper;
        // Set here so that the error from a failed first load reaches the caller's listener.
        wrapper.setListener(listener);
    }

    @Override
    public void load(TempletLoadParams params) {
        // Creation is tried again on each load while ad is still null.
        if (ad == null && task != null) {
            ad = task.create(wrapper);
        }
        if (ad == null) {
            // Code -1 with a message, wrapped as the error object the template callback takes. The
            // params of this call are not used.
            wrapper.onAdError(new TempletError(-1, "no ad for this position"));
            return;
        }
        // The caller's params go to the channel ad unchanged.
        ad.load(params);
    }

    @Override
    public void destroy() {
        if (ad != null) {
            ad.destroy();
        }
    }
}
