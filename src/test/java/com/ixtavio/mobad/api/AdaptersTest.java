/*
 * Checks that adapters given through InitParams take over SDK plumbing. An executor answers HTTP
 * and HTTPS requests, and without one a plain request reaches a real server. An ApiAdapter shapes
 * DownloadConfig, a LogAdapter receives LogTool output, and ApiDispatcher reports how a url
 * routes. Each test calls init with its own builder, and tearDown clears the static hooks.
 */
package com.ixtavio.mobad.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.cmn.an.net.NetRequest;
import com.ixtavio.cmn.an.net.NetTool;
import com.ixtavio.cmn.module.download.DownloadConfig;
import com.ixtavio.cmn.module.download.DownloadParams;
import com.ixtavio.mobad.biz.tasks.channel.ChannelTaskConfig;
import com.ixtavio.mobad.core.base.ConfigStore;
import com.ixtavio.mobad.pkgchannel.PkgChannelFetcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.SdkServer;
import testsupport.Fixtures;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * A synchronized list, so adds coming from several threads are serialized.
     */
    private final List<String> seen = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() {
        Fixtures.reset();
    }

    @After
    public void tearDown() {
        // Sets the static hooks back to null, so a later test does not route through this test's
        // executor, printer or supplier.
        NetTool.setHttpExecutor(null);
        NetTool.setHttpsExecutor(null);
        LogTool.setPrinter(null);
        DownloadConfig.setSupplier(null);
    }

    private void init(InitParams.Builder builder) {
        // The app secret "secret" matches the one the SdkServer below is started with.
        MobAdManager.getInstance().init(app, Fixtures.APP_ID, builder.setAppKey("key").setAppSecret("secret").build());
    }

    /** An integrator executor: records what it sees and answers a channel of its own. */
    private class Executor implements RewardAdapter, InterstitialVideoAdapter {
        @Override
        public AdapterResponse getResult(AdapterRequest request) {
            // The body is decoded as UTF-8, so a GET with an empty body leaves nothing after the
            // trailing space.
            seen.add(request.method + " " + request.url + " " + new String(request.body, StandardCharsets.UTF_8));
            return new AdapterResponse(200, "{\"code\":0,\"channel\":\"from-executor\"}".getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void integratorExecutorsAnswerTheSdkRequests() throws Exception {
        // One Executor instance per adapter type; both write to the shared seen list.
        init(new InitParams.Builder().setRewardAdapter(new Executor()).setInterstitialVideoAdapter(new Executor()));
        String url = "http://127.0.0.1:9/channel";
        // The url names port 9, yet the answer is the executor's channel, so the fetch goes
        // through the executor.
        assertEquals("from-executor", new PkgChannelFetcher(app, new ChannelTaskConfig(url)).fetchPkgChannel("com.example.game"));
        assertEquals(1, seen.size());
        // The fetch is a POST whose body is a JSON object that names the package.
        assertTrue(seen.get(0), seen.get(0).startsWith("POST " + url + " {") && seen.get(0).contains("com.example.game"));
        // A direct NetTool request over https also lands in the executor, as the second record.
        NetTool.execute(app, new NetRequest("GET", "https://127.0.0.1:9/x", null, new byte[0]));
        assertTrue(seen.get(1).startsWith("GET https://127.0.0.1:9/x"));
    }

    @Test
    public void withoutExecutorThePlainOneReachesTheServer() throws Exception {
        init(new InitParams.Builder());
        // The server uses the same secret as init and answers from-server for com.example.game.
        SdkServer server = SdkServer.start("secret", Collections.singletonMap("com.example.game", "from-server"));
        try {
            String channel = new PkgChannelFetcher(app, new ChannelTaskConfig(server.getUrl())).fetchPkgChannel("com.example.game");
            assertEquals("from-server", channel);
        } finally {
            server.stop();
        }
    }

    @Test
    public void downloadConfigCarriesIntegratorOptions() {
        init(new InitParams.Builder().setApiAdapter(new ApiAdapter() {
            @Override
            public InterstitialAdapter getConfig(AdapterDownloadParams params) {
                seen.add(params.url + " " + params.packageName);
                // Option 3 and extra option "wifi-only" must come back through
                // DownloadConfig.obtain unchanged.
                return new InterstitialAdapter(3, "wifi-only");
            }
        }));
        DownloadConfig config = DownloadConfig.obtain(app, new DownloadParams("http://127.0.0.1/a.apk", "com.example.game"));
        assertEquals(3, config.getOption());
        assertEquals("wifi-only", config.getExtraOption());
        // The adapter saw the download url and the package name from DownloadParams.
        assertEquals("http://127.0.0.1/a.apk com.example.game", seen.get(0));
    }

    @Test
    public void logToolPrintsThroughLogAdapter() {
        init(new InitParams.Builder().setLogAdapter(new LogAdapter() {
            public void verbose(String tag, String msg) { }
            public void verbose(String tag, String msg, Throwable tr) { }
            public void debug(String tag, String msg) { seen.add("d " + tag + " " + msg); }
            // The Throwable form appends the exception message, giving "d T two boom".
            public void debug(String tag, String msg, Throwable tr) { seen.add("d " + tag + " " + msg + " " + tr.getMessage()); }
            public void info(String tag, String msg) { seen.add("i " + tag + " " + msg); }
            public void info(String tag, String msg, Throwable tr) { }
            public void warn(String tag, String msg) { seen.add("w " + tag + " " + msg); }
        }));
        LogTool.debug("T", "one");
        LogTool.debug("T", "two", new Exception("boom"));
        LogTool.info("T", "three");
        LogTool.warn("T", "four");
        // containsAll ignores order and any other lines LogTool sends through the adapter.
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList("d T one", "d T two boom", "i T three", "w T four")));
    }

    @Test
    public void apiDispatcherReportsTheRoute() {
        ConfigStore.ResultCallback callback = new ConfigStore.ResultCallback() {
            public void onSuccess() { seen.add("ok"); }
            public void onFailure(int code, String msg) { seen.add(code + " " + msg); }
        };
        new ApiDispatcher(app).dispatch("instant://com.example.game/play", callback);
        new ApiDispatcher(app).dispatch("http://127.0.0.1/page", callback);
        assertEquals("ok", seen.get(0));
        assertEquals("-1 cannot route url: http://127.0.0.1/page", seen.get(1));
    }
}
