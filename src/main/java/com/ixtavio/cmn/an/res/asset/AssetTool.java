package com.ixtavio.cmn.an.res.asset;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

public final class AssetTool {
    private AssetTool() {
    }

    /**
     * The named asset decoded as a drawable, or null when it cannot be read.
     */
    public static Drawable getDrawable(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return Drawable.createFromStream(in, name);
        } catch (Exception e) {
            return null;
        }
    }
}
