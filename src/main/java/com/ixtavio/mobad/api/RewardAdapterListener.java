/*
 * Serves plain HTTP requests through a RewardAdapter. AdapterBridge converts the request, and the
 * adapter's result is wrapped back into a NetResponse.
 */
package com.ixtavio.mobad.api;

import android.content.Context;

import com.ixtavio.cmn.an.net.HttpExecutor;
import com.ixtavio.cmn.an.net.NetRequest;
import com.ixtavio.cmn.an.net.NetResponse;

final class RewardAdapterListener implements HttpExecutor {

    final RewardAdapter adapter;

    RewardAdapterListener(RewardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void cancel(long id) throws Exception {
    }

    @Override
    public final NetResponse execute(Context context, long startTimeMillis, NetRequest request) throws Exception {
        // Any exception from the conversion or the adapter propagates, since execute declares
        // throws Exception.
        return AdapterBridge.getDispatchResult(adapter.getResult(AdapterBridge.convertRequest(request)));
    }

}
