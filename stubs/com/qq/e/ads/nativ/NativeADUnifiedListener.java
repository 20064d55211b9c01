/* Stands in for the first third-party ad SDK (com.qq.e.*): native ad load events. */
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

public interface NativeADUnifiedListener {
    void onADLoaded(List<NativeUnifiedADData> adDataList);

    void onNoAD(AdError adError);
}
