package com.ixtavio.mobad.api;

import android.content.Context;

import com.ixtavio.mobad.core.base.ConfigStore;
import com.nearme.instant.router.InstantRouter;

/**
 * Opens an instant-app URL through the instant-app router; the outcome goes to the callback.
 */
public final class ApiDispatcher {
    private final Context context;

    public ApiDispatcher(Context context) {
        this.context = context;
    }

    public void dispatch(String url, ConfigStore.ResultCallback callback) {
        InstantRouter.route(context, url, new ResponseCallback(this, callback));
    }
}
