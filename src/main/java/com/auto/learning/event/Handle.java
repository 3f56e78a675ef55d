/*
 * Handler bound to the main looper, so its messages run on the UI thread whatever thread posts
 * them.
 */
package com.auto.learning.event;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Handler on the main thread for the replies of the older request helpers; the screen it belongs
 * to handles the messages.
 */
public class Handle extends Handler {
    public Handle(Context context) {
        super(Looper.getMainLooper());
    }
}
