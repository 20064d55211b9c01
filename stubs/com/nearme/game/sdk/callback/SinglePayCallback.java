/* Stand-in for the game-centre billing SDK's pay callback (not the vendor's code). */
package com.nearme.game.sdk.callback;

import com.nearme.game.sdk.common.model.biz.PayInfo;

public interface SinglePayCallback {
    void onSuccess(String result);

    void onFailure(String message, int code);

    /** The SDK's own pay is not open in the user's region. */
    void onCallCarrierPay(PayInfo payInfo, boolean needGuideSms);
}
