package com.ixtavio.mobad.api;

/**
 * The integrator's executor for the SDK's https: requests.
 */
public interface InterstitialVideoAdapter {
    AdapterResponse getResult(AdapterRequest request) throws Exception;
}
