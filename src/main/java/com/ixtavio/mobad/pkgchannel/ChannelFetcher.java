package com.ixtavio.mobad.pkgchannel;

import com.ixtavio.mobad.callback.PkgChannelListener;

/**
 * Gives the channel of a download package name, "" when there is none.
 */
public interface ChannelFetcher {
    String fetchPkgChannel(String downloadPkgName);

    void fetchPkgChannelAsync(String downloadPkgName, PkgChannelListener listener);
}
