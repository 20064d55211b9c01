/*
 * Checks the package-channel lookup in both its blocking and its listener form, against a local
 * SdkServer that is started for each test with a signing secret and one package-to-channel
 * mapping. setUp has to start the server before it builds the fetcher, because the fetcher is
 * pointed at the server's URL; tearDown stops the server again. The blocking tests expect the
 * mapped channel for the known package and the empty string for every failure path. The async
 * tests gather listener calls into thread-safe lists, then check that there was a single delivery,
 * that it came off the calling thread, and that a slow answer yields an empty channel.
 */
package com.ixtavio.mobad.pkgchannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.content.Context;

import com.ixtavio.mobad.biz.tasks.channel.ChannelTaskConfig;
import com.ixtavio.mobad.callback.PkgChannelListener;
import com.ixtavio.mobad.service.config.SdkServiceConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class PkgChannelFetcherTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private SdkServer server;
    private PkgChannelFetcher fetcher;
    /**
     * Copy-on-write lists, because the listener writes from another thread while the test thread
     * reads after its sleep.
     */
    private final List<String> results = new CopyOnWriteArrayList<>();
    private final List<Thread> threads = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // This secret has to match the one given to SdkServiceConfig below. A mismatch makes every
        // lookup come back empty, as the wrong-sign case shows.
        server = SdkServer.start("secret", Collections.singletonMap("com.example.game", "ch-42"));
        SdkServiceConfig.getInstance().init("app-1", "key", "secret");
        fetcher = new PkgChannelFetcher(app, new ChannelTaskConfig(server.getUrl()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void knownPackageGivesItsChannel() {
        assertEquals("ch-42", fetcher.fetchPkgChannel("com.example.game"));
    }

    @Test
    public void failuresGiveEmpty() {
        assertEquals("", fetcher.fetchPkgChannel("com.example.other"));
        assertEquals("", fetcher.fetchPkgChannel(null));
        assertEquals("", fetcher.fetchPkgChannel(""));
        // Switching the client secret breaks the request signature while the server stays up, so
        // only the signing can be at fault.
        SdkServiceConfig.getInstance().init("app-1", "key", "not-the-secret");
        assertEquals("wrong sign", "", fetcher.fetchPkgChannel("com.example.game"));
        // The secret is restored first, so that the server-down case can fail only because the
        // server is stopped.
        SdkServiceConfig.getInstance().init("app-1", "key", "secret");
        server.stop();
        assertEquals("server down", "", fetcher.fetchPkgChannel("com.example.game"));
    }

    /** Starts an async fetch and waits past the 500 ms limit and any late answer. */
    private void fetchAsync(String name) throws Exception {
        fetcher.fetchPkgChannelAsync(name, new PkgChannelListener() {
            @Override
            public void onResult(String pkgName, String channel) {
                results.add(pkgName + "=" + channel);
                threads.add(Thread.currentThread());
            }
        });
        // 1200 ms outlasts both the 500 ms limit and the 800 ms delayed answer, so a second, late
        // listener call would also land in results.
        Thread.sleep(1200);
    }

    @Test
    public void asyncCallsItsListenerOnceOffTheCallersThread() throws Exception {
        fetcher.fetchPkgChannel("com.example.game"); // warms up, so 500 ms measure the answer only
        fetchAsync("com.example.game");
        // A one-element list proves the listener ran exactly once.
        assertEquals(Collections.singletonList("com.example.game=ch-42"), results);
        assertNotSame(Thread.currentThread(), threads.get(0));
    }

    @Test
    public void asyncGivesEmptyPast500Ms() throws Exception {
        // The 800 ms delay passes the 500 ms limit, so the listener must get an empty channel. The
        // sleep outlasts the late answer, so a second call would break the one-element check.
        server.setDelayMillis(800);
        fetchAsync("com.example.game");
        assertEquals(Collections.singletonList("com.example.game="), results);
    }
}
