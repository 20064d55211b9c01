/*
 * One template ad view: it holds the caller's extra data, exposes its View, and can render and
 * destroy itself.
 */
package com.ixtavio.mobad.ad.templet;

import android.view.View;

public interface NativeTempletView {
    Object getExtraData();

    void setExtraData(Object extraData);

    View getView();

    void render();

    void destroy();
}
