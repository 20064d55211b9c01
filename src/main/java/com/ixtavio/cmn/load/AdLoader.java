package com.ixtavio.cmn.load;

/**
 * Runs one load at a time: load() calls the listener's onLoad with a callback, and a load() while
 * that callback is unsettled starts nothing. onSuccess or onFail settles it; later calls on the
 * same callback are ignored.
 */
public final class AdLoader {
    public interface LoadListener {
        void onLoad(LoadCallback callback);
    }

    public interface LoadCallback {
        void onSuccess();

        void onFail();
    }

    private final LoadListener listener;
    private LoadCallback current;

    public AdLoader(LoadListener listener) {
        this.listener = listener;
    }

    public void load() {
        LoadCallback callback;
        synchronized (this) {
            if (current != null) {
                return;
            }
            callback = new LoadCallback() {
                @Override
                public void onSuccess() {
                    settle(this);
                }

                @Override
                public void onFail() {
                    settle(this);
                }
            };
            current = callback;
        }
        listener.onLoad(callback);
    }

    private synchronized void settle(LoadCallback callback) {
        if (current == callback) {
            current = null;
        }
    }
}
