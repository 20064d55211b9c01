package com.ixtavio.mobad.core.base;

/**
 * The SDK's config holder that AdFactoryBase hands on; ResultCallback reports an outcome.
 */
public class ConfigStore {

    public ConfigStore() {
    }

    public interface ResultCallback {
        void onSuccess();

        void onFailure(int code, String msg);
    }
}
