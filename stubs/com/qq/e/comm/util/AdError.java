/*
 * Stands in for the first third-party ad SDK (com.qq.e.*): its error.
 * The whole stand-in fills from standin.FillData.get(codeId), the code id being the position id
 * an SDK object was built with. An entry gives an ad with its "title", "description", "imageUrl"
 * and "iconUrl"; no entry gives the no-ad error below. Optional key: "expireMs", how long a reward
 * video stays valid after it loads (default 30 minutes; 0 makes it expire at once).
 * Callbacks come on the main looper. A shown splash ticks every second for 5 s and dismisses; a
 * shown interstitial or reward video plays through at once.
 */
package com.qq.e.comm.util;

public class AdError {
    /** No fill for the position. */
    public static final int NO_AD = 3001;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public static AdError noAd(String posId) {
        return new AdError(NO_AD, "no ad for position " + posId);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
