/*
 * Immutable NativeAdConfig that returns the URL and MD5 string exactly as given; neither is
 * checked, so either may be null.
 */
package com.ixtavio.mobad.ad.nativead;

public final class NativeAdImage implements NativeAdConfig {
    private final String url;
    private final String md5;

    public NativeAdImage(String url, String md5) {
        this.url = url;
        this.md5 = md5;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getMd5() {
        return md5;
    }
}
