/*
 * Stands in for the first third-party ad SDK (com.qq.e.*): the template ad loader (fill keys and
 * error codes: see com.qq.e.comm.util.AdError). A fill entry is one template view.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import standin.FillData;

public class NativeExpressAD {
    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> views);

        void onNoAD(AdError adError);

        void onRenderSuccess(NativeExpressADView view);

        void onRenderFail(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);
    }

    private final Context context;
    private final ADSize size;
    private final String posId;
    private final NativeExpressADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public NativeExpressAD(Context context, ADSize size, String appId, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.size = size;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Empty body: the chosen browser type is ignored in this stub, while the real SDK uses it to
     * decide where a clicked ad opens.
     */
    public void setBrowserType(BrowserType type) {
    }

    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
    }

    /**
     * count is ignored: this stub hands back at most one view, from one fill entry, while the real
     * SDK can return up to count ads.
     */
    public void loadAD(int count) {
        final JSONObject ad = FillData.get(posId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ad == null) {
                    listener.onNoAD(AdError.noAd(posId));
                    return;
                }
                List<NativeExpressADView> views = new ArrayList<>();
                views.add(new NativeExpressADView(context, ad, size, listener));
                listener.onADLoaded(views);
            }
        });
    }
}
