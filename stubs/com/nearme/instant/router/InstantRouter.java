// Stand-in for the instant-app router. It routes a URL of the form instant://<package>[/<path>]
// (scheme "instant", a non-empty host naming the instant app): code 1, message "ok". Any other URL
// gives code -1 and a message naming the URL. The callback runs directly, on the caller's thread.
package com.nearme.instant.router;

import android.content.Context;
import android.net.Uri;

import com.nearme.instant.router.callback.Callback;

public final class InstantRouter {

    private InstantRouter() {
    }

    public static void route(Context context, String url, Callback callback) {
        Uri uri = url == null ? null : Uri.parse(url);
        if (uri != null && "instant".equalsIgnoreCase(uri.getScheme()) && uri.getHost() != null
                && !uri.getHost().isEmpty()) {
            callback.onResponse(new Callback.Response(1, "ok"));
        } else {
            callback.onResponse(new Callback.Response(-1, "cannot route url: " + url));
        }
    }
}
