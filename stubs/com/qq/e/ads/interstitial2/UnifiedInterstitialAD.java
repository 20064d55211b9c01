/*
 * Stands in for the first third-party ad SDK (com.qq.e.*): the interstitial (fill keys and error
 * codes: see com.qq.e.comm.util.AdError). show() plays a received ad through once: opened,
 * exposure, closed; a show with no received ad does nothing.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

import standin.FillData;

public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean received;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        final JSONObject ad = FillData.get(posId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ad == null) {
                    listener.onNoAD(AdError.noAd(posId));
                    return;
                }
                received = true;
                listener.onADReceive();
            }
        });
    }

    public void show() {
        if (!received) {
            return;
        }
        received = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADOpened();
                listener.onADExposure();
                listener.onADClosed();
            }
        });
    }

    public void destroy() {
        received = false;
        handler.removeCallbacksAndMessages(null);
    }
}
