/*
 * Lazily created singleton that holds an activity stack. getScreenManager creates the instance on
 * its first call without synchronization, so it should be called from one thread.
 */
package com.auto.learning.tools;

import android.app.Activity;

import java.util.Stack;

public class ScreenActivityManager {
    private static ScreenActivityManager instance;

    private static Stack<Activity> activityStack;

    private ScreenActivityManager() {
    }

    public static ScreenActivityManager getScreenManager() {
        if (instance == null) {
            instance = new ScreenActivityManager();
        }
        return instance;
    }

    public void popActivity(Activity activity) {
    }

}
