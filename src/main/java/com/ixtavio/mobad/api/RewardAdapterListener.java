package com.ixtavio.mobad.api;

import android.content.Context;

import com.ixtavio.cmn.an.net.HttpExecutor;
import com.ixtavio.cmn.an.net.NetRequest;
import com.ixtavio.cmn.an.net.NetResponse;
import com.ixtavio.mobad.api.RewardAdapter;

final class RewardAdapterListener implements HttpExecutor {

    final RewardAdapter adapter;

    RewardAdapterListener(RewardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void cancel(long result) throws Exception {
    }

    @Override
    public final NetResponse execute(Context context, long startTimeMillis, NetRequest config) throws Exception {
        return AdapterBridge.getDispatchResult(adapter.getResult(AdapterBridge.convertRequest(config)));
    }

}
