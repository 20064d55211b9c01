/*
 * Maps media URLs to local proxy URLs through one shared VideoProxyServer. The server is created
 * lazily with double-checked locking, using the default cache size and directory. Its file name
 * generator reuses a cached file name for a URL when one exists and otherwise creates one.
 */
package com.ixtavio.mobad.videoproxy;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.cmn.an.text.StringTool;
import com.ixtavio.cmn.cache.CacheFileTool;
import com.ixtavio.videocache.VideoProxyServer;
import com.ixtavio.videocache.file.FileNameGenerator;

public final class VideoProxyUtils {
    /**
     * A private lock object for the one-time build. The volatile field lets other threads see the
     * finished server without locking.
     */
    private static final byte[] cacheLock = new byte[0];
    private static volatile VideoProxyServer proxyServer = null;

    /**
     * The first caller's application context builds the server. The file name generator keeps
     * using that application context for every later URL.
     */
    private static VideoProxyServer getProxyServer(Context context) {
        if (proxyServer == null) {
            synchronized (cacheLock) {
                if (proxyServer == null) {
                    final Context appContext = context.getApplicationContext();
                    proxyServer = new VideoProxyServer.Builder(appContext).fileNameGenerator(new FileNameGenerator() {
                        @Override
                        public String generate(String url) {
                            String fileName = CacheFileTool.getCachedFileName(appContext, url);
                            // An empty cached name counts as not cached, so a new name is created.
                            return TextUtils.isEmpty(fileName) ? CacheFileTool.createFileName(appContext, url) : fileName;
                        }
                    }).withDefaultCacheSize().withDefaultCacheDir().build();
                }
            }
        }
        return proxyServer;
    }

    public static String getProxyUrl(Context context, String url) {
        String proxyUrl = "";
        // A null context or an empty URL returns the empty string without creating the server.
        if (context != null && !StringTool.isNullOrEmpty(url)) {
            proxyUrl = getProxyServer(context).getProxyUrl(url);
        }
        LogTool.debug("VideoProxyUtils", "getProxyUrl=" + proxyUrl);
        return proxyUrl;
    }
}
