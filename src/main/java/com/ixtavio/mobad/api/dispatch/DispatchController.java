/*
 * Loads this app's ad dispatch data from the device's dispatch provider and keeps it for
 * ChannelManager. start hands a Reader to the thread pool. The Reader runs AppInfoReadTask and
 * then PosStrategyReadTask on that pool thread, and their callbacks fill the Reader's own fields.
 * It then posts StrategyApplyTask and the done callback, in that order, to the main looper. Only
 * StrategyApplyTask writes the controller's fields, and it does so on the main thread.
 */
package com.ixtavio.mobad.api.dispatch;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.cmn.an.threadpool.ThreadPoolTool;
import com.ixtavio.mobad.provider.ProviderUris;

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
    /**
     * Millisecond bounds that ChannelManager.isEnabled compares with System.currentTimeMillis.
     * Both stay 0 until an app-info row is applied.
     */
    long expiredTime;
    long adEnableTime;
    /**
     * Maps each posId to its strategy JSON string. applyPosStrategy replaces the whole map rather
     * than merging into it.
     */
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

    /**
     * Writes all three app-info fields together. A null allChannel written here turns
     * ChannelManager.isEnabled off.
     */
    static void applyAppInfo(DispatchController controller, String allChannel, long expiredTime, long adEnableTime) {
        controller.allChannel = allChannel;
        controller.expiredTime = expiredTime;
        controller.adEnableTime = adEnableTime;
    }

    static void applyPosStrategy(DispatchController controller, Map<String, String> posStrategy) {
        controller.posStrategy = posStrategy;
    }

    /**
     * Runs AppInfoReadTask then PosStrategyReadTask off the main thread, then posts
     * StrategyApplyTask and afterwards {@code done} to the main looper; a failed read leaves its
     * part empty.
     */
    void start(Runnable done) {
        // Each call makes a new Reader, so repeated starts each overwrite the fields with their
        // own results.
        ThreadPoolTool.executeTask(new Reader(this, done));
    }

    private static final class Reader implements Runnable, AppInfoCallback, PosStrategyCallback {
        private final DispatchController controller;
        private final Runnable done;
        private String allChannel;
        private long expiredTime;
        private long adEnableTime;
        /**
         * If a read fails these defaults remain, because onFail does nothing: allChannel null,
         * times 0 and an empty map. StrategyApplyTask then writes them anyway, which clears values
         * from any earlier start.
         */
        private Map<String, String> posStrategy = new HashMap<>();

        Reader(DispatchController controller, Runnable done) {
            this.controller = controller;
            this.done = done;
        }

        @Override
        public void run() {
            // Both reads run synchronously on this pool thread. The callback fields are therefore
            // complete before the apply task captures them.
            new AppInfoReadTask(controller, this).run();
            new PosStrategyReadTask(controller, this).run();
            // Both posts go to one handler on the main looper and run in posting order. So done
            // runs only after StrategyApplyTask has applied the fields.
            Handler handler = new Handler(controller.context.getMainLooper());
            handler.post(new StrategyApplyTask(controller, allChannel, expiredTime, adEnableTime, posStrategy));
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

        /**
         * This one method serves both callback interfaces and leaves the defaults in place.
         */
        @Override
        public void onFail() {
        }
    }

    static final class AppInfoReadTask implements Runnable {
        final DispatchController controller;
        final AppInfoCallback callback;

        AppInfoReadTask(DispatchController controller, AppInfoCallback callback) {
            this.controller = controller;
            this.callback = callback;
        }

        @Override
        public final void run() {
            Cursor cursor = null;
            try {
                String[] projection = new String[]{"allChannel", "expiredTime", "adEnableTime"};
                String[] selectionArgs = new String[]{controller.packageName};
                // Selects rows by this app's package name. Only the first returned row is used.
                cursor = controller.context.getContentResolver().query(ProviderUris.getAppInfoUri(controller.context, controller.packageName), projection, "packageName=?", selectionArgs, "desc");
                LogTool.debug("DispatchController", "readAppInfo result:" + cursor);
                // A null cursor or an empty result takes the onFail path below.
                if (cursor != null && cursor.moveToFirst()) {
                    String allChannel = cursor.getString(cursor.getColumnIndex("allChannel"));
                    long expiredTime = cursor.getLong(cursor.getColumnIndex("expiredTime"));
                    long adEnableTime = cursor.getLong(cursor.getColumnIndex("adEnableTime"));
                    if (this.callback != null) {
                        this.callback.onAppInfo(allChannel, expiredTime, adEnableTime);
                    }
                    // Returning here skips onFail, and the finally block still closes the cursor.
                    return;
                }
                if (this.callback != null) {
                    this.callback.onFail();
                }
            } catch (Exception e) {
                LogTool.warn("DispatchController", "readAppInfo fail", e);
                if (this.callback != null) {
                    this.callback.onFail();
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    static final class PosStrategyReadTask implements Runnable {
        final DispatchController controller;
        final PosStrategyCallback callback;

        PosStrategyReadTask(DispatchController controller, PosStrategyCallback callback) {
            this.controller = controller;
            this.callback = callback;
        }

        @Override
        public final void run() {
            Cursor cursor = null;
            try {
                String[] projection = new String[]{"posId", "strategy"};
                String[] selectionArgs = new String[]{controller.packageName};
                cursor = controller.context.getContentResolver().query(ProviderUris.getPosStrategyUri(controller.context, controller.packageName), projection, "packageName=?", selectionArgs, "desc");
                if (cursor != null && cursor.moveToFirst()) {
                    Map<String, String> posStrategy = new HashMap<>();
                    String sid;
                    String strategy;
                    // A do-while is used because moveToFirst already placed the cursor on the
                    // first row. If a posId appears twice, put keeps the later row, so two rows
                    // for "p1" leave only the second strategy.
                    do {
                        sid = cursor.getString(cursor.getColumnIndex("posId"));
                        strategy = cursor.getString(cursor.getColumnIndex("strategy"));
                        posStrategy.put(sid, strategy);
                    } while (cursor.moveToNext());
                    // The map is handed over only when at least one row exists. Zero rows go to
                    // onFail, and the Reader keeps its empty map.
                    if (this.callback != null) {
                        this.callback.onPosStrategy(posStrategy);
                    }
                    return;
                }
                LogTool.debug("DispatchController", "readPosStrategy fail with cursor:" + cursor);
                if (this.callback != null) {
                    this.callback.onFail();
                }
            } catch (Exception e) {
                LogTool.warn("DispatchController", "readPosStrategy fail", e);
                if (this.callback != null) {
                    this.callback.onFail();
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    static final class StrategyApplyTask implements Runnable {
        final DispatchController controller;
        final String allChannel;
        final long expiredTime;
        final long adEnableTime;
        final Map<String, String> posStrategy;

        StrategyApplyTask(DispatchController controller, String allChannel, long expiredTime, long adEnableTime, Map<String, String> posStrategy) {
            this.controller = controller;
            this.allChannel = allChannel;
            this.expiredTime = expiredTime;
            this.adEnableTime = adEnableTime;
            this.posStrategy = posStrategy;
        }

        @Override
        public final void run() {
            // Both parts are applied in one main-thread task. Code on the main thread therefore
            // never sees app info from one read together with strategies from another.
            DispatchController.applyAppInfo(this.controller, this.allChannel, this.expiredTime, this.adEnableTime);
            DispatchController.applyPosStrategy(this.controller, this.posStrategy);
        }
    }
}
