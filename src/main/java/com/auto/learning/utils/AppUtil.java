package com.auto.learning.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Opens the app's store page and its system settings.
 */
public class AppUtil {

    /**
     * Opens the store page of appPkg, in the store marketPkg when given; with no store installed,
     * nothing happens.
     */
    public static void openAppStore(Context context, String appPkg, String marketPkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
        if (!TextUtils.isEmpty(marketPkg)) {
            // With a store package set, only that store may answer. If that store is missing, the
            // start fails and the failure is swallowed below.
            intent.setPackage(marketPkg);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void startAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Unlike openAppStore, this start is not wrapped in a try, so a missing settings screen
        // throws to the caller.
        context.startActivity(intent);
    }
}
