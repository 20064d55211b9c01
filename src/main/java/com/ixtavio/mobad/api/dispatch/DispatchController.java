package com.ixtavio.mobad.api.dispatch;

import android.content.Context;
import android.os.Handler;

import com.ixtavio.cmn.an.threadpool.ThreadPoolTool;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads this app's dispatch rows from the device's dispatch provider and keeps them.
 */
final class DispatchController {
    final Context context;
    final String packageName;

    /** Null until an app-info row is applied. */
    String allChannel;
    long expiredTime;
    long adEnableTime;
    Map<String, String> posStrategy = new HashMap<>();

    interface AppInfoCallback {
        void onAppInfo(String allChannel, long expiredTime, long adEnableTime);

        void onFail();
    }

    interface PosStrategyCallback {
        void onPosStrategy(Map<String, String> posStrategy);

        void onFail();
    }

    DispatchController(Context context) {
        this.context = context;
        this.packageName = context.getPackageName();
    }

    static void applyAppInfo(DispatchController controller, String allChannel, long expiredTime, long adEnableTime) {
        controller.allChannel = allChannel;
        controller.expiredTime = expiredTime;
        controller.adEnableTime = adEnableTime;
    }

    static void applyPosStrategy(DispatchController controller, Map posStrategy) {
        controller.posStrategy = posStrategy;
    }

    /**
     * Runs $1 then $2 off the main thread, then posts $3 and afterwards {@code done} to the main
     * looper; a failed read leaves its part empty. (Named classes only: an anonymous class here
     * would clash with the class names $1..$3.)
     */
    void start(Runnable done) {
        ThreadPoolTool.executeTask(new Reader(this, done));
    }

    private static final class Reader implements Runnable, AppInfoCallback, PosStrategyCallback {
        private final DispatchController controller;
        private final Runnable done;
        private String allChannel;
        private long expiredTime;
        private long adEnableTime;
        private Map<String, String> posStrategy = new HashMap<>();

        Reader(DispatchController controller, Runnable done) {
            this.controller = controller;
            this.done = done;
        }

        @Override
        public void run() {
            new DispatchController$1(controller, this).run();
            new DispatchController$2(controller, this).run();
            Handler handler = new Handler(controller.context.getMainLooper());
            handler.post(new DispatchController$3(controller, allChannel, expiredTime, adEnableTime, posStrategy));
            if (done != null) {
                handler.post(done);
            }
        }

        @Override
        public void onAppInfo(String allChannel, long expiredTime, long adEnableTime) {
            this.allChannel = allChannel;
            this.expiredTime = expiredTime;
            this.adEnableTime = adEnableTime;
        }

        @Override
        public void onPosStrategy(Map<String, String> posStrategy) {
            this.posStrategy = posStrategy;
        }

        @Override
        public void onFail() {
        }
    }
}
