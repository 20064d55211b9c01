/*
 * Reads the device model and brand from the android.os.Build constants.
 */
package com.ixtavio.cmn.an.dvcinfo;

import android.os.Build;

public final class BuildInfo {
    private BuildInfo() {
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }
}
