/*
 * Reads the device identifier from the system's secure settings.
 */
package com.ixtavio.cmn.third.id;

import android.content.Context;
import android.provider.Settings;

public final class IdTool {
    private IdTool() {
    }

    /**
     * The device's ANDROID_ID (may be null).
     */
    public static String getDeviceId(Context context) {
        // The value is read through the content resolver on every call, with no caching.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
