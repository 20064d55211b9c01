package com.ixtavio.mobad.api;

/**
 * The integrator's executor for the SDK's http: requests.
 */
public interface RewardAdapter {
    AdapterResponse getResult(AdapterRequest request) throws Exception;
}
