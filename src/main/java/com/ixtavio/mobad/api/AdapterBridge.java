package com.ixtavio.mobad.api;

import com.ixtavio.cmn.an.net.NetRequest;
import com.ixtavio.cmn.an.net.NetResponse;
import com.ixtavio.cmn.module.download.DownloadParams;

/**
 * Turns the SDK's own request, response and download types into the public ones and back.
 */
final class AdapterBridge {

    private AdapterBridge() {
    }

    static AdapterRequest convertRequest(NetRequest request) {
        return new AdapterRequest(request.getUrl(), request.getMethod(), request.getHeaders(), request.getBody());
    }

    static NetResponse getDispatchResult(AdapterResponse response) {
        return new NetResponse(response.code, response.body);
    }

    static AdapterDownloadParams convertDownloadParams(DownloadParams params) {
        return new AdapterDownloadParams(params.getUrl(), params.getPackageName());
    }
}
