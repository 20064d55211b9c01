package com.ixtavio.mobad.api;

/**
 * The integrator's log output; the SDK's logs go here once handed in through InitParams.
 */
public interface LogAdapter {
    void verbose(String tag, String msg);

    void verbose(String tag, String msg, Throwable tr);

    void debug(String tag, String msg);

    void debug(String tag, String msg, Throwable tr);

    void info(String tag, String msg);

    void info(String tag, String msg, Throwable tr);

    void warn(String tag, String msg);
}
