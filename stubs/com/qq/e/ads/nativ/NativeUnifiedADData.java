/*
 * Stands in for the first third-party ad SDK (com.qq.e.*): one native ad's data. Once bound to a
 * container, the ad is exposed when the container is attached to a window, and a click on one of
 * the click views is a click.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

import java.util.List;

public class NativeUnifiedADData {
    /** Pattern of an ad with one image; an ad without an image has pattern 0. */
    public static final int PATTERN_SINGLE_IMAGE = 1;

    private final JSONObject ad;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NativeADEventListener eventListener;
    private boolean exposed;

    NativeUnifiedADData(JSONObject ad) {
        this.ad = ad;
    }

    public String getTitle() {
        return ad.optString("title");
    }

    public String getDesc() {
        return ad.optString("description");
    }

    public String getIconUrl() {
        return ad.optString("iconUrl");
    }

    public String getImgUrl() {
        return ad.optString("imageUrl");
    }

    public int getAdPatternType() {
        return getImgUrl().isEmpty() ? 0 : PATTERN_SINGLE_IMAGE;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.eventListener = listener;
    }

    public void bindAdToView(Context context, ViewGroup container, List<View> clickViews) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        post(false);
                    }
                });
            }
        }
        if (container.isAttachedToWindow()) {
            expose();
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    expose();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    private void expose() {
        if (!exposed) {
            exposed = true;
            post(true);
        }
    }

    private void post(final boolean exposure) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (eventListener == null) {
                    return;
                }
                if (exposure) {
                    eventListener.onADExposed();
                } else {
                    eventListener.onADClicked();
                }
            }
        });
    }
}
