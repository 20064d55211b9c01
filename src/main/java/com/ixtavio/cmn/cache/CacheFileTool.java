package com.ixtavio.cmn.cache;

import android.content.Context;
import android.webkit.MimeTypeMap;

import com.ixtavio.cmn.an.crypt.DigestTool;

import java.io.File;

/**
 * Names of cached files. The cache dir is "video-cache" under the app's cache dir, the default
 * cache dir of com.ixtavio.videocache.VideoProxyServer.
 */
public final class CacheFileTool {
    private CacheFileTool() {
    }

    /**
     * A stable name per URL: the URL's digest plus the URL's file extension, if it has one
     * ("http://h/a.mp4?x=1" gives "&lt;digest&gt;.mp4").
     */
    public static String createFileName(Context context, String url) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(url);
        return DigestTool.digest(url) + (ext == null || ext.length() == 0 ? "" : "." + ext);
    }

    /**
     * The URL's file name when that file is already in the cache dir, else "".
     */
    public static String getCachedFileName(Context context, String url) {
        String name = createFileName(context, url);
        File dir = new File(context.getCacheDir(), "video-cache");
        return new File(dir, name).isFile() ? name : "";
    }
}
