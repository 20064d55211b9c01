/*
 * Listener that a channel's native template ad reports to. Each NativeTempletListener method
 * passes its arguments, whether the view list, a single view or a TempletError, unchanged to the
 * listener stored by setListener. No method checks for null, so setListener must receive a
 * non-null listener before the channel delivers any event; otherwise the call throws
 * NullPointerException. The constructor keeps none of its factory, context, posId or template
 * params, so the stored listener is the only state.
 */
package com.ixtavio.mobad.api;

import android.content.Context;

import com.ixtavio.mobad.ad.templet.NativeTempletListener;
import com.ixtavio.mobad.ad.templet.NativeTempletParams;
import com.ixtavio.mobad.ad.templet.NativeTempletView;
import com.ixtavio.mobad.ad.templet.TempletError;

import java.util.List;

/**
 * The listener handed to the channel's native template ad: passes each event on to the caller's listener.
 */
public final class NativeTempletCallbackWrapper implements NativeTempletListener {
    private NativeTempletListener listener;

    NativeTempletCallbackWrapper(AdFactoryBase factory, Context context, String posId, NativeTempletParams params) {
    }

    public void setListener(NativeTempletListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(List<NativeTempletView> views) {
        listener.onAdLoaded(views);
    }

    @Override
    public void onAdError(TempletError error) {
        listener.onAdError(error);
    }

    @Override
    public void onAdExposed(NativeTempletView view) {
        listener.onAdExposed(view);
    }

    @Override
    public void onAdClicked(NativeTempletView view) {
        listener.onAdClicked(view);
    }

    @Override
    public void onAdClosed(NativeTempletView view) {
        listener.onAdClosed(view);
    }

    @Override
    public void onAdRenderSuccess(NativeTempletView view) {
        listener.onAdRenderSuccess(view);
    }

    /**
     * A render failure carries both the error and the view it belongs to, and both are passed
     * through as given.
     */
    @Override
    public void onAdRenderFail(TempletError error, NativeTempletView view) {
        listener.onAdRenderFail(error, view);
    }
}
