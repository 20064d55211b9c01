/*
 * Stand-in for the game-centre billing SDK (not the vendor's code). No payment is ever made:
 * doSinglePay answers unpaid (onFailure) unless the run's own call to setNextResult(...) chose
 * PAID (onSuccess) or CARRIER (onCallCarrierPay, region not open) for the next pay only.
 * It records the last PayInfo and counts onExit calls; reset() clears all of it.
 */
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;

import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;

public class GameCenterSDK {
    public static final int UNPAID = 0;
    public static final int PAID = 1;
    public static final int CARRIER = 2;
    /** Failure code of an unpaid answer. */
    public static final int CODE_UNPAID = 1004;

    private static GameCenterSDK sInstance;
    private static String sAppSecret;
    private static int sNextResult = UNPAID;
    private static PayInfo sLastPayInfo;
    private static int sExitCount;

    public static void init(String appSecret, Context context) {
        sAppSecret = appSecret;
        sInstance = new GameCenterSDK();
    }

    public static GameCenterSDK getInstance() {
        return sInstance;
    }

    /** A run's own choice of the next pay's answer (UNPAID, PAID or CARRIER). */
    public static void setNextResult(int result) {
        sNextResult = result;
    }

    public static void reset() {
        sInstance = null;
        sAppSecret = null;
        sNextResult = UNPAID;
        sLastPayInfo = null;
        sExitCount = 0;
    }

    public static String getAppSecret() {
        return sAppSecret;
    }

    public static PayInfo getLastPayInfo() {
        return sLastPayInfo;
    }

    public static int getExitCount() {
        return sExitCount;
    }

    /** The SDK's exit dialog, taken as confirmed. */
    public void onExit(Activity activity, GameExitCallback callback) {
        sExitCount++;
        callback.exitGame();
    }

    public void doSinglePay(Activity activity, PayInfo payInfo, SinglePayCallback callback) {
        sLastPayInfo = payInfo;
        int result = sNextResult;
        sNextResult = UNPAID;
        if (result == PAID) {
            callback.onSuccess("paid " + payInfo.getAmount());
        } else if (result == CARRIER) {
            callback.onCallCarrierPay(payInfo, false);
        } else {
            callback.onFailure("not paid", CODE_UNPAID);
        }
    }
}
