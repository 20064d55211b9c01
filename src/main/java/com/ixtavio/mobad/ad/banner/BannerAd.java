/*
 * Contract for a banner ad: load it, destroy it, attach a listener, and get its View.
 */
package com.ixtavio.mobad.ad.banner;

import android.view.View;

public interface BannerAd {
    void loadAd();

    void destroy();

    void setListener(BannerAdListener listener);

    View getView();
}
