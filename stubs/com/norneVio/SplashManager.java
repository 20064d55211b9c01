/*
 * Stand-in for the game framework's splash manager (not the project's code): records the class
 * name of each activity that hands control back with onEnterMainActivity.
 */
package com.norneVio;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class SplashManager {
    private static final SplashManager INSTANCE = new SplashManager();
    private final List<String> entered = new ArrayList<>();

    public static SplashManager getInstance() {
        return INSTANCE;
    }

    public void onEnterMainActivity(Activity activity) {
        entered.add(activity.getClass().getName());
    }

    public List<String> getEntered() {
        return entered;
    }
}
