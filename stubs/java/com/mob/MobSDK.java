package com.mob;

import android.content.Context;

/** Stand-in for MobTech's MobSDK (not served): plain; there is no share/sign-in service to start. */
public class MobSDK {
    /**
     * Here init does nothing.
     */
    public static void init(Context context) {
    }
}
