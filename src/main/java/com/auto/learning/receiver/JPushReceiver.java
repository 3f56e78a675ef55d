/*
 * Handles JPush's notification-opened broadcast. It reads the push's extra text and hands it to
 * JumpUtil.pushMessageClick, passing the foreground activity when there is one, so the target
 * screen opens on top of it.
 */
package com.auto.learning.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.auto.learning.AutoApplication;
import com.auto.learning.utils.JumpUtil;

/**
 * Receives JPush's broadcast for a tapped notification and opens the screen its extras name.
 */
public class JPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other JPush action that reaches this receiver is ignored.
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // This is null when the push carried no extras; it is passed on unchanged.
            String data = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
            // Screens open from the top activity when the app is running; otherwise
            // pushMessageClick starts the app with the data.
            Activity top = AutoApplication.getTopActivity();
            JumpUtil.pushMessageClick(top != null ? top : context, data);
        }
    }
}
