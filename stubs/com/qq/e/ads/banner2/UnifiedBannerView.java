/*
 * Stands in for the first third-party ad SDK (com.qq.e.*): the banner view (fill keys and error
 * codes: see com.qq.e.comm.util.AdError). A received ad shows its title, description and a close
 * button (content description "close"); it is exposed once it is attached to a window, a click on
 * the view is a click, a click on the close button closes it.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

import standin.FillData;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean received;
    private boolean exposed;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (received) {
                    listener.onADClicked();
                }
            }
        });
    }

    /** The stand-in loads only when asked; it does not refresh. */
    public void setRefresh(int seconds) {
    }

    public void setDownConfirmPolicy(DownAPPConfirmPolicy policy) {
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
                showAd(ad);
                listener.onADReceive();
                if (isAttachedToWindow()) {
                    expose();
                }
            }
        });
    }

    private void showAd(JSONObject ad) {
        removeAllViews();
        LinearLayout texts = new LinearLayout(getContext());
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getContext());
        title.setText(ad.optString("title"));
        texts.addView(title);
        TextView description = new TextView(getContext());
        description.setText(ad.optString("description"));
        texts.addView(description);
        addView(texts);
        TextView close = new TextView(getContext());
        close.setText("X");
        close.setContentDescription("close");
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClosed();
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.END));
        received = true;
        exposed = false;
    }

    private void expose() {
        exposed = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADExposure();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (received && !exposed) {
            expose();
        }
    }

    public void destroy() {
        received = false;
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
