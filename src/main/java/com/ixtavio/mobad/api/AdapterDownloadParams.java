package com.ixtavio.mobad.api;

/**
 * A download as the integrator's ApiAdapter sees it: the file's URL and the app's package name.
 */
public final class AdapterDownloadParams {
    public final String url;
    public final String packageName;

    public AdapterDownloadParams(String url, String packageName) {
        this.url = url;
        this.packageName = packageName;
    }
}
