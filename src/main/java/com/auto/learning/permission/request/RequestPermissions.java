/*
 * Eager singleton that filters the given permissions down to those not yet granted and asks only
 * for them. Callers can go ahead at once on true; on false they wait for the result callback
 * carrying the same request code.
 */
package com.auto.learning.permission.request;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the system for those of the given permissions not granted yet; the answer comes to the
 * activity's onRequestPermissionsResult with the request code.
 */
public class RequestPermissions {
    private static final RequestPermissions INSTANCE = new RequestPermissions();

    public static RequestPermissions getInstance() {
        return INSTANCE;
    }

    /**
     * @return true when all were granted already (nothing is asked)
     */
    public boolean requestPermissions(Activity activity, String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        // An empty array leaves nothing missing, so the method returns true and asks for nothing.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // Only the missing subset is requested, so the later grantResults covers just these, in
        // this order.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }
}
