package com.ixtavio.cmn.an.net;

import android.content.Context;

/**
 * Runs the SDK's https: requests (see NetTool.setHttpsExecutor).
 */
public interface HttpsExecutor {
    void cancel(long id) throws Exception;

    NetResponse execute(Context context, long startTimeMillis, NetRequest request) throws Exception;
}
