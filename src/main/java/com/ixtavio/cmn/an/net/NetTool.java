/*
 * execute reads each executor once from its volatile field and picks one by the URL's scheme. It
 * falls back to executePlain, which sends the request on HttpURLConnection and returns the status
 * with the whole body.
 */
package com.ixtavio.cmn.an.net;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Runs the SDK's HTTP requests: through the executor installed for the URL's scheme (http or https),
 * else on a plain HttpURLConnection.
 */
public final class NetTool {
    private static volatile HttpExecutor httpExecutor;
    private static volatile HttpsExecutor httpsExecutor;

    private NetTool() {
    }

    public static void setHttpExecutor(HttpExecutor executor) {
        httpExecutor = executor;
    }

    public static void setHttpsExecutor(HttpsExecutor executor) {
        httpsExecutor = executor;
    }

    public static NetResponse execute(Context context, NetRequest request) throws Exception {
        // The start time is taken before dispatch and handed to the chosen executor.
        long start = System.currentTimeMillis();
        String url = request.getUrl();
        HttpExecutor http = httpExecutor;
        HttpsExecutor https = httpsExecutor;
        if (url.regionMatches(true, 0, "https:", 0, 6)) {
            if (https != null) {
                return https.execute(context, start, request);
            }
        } else if (http != null && url.regionMatches(true, 0, "http:", 0, 5)) {
            return http.execute(context, start, request);
        }
        return executePlain(request);
    }

    private static NetResponse executePlain(NetRequest request) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            // Connecting and reading each time out after ten seconds.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod(request.getMethod());
            if (request.getHeaders() != null) {
                for (Map.Entry<String, String> e : request.getHeaders().entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            // Output is enabled only when there is a body, so requests without one send nothing.
            if (request.getBody() != null) {
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(request.getBody());
                out.close();
            }
            int code = conn.getResponseCode();
            // Statuses of 400 and above are read from the error stream, which may be null and then
            // gives an empty body. An error status is returned, not thrown.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            if (in != null) {
                byte[] b = new byte[4096];
                for (int n; (n = in.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
                in.close();
            }
            return new NetResponse(code, buf.toByteArray());
        } finally {
            // The connection is released in finally, even when a read or write throws.
            conn.disconnect();
        }
    }
}
