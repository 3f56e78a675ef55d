/*
 * Keeps one notification for the current book and section and rebuilds it on every showPlay or
 * showPause. When a PlayService was registered through setPlayService, showPlay uses the
 * notification to put the service in the foreground. showPause drops the foreground state but
 * keeps the notification posted. All posts share one id, so each replaces the last.
 */
package com.auto.learning.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.auto.learning.AutoApplication;
import com.auto.learning.R;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.SectionModel;
import com.auto.learning.receiver.NotifierClickReceiver;
import com.auto.learning.services.PlayService;
import com.auto.learning.ui.play.PlayActivity;

/**
 * 通知栏播放控制：播放时把 PlayService 置于前台，暂停时保留通知。
 * 点击通知打开播放页，按钮通过 NotifierClickReceiver 控制播放。
 */
public class Notifier {
    /**
     * Action and extra key of the button broadcasts; the extra carries BUTTON_PLAY_PAUSE or
     * BUTTON_NEXT.
     */
    public static final String ACTION_CLICK = "com.auto.learning.notifier.click";
    public static final String EXTRA_BUTTON = "button";
    public static final int BUTTON_PLAY_PAUSE = 1;
    public static final int BUTTON_NEXT = 2;
    /**
     * One fixed id for every post, so each new notification replaces the previous one.
     */
    private static final int NOTIFICATION_ID = 4369;
    private static final String CHANNEL_ID = "play";

    private Context mContext;
    private NotificationManager notificationManager;
    private PlayService playService;
    private Notification notification;

    /**
     * Holder idiom: the instance is built on the first get(), which needs the application object
     * to exist already.
     */
    private static class SingletonHolder {
        private static Notifier instance = new Notifier();
    }

    public static Notifier get() {
        return SingletonHolder.instance;
    }

    private Notifier() {
        mContext = AutoApplication.getApplication().getApplicationContext();
        notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O; older versions ignore the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    mContext.getString(R.string.notify_channel_play), NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public void setPlayService(PlayService playService) {
        this.playService = playService;
    }

    public Notification getNotification() {
        return notification;
    }

    public void showPlay(BookModel bookModel, SectionModel sectionModel) {
        // Without a book there is nothing to title the notification, so the call is ignored and
        // the old one stays.
        if (bookModel == null) return;
        notification = buildNotification(bookModel, sectionModel, true);
        if (playService != null) {
            // startForeground both posts the notification and keeps the service in the foreground
            // while audio plays.
            playService.startForeground(NOTIFICATION_ID, notification);
        } else {
            notificationManager.notify(NOTIFICATION_ID, notification);
        }
    }

    public void showPause(BookModel bookModel, SectionModel sectionModel) {
        if (bookModel == null) return;
        notification = buildNotification(bookModel, sectionModel, false);
        if (playService != null) {
            // false keeps the notification on screen; notify then swaps in the paused version.
            playService.stopForeground(false);
        }
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Clears the cached notification and cancels every notification the app has posted, not just
     * this one.
     */
    public void cancelAll() {
        notification = null;
        notificationManager.cancelAll();
    }

    private Notification buildNotification(BookModel bookModel, SectionModel sectionModel, boolean isPlaying) {
        Intent intent = new Intent(mContext, PlayActivity.class);
        intent.putExtra(PlayActivity.BOOK_MODEL, bookModel);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so it always opens the latest book.
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, intent, pendingFlags());
        return new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_play_play_white)
                .setContentTitle(bookModel.getBookName())
                .setContentText(sectionModel == null ? "" : sectionModel.getTitle())
                .setContentIntent(contentIntent)
                .setOngoing(isPlaying)
                .addAction(isPlaying ? R.drawable.ic_play_pause : R.drawable.ic_play_play,
                        mContext.getString(isPlaying ? R.string.notify_pause : R.string.notify_play),
                        buttonIntent(BUTTON_PLAY_PAUSE))
                .addAction(R.drawable.ic_play_next, mContext.getString(R.string.notify_next), buttonIntent(BUTTON_NEXT))
                .build();
    }

    private PendingIntent buttonIntent(int button) {
        Intent intent = new Intent(ACTION_CLICK);
        intent.setPackage(mContext.getPackageName());
        intent.putExtra(EXTRA_BUTTON, button);
        // The button id doubles as request code. Intents that differ only in extras would
        // otherwise share one PendingIntent, and both buttons would carry the last extra.
        return PendingIntent.getBroadcast(mContext, button, intent, pendingFlags());
    }

    private int pendingFlags() {
        // FLAG_IMMUTABLE is added only from Android M; older versions get FLAG_UPDATE_CURRENT
        // alone.
        return PendingIntent.FLAG_UPDATE_CURRENT
                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
    }
}
