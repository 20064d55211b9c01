/*
 * Results of a native ad load: the list of ad data, a load failure, or an error tied to one ad.
 */
package com.ixtavio.mobad.api.listener;

import com.ixtavio.mobad.api.params.INativeAdData;
import com.ixtavio.mobad.api.params.NativeAdError;

import java.util.List;

public interface INativeAdListener {
    void onAdSuccess(List<INativeAdData> adDataList);

    void onAdFailed(NativeAdError error);

    void onAdError(NativeAdError error, INativeAdData adData);
}
