/*
 * Stand-in for the second third-party ad SDK: the manager that hands out the ad loader.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
