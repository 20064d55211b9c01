package com.ixtavio.mobad.api.ad;

import android.content.Context;

import com.ixtavio.mobad.ad.nativead.NativeAdParams;
import com.ixtavio.mobad.api.MobAdManager;
import com.ixtavio.mobad.api.listener.INativeAdListener;

/**
 * The public native ad: loads the ad of a position through the SDK's channel dispatch and hands
 * its data to the listener.
 */
public class NativeAd {
    private final com.ixtavio.mobad.ad.nativead.NativeAd nativeAd;

    public NativeAd(Context context, String posId, INativeAdListener listener) {
        nativeAd = MobAdManager.getInstance().createNativeAd(context, posId, 0, new NativeAdParams(listener));
    }

    public void loadAd() {
        nativeAd.loadAd();
    }

    public void destroyAd() {
        nativeAd.destroyAd();
    }
}
