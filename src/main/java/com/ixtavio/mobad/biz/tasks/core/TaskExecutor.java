package com.ixtavio.mobad.biz.tasks.core;

import android.content.Context;

import com.ixtavio.mobad.ad.nativead.NativeAd2;
import com.ixtavio.mobad.ad.nativead.NativeAdListener;

/**
 * Creates ads through the channel dispatch for the native v1 proxy.
 */
public interface TaskExecutor {
    /** The native v2 ad of the position, routed to its channel. */
    NativeAd2 createNativeAd(Context context, String posId, NativeAdListener listener);
}
