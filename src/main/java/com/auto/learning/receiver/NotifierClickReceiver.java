/*
 * Turns taps on the player notification's buttons into calls on the shared AudioPlayer. The call
 * is chosen by the int button code the notification put in its intent.
 */
package com.auto.learning.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.auto.learning.player.AudioPlayer;
import com.auto.learning.player.Notifier;

/**
 * 通知栏按钮点击：播放/暂停、下一节，由 AudioPlayer 动态注册
 */
public class NotifierClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as 0, and a code that matches neither button does nothing.
        switch (intent.getIntExtra(Notifier.EXTRA_BUTTON, 0)) {
            case Notifier.BUTTON_PLAY_PAUSE:
                AudioPlayer.get().playPause();
                break;
            case Notifier.BUTTON_NEXT:
                AudioPlayer.get().next();
                break;
        }
    }
}
