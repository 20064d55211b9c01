package com.ixtavio.mobad.api;

import com.ixtavio.cmn.an.log.LogPrinter;
import com.ixtavio.mobad.api.LogAdapter;

final class LogPrinterAdapter implements LogPrinter {
    final LogAdapter adapter;

    LogPrinterAdapter(LogAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void verbose(String tag, String msg) {
    }

    @Override
    public final void verbose(String tag, String msg, Throwable tr) {
    }

    @Override
    public final void debug(String tag, String msg) {
    }

    @Override
    public final void debug(String tag, String msg, Throwable tr) {
    }

    @Override
    public final void info(String tag, String msg) {
    }

    @Override
    public final void info(String tag, String msg, Throwable tr) {
    }

    @Override
    public final void warn(String tag, String msg) {
    }
}
