/*
 * A native ad resource described by its URL and an MD5 string.
 */
package com.ixtavio.mobad.ad.nativead;

public interface NativeAdConfig {
    String getUrl();

    String getMd5();
}
