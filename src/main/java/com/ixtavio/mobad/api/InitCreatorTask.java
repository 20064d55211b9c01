package com.ixtavio.mobad.api;

import android.content.Context;

/**
 * Registers the channel creators: type 1 the first SDK's, type 2 the second SDK's.
 */
final class InitCreatorTask implements Runnable {
    private final AdFactoryBase factory;
    private final Context context;

    InitCreatorTask(AdFactoryBase factory, Context context, boolean supportSpecial) {
        this.factory = factory;
        this.context = context;
    }

    @Override
    public void run() {
        factory.registerCreator(context, 1, new com.ixtavio.mobad.gdt.GdtAdCreator());
        factory.registerCreator(context, 2, new com.ixtavio.mobad.tt.PangolinAdCreator());
    }
}
