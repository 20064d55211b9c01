/*
 * Native template ad that loads with TempletLoadParams and can be destroyed.
 */
package com.ixtavio.mobad.ad.templet;

public interface NativeTempletAd2 {
    void load(TempletLoadParams params);

    void destroy();
}
