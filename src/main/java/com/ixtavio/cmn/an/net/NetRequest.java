package com.ixtavio.cmn.an.net;

import java.util.Map;

/**
 * An HTTP request the SDK makes: method, URL, headers (may be null) and body (null for none).
 */
public final class NetRequest {
    private final String method;
    private final String url;
    private final Map<String, String> headers;
    private final byte[] body;

    public NetRequest(String method, String url, Map<String, String> headers, byte[] body) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.body = body;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public byte[] getBody() {
        return body;
    }
}
