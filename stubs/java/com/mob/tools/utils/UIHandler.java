package com.mob.tools.utils;

import android.os.Handler;
import android.os.Message;

/** Stand-in for MobTools' UIHandler (not served): hands a message to a callback on the main thread. */
public class UIHandler {
    public static boolean sendMessage(Message msg, Handler.Callback callback) {
        return cn.sharesdk.framework.utils.UIHandler.sendMessage(msg, callback);
    }
}
