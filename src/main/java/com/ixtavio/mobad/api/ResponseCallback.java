/*
 * Turns a response on the extended Callback into a ConfigStore.ResultCallback outcome: code 1
 * counts as success and any other code as failure.
 */
package com.ixtavio.mobad.api;

import com.ixtavio.mobad.core.base.ConfigStore;

final class ResponseCallback extends com.nearme.instant.router.callback.Callback {

    final ApiDispatcher outer;
    final ConfigStore.ResultCallback callback;

    ResponseCallback(ApiDispatcher outer, ConfigStore.ResultCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public final void onResponse(com.nearme.instant.router.callback.Callback.Response response) {
        // For example, a response code of 0 or 2 reaches onFailure with that code and the response
        // message. A null callback makes both branches do nothing.
        if (response.getCode() == 1) {
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            if (callback != null) {
                callback.onFailure(response.getCode(), response.getMsg());
            }
        }
    }

}
