package com.ixtavio.mobad.api;

import android.content.Context;

/**
 * Marks the strategy as fetched once the dispatch rows are applied.
 */
final class InitCallbackTask implements Runnable {
    private final AdFactoryBase factory;

    InitCallbackTask(AdFactoryBase factory, Context context, boolean isDebug) {
        this.factory = factory;
    }

    @Override
    public void run() {
        factory.strategyInited = true;
    }
}
