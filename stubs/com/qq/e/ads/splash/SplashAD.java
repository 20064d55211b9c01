/*
 * Stands in for the first third-party ad SDK (com.qq.e.*): the splash (fill keys and error codes:
 * see com.qq.e.comm.util.AdError). fetchAndShowIn puts the ad's title in the container, presents
 * and exposes it, ticks every second of a 5 s show (5000, 4000, ... 1000 ms left) and dismisses;
 * a click on the ad is a click, a click on the skip view dismisses at once. The fill is read at
 * once, so the fetch timeout never runs out.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

import standin.FillData;

public class SplashAD {
    private static final long SHOW_MS = 5000;

    private final Activity activity;
    private final View skipView;
    private final String posId;
    private final SplashADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean dismissed;

    public SplashAD(Activity activity, View skipView, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.skipView = skipView;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        final JSONObject ad = FillData.get(posId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ad == null) {
                    listener.onNoAD(AdError.noAd(posId));
                    return;
                }
                TextView adView = new TextView(activity);
                adView.setText(ad.optString("title"));
                adView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                    }
                });
                container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                skipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                listener.onADPresent();
                listener.onADExposure();
                tick(SHOW_MS);
            }
        });
    }

    private void tick(final long left) {
        if (left <= 0) {
            dismiss();
            return;
        }
        listener.onADTick(left);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick(left - 1000);
            }
        }, 1000);
    }

    private void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        handler.removeCallbacksAndMessages(null);
        listener.onADDismissed();
    }
}
