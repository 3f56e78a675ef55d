/*
 * Eager singleton whose one check scans the grant results and fails on the first refusal.
 */
package com.auto.learning.permission.requestresult;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Reads the answer to a permission request; when something was refused the caller sends the user
 * to the app's settings.
 */
public class RequestPermissionsResultSetApp {
    private static final RequestPermissionsResultSetApp INSTANCE = new RequestPermissionsResultSetApp();

    public static RequestPermissionsResultSetApp getInstance() {
        return INSTANCE;
    }

    /**
     * @return true when every permission asked for was granted
     */
    public boolean doRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults) {
        // An empty grantResults array yields true, since nothing in it is refused; {GRANTED,
        // DENIED} yields false at the second entry.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
