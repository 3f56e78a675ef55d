package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

/** Stand-in for JPush's Android client (not served): plain; no push service runs, alias and tags are not sent anywhere. */
public class JPushInterface {
    /** Broadcast JPush sends to the app's receiver when a notification is tapped. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** The notification's custom data (json), as an extra of that broadcast. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
    }

    public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
    }
}
