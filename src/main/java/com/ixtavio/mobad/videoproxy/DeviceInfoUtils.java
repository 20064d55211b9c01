package com.ixtavio.mobad.videoproxy;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * The app's version and the device's HTTP user agent.
 */
public final class DeviceInfoUtils {
    private static volatile String userAgent;

    private DeviceInfoUtils() {
    }

    private static PackageInfo packageInfo(Context context) throws Exception {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    /**
     * The app's versionCode, 0 when it cannot be read.
     */
    public static int getAppVersionCode(Context context) {
        try {
            return packageInfo(context).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The app's versionName, "" when it cannot be read.
     */
    public static String getAppVersionName(Context context) {
        try {
            return packageInfo(context).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reads the user agent once: the system's "http.agent", else the same form built from Build.
     */
    public static void prepare() {
        if (userAgent == null) {
            String ua = System.getProperty("http.agent");
            if (ua == null || ua.length() == 0) {
                ua = "Dalvik/2.1.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + " Build/" + Build.ID + ")";
            }
            userAgent = ua;
        }
    }

    /**
     * The user agent read by prepare(), "" before it.
     */
    public static String getUserAgent() {
        return userAgent == null ? "" : userAgent;
    }
}
