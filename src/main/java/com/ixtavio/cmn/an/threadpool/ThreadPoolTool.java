/*
 * A cached pool that reuses idle threads and starts new ones when all are busy, with no cap on
 * threads.
 */
package com.ixtavio.cmn.an.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * One shared executor for the SDK's background work.
 */
public final class ThreadPoolTool {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ThreadPoolTool() {
    }

    public static void executeTask(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    public static void submitTask(FutureTask<?> task) {
        // The Future that submit returns is dropped, so results and exceptions are read through
        // the FutureTask itself.
        EXECUTOR.submit(task);
    }
}
