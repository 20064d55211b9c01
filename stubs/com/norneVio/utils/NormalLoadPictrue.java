/*
 * Stand-in for the game framework's picture loader (not the project's code): downloads the URL
 * (any URLConnection scheme: file:, or http(s) on loopback in runs) on a background thread, decodes
 * it with BitmapFactory and calls back on the main thread: onLoaded(bitmap), or onFail() when the
 * download or the decode fails.
 */
package com.norneVio.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;

public class NormalLoadPictrue {

    public interface PicLoadListener {
        void onLoaded(Bitmap bitmap);

        void onFail();
    }

    public void getPicture(final String url, final PicLoadListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    InputStream in = new URL(url).openConnection().getInputStream();
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    bitmap = null;
                }
                final Bitmap result = bitmap;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            listener.onLoaded(result);
                        } else {
                            listener.onFail();
                        }
                    }
                });
            }
        }).start();
    }
}
