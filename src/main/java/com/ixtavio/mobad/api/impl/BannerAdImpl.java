package com.ixtavio.mobad.api.impl;

import android.app.Activity;
import android.view.View;

import com.ixtavio.mobad.ad.banner.BannerAd;
import com.ixtavio.mobad.ad.banner.BannerAdListener;
import com.ixtavio.mobad.api.BannerCallbackWrapper;
import com.ixtavio.mobad.api.BannerCreateTask;

/**
 * The banner the caller holds: the channel's banner, created through the task on first use.
 * Without one, load reports error -1 to the caller's listener.
 */
public final class BannerAdImpl implements BannerAd {
    private final BannerCreateTask task;
    private final BannerCallbackWrapper wrapper;
    private BannerAd ad;

    public BannerAdImpl(Activity activity, BannerCreateTask task, long channel, BannerCallbackWrapper wrapper) {
        this.task = task;
        this.wrapper = wrapper;
    }

    /** The channel's banner, created on first use (getView may come before the first load). */
    private BannerAd channelAd() {
        if (ad == null && task != null) {
            ad = task.create(wrapper);
        }
        return ad;
    }

    @Override
    public void loadAd() {
        if (channelAd() == null) {
            wrapper.onError(-1, "no ad for this position");
            return;
        }
        ad.loadAd();
    }

    @Override
    public void destroy() {
        if (ad != null) {
            ad.destroy();
        }
    }

    @Override
    public void setListener(BannerAdListener listener) {
        wrapper.setListener(listener);
    }

    @Override
    public View getView() {
        return channelAd() == null ? null : ad.getView();
    }
}
