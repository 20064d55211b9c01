/*
 * Native load result: either a list of ad items or an error code and message.
 */
package com.ixtavio.mobad.ad.nativead;

import java.util.List;

public interface NativeAdListener {
    void onAdLoaded(List<NativeAdData> adDataList);

    void onAdFailed(int code, String msg);
}
