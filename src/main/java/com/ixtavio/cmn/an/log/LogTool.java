/*
 * Each call reads the volatile printer once into a local, so a setPrinter on another thread cannot
 * change it between the null check and the call. setPrinter(null) returns all logging to
 * android.util.Log.
 */
package com.ixtavio.cmn.an.log;

import android.util.Log;

/**
 * Logs through android.util.Log, or through the printer installed with setPrinter.
 */
public final class LogTool {
    /**
     * The field is volatile so that a printer set on one thread is seen by every logging thread.
     */
    private static volatile LogPrinter printer;

    private LogTool() {
    }

    public static void setPrinter(LogPrinter logPrinter) {
        printer = logPrinter;
    }

    public static void debug(String tag, String msg) {
        LogPrinter p = printer;
        if (p != null) {
            p.debug(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }

    public static void debug(String tag, String msg, Throwable tr) {
        LogPrinter p = printer;
        if (p != null) {
            p.debug(tag, msg, tr);
        } else {
            Log.d(tag, msg, tr);
        }
    }

    public static void info(String tag, String msg) {
        LogPrinter p = printer;
        if (p != null) {
            p.info(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        LogPrinter p = printer;
        if (p != null) {
            p.warn(tag, msg);
        } else {
            Log.w(tag, msg);
        }
    }

    public static void warn(String tag, String msg, Throwable tr) {
        LogPrinter p = printer;
        if (p != null) {
            // LogPrinter has no warn that takes a throwable, so the throwable's toString is
            // appended to the message.
            p.warn(tag, msg + ": " + tr);
        } else {
            Log.w(tag, msg, tr);
        }
    }
}
