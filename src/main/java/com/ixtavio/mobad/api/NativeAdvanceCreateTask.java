package com.ixtavio.mobad.api;

import android.content.Context;

import com.ixtavio.mobad.ad.AdCreator;
import com.ixtavio.mobad.ad.nativead.NativeAd2;
import com.ixtavio.mobad.ad.nativead.NativeAdListener;
import com.ixtavio.mobad.api.dispatch.ChannelManager.ChannelInfo;

/**
 * Asks the creator of the posId's channel for its native ad.
 */
public final class NativeAdvanceCreateTask {
    private final AdCreator creator;
    private final Context activity;
    private final String posId;
    private final ChannelInfo info;

    NativeAdvanceCreateTask(AdFactoryBase factory, AdCreator creator, Context activity, String posId, ChannelInfo info) {
        this.creator = creator;
        this.activity = activity;
        this.posId = posId;
        this.info = info;
    }

    /** The channel ad reporting to listener, or null when the channel has none of this kind. */
    public NativeAd2 create(NativeAdListener listener) {
        return creator.createNativeAdvanceAd(activity, info, posId, listener);
    }
}
