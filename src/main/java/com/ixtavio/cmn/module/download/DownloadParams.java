package com.ixtavio.cmn.module.download;

/**
 * What the SDK is about to download: the file's URL and the app's package name.
 */
public final class DownloadParams {
    private final String url;
    private final String packageName;

    public DownloadParams(String url, String packageName) {
        this.url = url;
        this.packageName = packageName;
    }

    public String getUrl() {
        return url;
    }

    public String getPackageName() {
        return packageName;
    }
}
