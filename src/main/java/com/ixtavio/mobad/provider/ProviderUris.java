package com.ixtavio.mobad.provider;

import android.content.Context;
import android.net.Uri;

/**
 * Where the device's dispatch provider serves the app-info and pos-strategy rows; both tables are
 * filtered by packageName in the query's selection.
 */
public final class ProviderUris {
    public static final String AUTHORITY = "com.ixtavio.mobad.dispatch";

    private ProviderUris() {
    }

    public static Uri getAppInfoUri(Context context, String packageName) {
        return Uri.parse("content://" + AUTHORITY + "/appInfo");
    }

    public static Uri getPosStrategyUri(Context context, String packageName) {
        return Uri.parse("content://" + AUTHORITY + "/posStrategy");
    }
}
