/*
 * Holds one static helper that sets a view's background drawable; it cannot be instantiated.
 */
package com.ixtavio.mobad.biz.ui.util;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class ViewStyler {
    private ViewStyler() {
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
