/*
 * Screen size and density helpers that read the context's display metrics.
 */
package com.ixtavio.cmn.an.syssvc.screen;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenTool {
    private ScreenTool() {
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * Long side over short side: 2340 x 1080 gives 2.1666667.
     */
    public static float getScreenRatio(Context context) {
        DisplayMetrics dm = metrics(context);
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        // Float division: a zero short side gives Infinity, and zero on both sides gives NaN.
        return (float) longSide / shortSide;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // which gives 28.
        return (int) (dp * metrics(context).density + 0.5f);
    }
}
