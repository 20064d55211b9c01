/*
 * Robolectric tests for shared helpers: AdLoader's one-load-at-a-time rule, the hex digest, cache
 * file naming against the video-cache directory, and screen ratio and dp conversion under fixed
 * device qualifiers.
 */
package com.ixtavio.cmn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixtavio.cmn.an.crypt.DigestTool;
import com.ixtavio.cmn.an.syssvc.screen.ScreenTool;
import com.ixtavio.cmn.cache.CacheFileTool;
import com.ixtavio.cmn.load.AdLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CmnToolsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void loaderRunsOneLoadAtATime() {
        // The listener only stores each callback, so the test settles loads by hand and counts how
        // many loads started.
        final List<AdLoader.LoadCallback> loads = new ArrayList<>();
        AdLoader loader = new AdLoader(new AdLoader.LoadListener() {
            @Override
            public void onLoad(AdLoader.LoadCallback callback) {
                loads.add(callback);
            }
        });
        loader.load();
        loader.load();
        assertEquals("no second load while one is in flight", 1, loads.size());
        loads.get(0).onSuccess();
        loader.load();
        assertEquals("a load after settling runs again", 2, loads.size());
        // The first callback already settled with onSuccess, so its onFail must not end the load
        // started after it, and the next load() is still refused.
        loads.get(0).onFail();
        loader.load();
        assertEquals("a stale callback settles nothing", 2, loads.size());
        loads.get(1).onFail();
        loader.load();
        assertEquals(3, loads.size());
    }

    @Test
    public void digestIsMd5Hex() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", DigestTool.digest("abc"));
    }

    @Test
    public void cacheFileNames() throws Exception {
        String url = "http://127.0.0.1/v/clip.mp4?t=1";
        String name = CacheFileTool.createFileName(app, url);
        assertEquals(name, CacheFileTool.createFileName(app, url));
        // Names are 32 lowercase hex digits plus .mp4, stable for one url and different when the
        // url changes.
        assertTrue(name, name.matches("[0-9a-f]{32}\\.mp4"));
        assertNotEquals(name, CacheFileTool.createFileName(app, url + "2"));
        // getCachedFileName gives "" until a file of that name exists in cacheDir/video-cache.
        assertEquals("", CacheFileTool.getCachedFileName(app, url));
        File dir = new File(app.getCacheDir(), "video-cache");
        dir.mkdirs();
        assertTrue(new File(dir, name).createNewFile());
        assertEquals(name, CacheFileTool.getCachedFileName(app, url));
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void screenRatioIsLongOverShortSide() {
        // 760 dp by 360 dp gives 760 / 360 = 2.1111112 as a float, compared exactly.
        assertTrue(2.1111112F == ScreenTool.getScreenRatio(app));
        // xxhdpi has density 3, so 16 dp becomes 48 px.
        assertEquals(48, ScreenTool.dip2px(app, 16));
    }
}
