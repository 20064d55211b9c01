/*
 * Mutable splash options: an optional custom view, a timeout that defaults to 3000, a title and a
 * description.
 */
package com.ixtavio.mobad.ad.splash;

import android.view.View;

public class SplashParams {
    public View customView;
    public long timeout = 3000;
    public String title;
    public String description;
}
