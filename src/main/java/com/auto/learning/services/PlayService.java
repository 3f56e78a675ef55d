/*
 * Android service that keeps audio playback running and refreshes the player when the user's
 * account state changes. On creation it registers with the default EventBus and hands itself to
 * Notifier, and onDestroy clears that link and unregisters. Each start request moves it to the
 * foreground, but only when Notifier already holds a notification. Clients that bind to it get a
 * PlayBinder that returns this instance. Three main-thread subscribers, for book purchase, VIP
 * purchase and login events, all ask AudioPlayer to refresh its data.
 */
package com.auto.learning.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.auto.learning.event.EventBuyBook;
import com.auto.learning.event.EventBuyVIP;
import com.auto.learning.event.EventLogin;
import com.auto.learning.player.AudioPlayer;
import com.auto.learning.player.Notifier;
import com.auto.learning.player.QuitTimer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayService extends Service {
    private static final String TAG = "PlayService";


    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        Notifier.get().setPlayService(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new PlayBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Notifier.get().getNotification() != null) {
            startForeground(4369, Notifier.get().getNotification());
        }
        // START_REDELIVER_INTENT makes the system restart the service after it is killed and
        // deliver the last intent again.
        return START_REDELIVER_INTENT;
    }

    private void stop() {
        AudioPlayer.get().stopPlayer();
        QuitTimer.get().stop();
        Notifier.get().cancelAll();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Notifier.get().setPlayService(null);
        EventBus.getDefault().unregister(this);
    }


    public class PlayBinder extends Binder {
        public PlayService getService() {
            return PlayService.this;
        }
    }


    /**
     * 购买书籍
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogin(EventBuyBook event) {
        // EventBus chooses among these same-named methods by the type of their event parameter.
        AudioPlayer.get().onUserInfoChangeRefrshData();

    }

    /**
     * 购买会员
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogin(EventBuyVIP event) {
        AudioPlayer.get().onUserInfoChangeRefrshData();

    }

    /**
     * 账号变更
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogin(EventLogin event) {
        AudioPlayer.get().onUserInfoChangeRefrshData();

    }


}
