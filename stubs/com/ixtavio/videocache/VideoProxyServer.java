// Stands in for a caching video proxy (a plain stand-in: a real one would outgrow its one caller,
// VideoProxyUtils). It serves nothing and caches nothing itself: getProxyUrl gives the file: URL of
// the cache file the generator names when that file is already in the cache dir, else the URL itself.
package com.ixtavio.videocache;

import android.content.Context;
import android.net.Uri;

import com.ixtavio.videocache.file.FileNameGenerator;

import java.io.File;

public final class VideoProxyServer {
    private final File cacheDir;
    private final FileNameGenerator generator;

    private VideoProxyServer(File cacheDir, FileNameGenerator generator) {
        this.cacheDir = cacheDir;
        this.generator = generator;
    }

    public String getProxyUrl(String url) {
        File file = new File(cacheDir, generator.generate(url));
        return file.isFile() ? Uri.fromFile(file).toString() : url;
    }

    public static final class Builder {
        private final Context context;
        private File cacheDir;
        private FileNameGenerator generator;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder fileNameGenerator(FileNameGenerator generator) {
            this.generator = generator;
            return this;
        }

        /**
         * Nothing to bound: this stand-in writes no cache files.
         */
        public Builder withDefaultCacheSize() {
            return this;
        }

        /**
         * "video-cache" under the app's cache dir (where CacheFileTool looks too).
         */
        public Builder withDefaultCacheDir() {
            this.cacheDir = new File(context.getCacheDir(), "video-cache");
            return this;
        }

        public VideoProxyServer build() {
            return new VideoProxyServer(cacheDir, generator);
        }
    }
}
