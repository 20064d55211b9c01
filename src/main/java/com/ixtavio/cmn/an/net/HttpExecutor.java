package com.ixtavio.cmn.an.net;

import android.content.Context;

/**
 * Runs the SDK's http: requests (see NetTool.setHttpExecutor).
 */
public interface HttpExecutor {
    void cancel(long id) throws Exception;

    NetResponse execute(Context context, long startTimeMillis, NetRequest request) throws Exception;
}
