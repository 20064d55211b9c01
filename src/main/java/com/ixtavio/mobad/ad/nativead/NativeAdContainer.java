/*
 * FrameLayout passed to NativeAdData.registerViews; its only constructor takes a Context, so it is
 * built in code.
 */
package com.ixtavio.mobad.ad.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }
}
