/*
 * Posted by GdtSplashListener.onNoAD to report the dismiss after a delay. outer.outer is the
 * splash ad; if it was destroyed in the meantime, nothing is called.
 */
package com.ixtavio.mobad.gdt;

final class GdtSplashDismissTask implements Runnable {

    final GdtSplashListener outer;

    GdtSplashDismissTask(GdtSplashListener outer) {
         this.outer = outer;
     }

    @Override
    public void run() {
        if (outer.outer.destroyed) {
            return;
        }
        if (outer.outer.callback != null) {
            outer.outer.callback.onDismiss();
        }
    }
}
