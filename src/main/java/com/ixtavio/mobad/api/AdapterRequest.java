package com.ixtavio.mobad.api;

import java.util.Map;

/**
 * An SDK HTTP request as the integrator's executor sees it (headers and body may be null).
 */
public final class AdapterRequest {
    public final String url;
    public final String method;
    public final Map<String, String> headers;
    public final byte[] body;

    public AdapterRequest(String url, String method, Map<String, String> headers, byte[] body) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
    }
}
