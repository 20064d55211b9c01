// Stands in for the SDK's own server, for the package-channel request that PkgChannelFetcher posts
// (JSON over HTTP). It listens on 127.0.0.1 at a port chosen at start and answers from the data
// given to it: the channel of each download package, and the app secret it expects. Answers (HTTP
// 200, JSON): {"code":0,"channel":"<channel>"}; {"code":1,"msg":"bad request"} for a body that is
// no JSON object; {"code":2,"msg":"wrong sign"} when the sign is not the MD5 hex of "329" + deviceId
// + appId + appKey + <expected secret> + userAgent + packageName + downloadPkgName (fields of the
// body); {"code":3,"msg":"unknown package"} for a download package it has no channel for.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SdkServer {
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, String> channels;
    private final String appSecret;
    private volatile long delayMillis;

    private SdkServer(String appSecret, Map<String, String> channels) throws Exception {
        this.appSecret = appSecret;
        this.channels = new HashMap<>(channels);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    Thread.sleep(delayMillis);
                    byte[] out = answer(readAll(exchange.getRequestBody())).getBytes(StandardCharsets.UTF_8);
                    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                    exchange.sendResponseHeaders(200, out.length);
                    OutputStream os = exchange.getResponseBody();
                    os.write(out);
                    os.close();
                } catch (Exception e) {
                    // stopped while waiting, or the client went away
                } finally {
                    exchange.close();
                }
            }
        });
        server.setExecutor(executor);
        server.start();
    }

    /**
     * Starts a server that knows these download packages (name to channel) and expects this secret.
     */
    public static SdkServer start(String appSecret, Map<String, String> channels) throws Exception {
        return new SdkServer(appSecret, channels);
    }

    /**
     * The channel address to give ChannelTaskConfig.
     */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/channel";
    }

    /**
     * Every later answer waits this long first.
     */
    public void setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private String answer(String body) throws Exception {
        JSONObject req;
        try {
            req = new JSONObject(body);
        } catch (Exception e) {
            return "{\"code\":1,\"msg\":\"bad request\"}";
        }
        String pkg = req.optString("downloadPkgName");
        String expected = md5Hex("329" + req.optString("deviceId") + req.optString("appId") + req.optString("appKey")
                + appSecret + req.optString("userAgent") + req.optString("packageName") + pkg);
        if (!expected.equals(req.optString("sign"))) {
            return "{\"code\":2,\"msg\":\"wrong sign\"}";
        }
        String channel = channels.get(pkg);
        if (channel == null) {
            return "{\"code\":3,\"msg\":\"unknown package\"}";
        }
        return new JSONObject().put("code", 0).put("channel", channel).toString();
    }

    private static String readAll(InputStream in) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String md5Hex(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }
}
