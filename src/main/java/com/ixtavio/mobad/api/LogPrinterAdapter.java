/*
 * Routes the logging interface to a LogAdapter. Each method passes its tag, message and throwable
 * unchanged to the same-named adapter method.
 */
package com.ixtavio.mobad.api;

import com.ixtavio.cmn.an.log.LogPrinter;

final class LogPrinterAdapter implements LogPrinter {
    /**
     * Receives every call; this class does no filtering or level check of its own.
     */
    final LogAdapter adapter;

    LogPrinterAdapter(LogAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void verbose(String tag, String msg) {
        adapter.verbose(tag, msg);
    }

    @Override
    public final void verbose(String tag, String msg, Throwable tr) {
        adapter.verbose(tag, msg, tr);
    }

    @Override
    public final void debug(String tag, String msg) {
        adapter.debug(tag, msg);
    }

    @Override
    public final void debug(String tag, String msg, Throwable tr) {
        adapter.debug(tag, msg, tr);
    }

    @Override
    public final void info(String tag, String msg) {
        adapter.info(tag, msg);
    }

    @Override
    public final void info(String tag, String msg, Throwable tr) {
        adapter.info(tag, msg, tr);
    }

    @Override
    public final void warn(String tag, String msg) {
        adapter.warn(tag, msg);
    }
}
