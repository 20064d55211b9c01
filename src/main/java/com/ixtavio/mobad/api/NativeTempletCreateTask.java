package com.ixtavio.mobad.api;

import android.content.Context;

import com.ixtavio.mobad.ad.AdCreator;
import com.ixtavio.mobad.ad.templet.NativeTempletAd2;
import com.ixtavio.mobad.ad.templet.NativeTempletListener;
import com.ixtavio.mobad.ad.templet.NativeTempletParams;
import com.ixtavio.mobad.api.dispatch.ChannelManager.ChannelInfo;

/**
 * Asks the creator of the posId's channel for its native template ad.
 */
public final class NativeTempletCreateTask {
    private final AdCreator creator;
    private final Context activity;
    private final NativeTempletParams params;
    private final String posId;
    private final ChannelInfo info;

    NativeTempletCreateTask(AdFactoryBase factory, AdCreator creator, Context activity, NativeTempletParams params, String posId, ChannelInfo info) {
        this.creator = creator;
        this.activity = activity;
        this.params = params;
        this.posId = posId;
        this.info = info;
    }

    /** The channel ad reporting to listener, or null when the channel has none of this kind. */
    public NativeTempletAd2 create(NativeTempletListener listener) {
        return creator.createNativeTempletAd(activity, info, posId, params, listener);
    }
}
