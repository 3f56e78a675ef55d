/*
 * Keeps the screen's pixel size in static fields and rewrites DisplayMetrics so that dp values
 * scale to a fixed design width. setDensity saves the system's original density and scaledDensity
 * once, then derives target values from the screen width. It applies them to the application's
 * metrics and registers a lifecycle callback that applies the same values to each new activity.
 * dp2px then converts with whatever metrics are in force.
 */
package com.auto.learning.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.auto.learning.tools.Utils;

/**
 * Screen size and dp conversion. setDensity scales every activity so that the screen is
 * designWidth dp wide.
 */
public class DensityUtil {
    public static int screenWith;
    public static int screenHeight;

    /**
     * These are the system's own values, saved on the first setDensity call; zero means they have
     * not been saved yet.
     */
    private static float appDensity;
    private static float appScaledDensity;

    public static int dp2px(Context context, int dp) {
        return Utils.dip2px(context, dp);
    }

    public static void initScreenSize(Application application) {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        screenWith = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static void setDensity(final Application application, final int designWidth) {
        final DisplayMetrics appMetrics = application.getResources().getDisplayMetrics();
        // Only the first call saves them, so a later call does not mistake already-scaled metrics
        // for the original ones.
        if (appDensity == 0) {
            appDensity = appMetrics.density;
            appScaledDensity = appMetrics.scaledDensity;
        }
        // designWidth must be above zero. Example: a 1080-pixel-wide screen with designWidth 360
        // gives density 3.0 and densityDpi 480. With an original scaledDensity/density ratio of
        // 1.15 (a larger system font), it gives scaledDensity 3.45, so the user's font scale is
        // kept.
        final float targetDensity = (float) appMetrics.widthPixels / designWidth;
        final float targetScaledDensity = targetDensity * (appScaledDensity / appDensity);
        final int targetDensityDpi = (int) (160 * targetDensity);
        apply(appMetrics, targetDensity, targetScaledDensity, targetDensityDpi);
        // Each call registers one more callback, and none is ever removed.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // An activity has its own Resources, so its metrics are set again when it is
                // created. Activities that already exist keep their old values.
                apply(activity.getResources().getDisplayMetrics(), targetDensity, targetScaledDensity, targetDensityDpi);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static void apply(DisplayMetrics metrics, float density, float scaledDensity, int densityDpi) {
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        metrics.densityDpi = densityDpi;
    }
}
