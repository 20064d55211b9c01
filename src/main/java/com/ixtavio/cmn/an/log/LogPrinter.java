/*
 * The sink LogTool forwards to once installed. It has levels from verbose to warn; warn has no
 * throwable form.
 */
package com.ixtavio.cmn.an.log;

public interface LogPrinter {
    void verbose(String tag, String msg);

    void verbose(String tag, String msg, Throwable tr);

    void debug(String tag, String msg);

    void debug(String tag, String msg, Throwable tr);

    void info(String tag, String msg);

    void info(String tag, String msg, Throwable tr);

    void warn(String tag, String msg);
}
