/*
 * Stand-in for the second third-party ad SDK: its entry point. init makes the
 * ad manager; before init there is no manager (null).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static TTAdManager manager;

    private TTAdSdk() {
    }

    public static synchronized void init(Context context, String appId) {
        manager = new TTAdManager();
    }

    public static synchronized TTAdManager getAdManager() {
        return manager;
    }
}
