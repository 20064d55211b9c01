package com.ixtavio.mobad.ad.nativead;

import com.ixtavio.mobad.api.listener.INativeAdListener;

/**
 * What a native v1 ad is created with: the listener its data goes to.
 */
public class NativeAdParams {
    private final INativeAdListener listener;

    public NativeAdParams(INativeAdListener listener) {
        this.listener = listener;
    }

    public INativeAdListener getListener() {
        return listener;
    }
}
