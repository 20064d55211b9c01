/*
 * Stands in for the first third-party ad SDK (com.qq.e.*): the native ad loader (fill keys and
 * error codes: see com.qq.e.comm.util.AdError). A fill entry is one ad.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import standin.FillData;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public NativeUnifiedAD(Context context, String appId, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(int count) {
        final JSONObject ad = FillData.get(posId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ad == null) {
                    listener.onNoAD(AdError.noAd(posId));
                    return;
                }
                List<NativeUnifiedADData> list = new ArrayList<>();
                list.add(new NativeUnifiedADData(ad));
                listener.onADLoaded(list);
            }
        });
    }
}
