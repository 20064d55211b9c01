package com.ixtavio.mobad.api;

import android.content.Context;

import com.ixtavio.mobad.ad.nativead.NativeAdData;
import com.ixtavio.mobad.ad.nativead.NativeAdListener;

import java.util.List;

/**
 * The listener handed to the channel's native ad: passes each event on to the caller's listener.
 */
public final class NativeAdvanceCallbackWrapper implements NativeAdListener {
    private NativeAdListener listener;

    NativeAdvanceCallbackWrapper(AdFactoryBase factory, Context context, String posId) {
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(List<NativeAdData> adDataList) {
        listener.onAdLoaded(adDataList);
    }

    @Override
    public void onAdFailed(int code, String msg) {
        listener.onAdFailed(code, msg);
    }
}
