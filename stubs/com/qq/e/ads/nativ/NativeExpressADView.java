/*
 * Stands in for the first third-party ad SDK (com.qq.e.*): a template ad's view. render() lays out
 * the title and description; a rendered view is exposed once it is attached to a window, and a
 * click on it is a click.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONObject;

public class NativeExpressADView extends FrameLayout {
    private final JSONObject ad;
    private final NativeExpressAD.NativeExpressADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean rendered;
    private boolean exposed;

    NativeExpressADView(Context context, JSONObject ad, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.ad = ad;
        this.listener = listener;
        setLayoutParams(new ViewGroup.LayoutParams(size.width == ADSize.FULL_WIDTH ? ViewGroup.LayoutParams.MATCH_PARENT : size.width,
                size.height == ADSize.AUTO_HEIGHT ? ViewGroup.LayoutParams.WRAP_CONTENT : size.height));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rendered) {
                    post(false);
                }
            }
        });
    }

    /**
     * The layout is built at once and onRenderSuccess follows on the next main-loop turn; this
     * stub never calls onRenderFail, which the real SDK raises when a template fails to render.
     */
    public void render() {
        removeAllViews();
        TextView text = new TextView(getContext());
        text.setText(ad.optString("title") + "\n" + ad.optString("description"));
        addView(text);
        rendered = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRenderSuccess(NativeExpressADView.this);
            }
        });
        if (isAttachedToWindow()) {
            expose();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (rendered) {
            expose();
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
                if (exposure) {
                    listener.onADExposure(NativeExpressADView.this);
                } else {
                    listener.onADClicked(NativeExpressADView.this);
                }
            }
        });
    }

    public void destroy() {
        rendered = false;
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
