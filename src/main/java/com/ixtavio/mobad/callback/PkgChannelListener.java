/*
 * Receives a package name together with the channel found for it.
 */
package com.ixtavio.mobad.callback;

public interface PkgChannelListener {
    void onResult(String pkgName, String channel);
}
