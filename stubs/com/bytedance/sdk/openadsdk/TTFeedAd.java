/*
 * Stand-in for the second third-party ad SDK: a feed ad made from one fill entry (keys in
 * TTAdNative). After registerViewForInteraction a click on a creative view is a creative click, a
 * click on another click view a plain click, and each time the container is attached to a window
 * (or at once when it already is) the show is reported.
 */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class TTFeedAd implements TTNativeAd {
    private final JSONObject fill;

    TTFeedAd(JSONObject fill) {
        this.fill = fill;
    }

    @Override
    public String getTitle() {
        return fill.optString("title", null);
    }

    @Override
    public String getDescription() {
        return fill.optString("description", null);
    }

    @Override
    public TTImage getIcon() {
        return fill.has("iconUrl") ? new TTImage(fill.optString("iconUrl")) : null;
    }

    @Override
    public List<TTImage> getImageList() {
        List<TTImage> images = new ArrayList<>();
        if (fill.has("imageUrl")) {
            images.add(new TTImage(fill.optString("imageUrl")));
        }
        return images;
    }

    @Override
    public int getImageMode() {
        return fill.optInt("imageMode", 3);
    }

    @Override
    public String getButtonText() {
        return fill.optString("buttonText", null);
    }

    @Override
    public int getInteractionType() {
        return fill.optInt("interactionType", 1);
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, final AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(v, TTFeedAd.this);
                }
            });
        }
        for (View view : creativeViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdCreativeClick(v, TTFeedAd.this);
                }
            });
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShow(TTFeedAd.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        if (container.isAttachedToWindow()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdShow(TTFeedAd.this);
                }
            });
        }
    }
}
