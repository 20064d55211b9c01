/*
 * Checks VideoProxyUtils.getProxyUrl in a single test, so that a destroyed Activity is the first
 * caller the proxy sees. With nothing cached, the URL comes back unchanged. The activity is then
 * dropped and garbage collection is pushed until the weak reference clears. After a file is
 * created in the cache directory under the name CacheFileTool gives the URL, the call returns that
 * file's URI, and a null context or an empty URL gives the empty string.
 */
package com.ixtavio.mobad.videoproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.ixtavio.cmn.cache.CacheFileTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
public class VideoProxyUtilsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** One test: the proxy server is built once per process, with the first caller's app context. */
    @Test
    public void proxyUrlIsTheCachedFileElseTheUrl() throws Exception {
        String url = "http://127.0.0.1/v/clip.mp4";
        // Already destroyed when it is passed in, so any reference still holding it afterwards
        // would be a leak.
        Activity first = Robolectric.buildActivity(Activity.class).setup().destroy().get();
        WeakReference<Activity> firstRef = new WeakReference<>(first);
        assertEquals(url, VideoProxyUtils.getProxyUrl(first, url));
        // Removes the only strong reference, leaving just the weak one.
        first = null;
        // Up to 50 rounds of GC plus a 20 ms sleep, about one second in all.
        for (int i = 0; i < 50 && firstRef.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        // the server keeps no hold on the first caller's activity
        assertNull(firstRef.get());
        // The test expects the proxy to look for cached clips in this cache subdirectory, under
        // the name CacheFileTool derives from the URL.
        File dir = new File(app.getCacheDir(), "video-cache");
        dir.mkdirs();
        File cached = new File(dir, CacheFileTool.createFileName(app, url));
        assertTrue(cached.createNewFile());
        assertEquals(Uri.fromFile(cached).toString(), VideoProxyUtils.getProxyUrl(app, url));
        assertEquals("", VideoProxyUtils.getProxyUrl(null, url));
        assertEquals("", VideoProxyUtils.getProxyUrl(app, ""));
    }
}
