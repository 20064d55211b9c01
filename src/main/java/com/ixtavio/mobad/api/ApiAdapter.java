package com.ixtavio.mobad.api;

/**
 * The integrator's download config: null keeps the SDK's default.
 */
public interface ApiAdapter {
    InterstitialAdapter getConfig(AdapterDownloadParams params);
}
