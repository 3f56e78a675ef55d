/*
 * Pauses the shared AudioPlayer when the system reports that audio output is about to switch to
 * the speaker, for example when headphones are pulled out.
 */
package com.auto.learning.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.auto.learning.player.AudioPlayer;

/**
 * 拔掉耳机（音频输出变为外放）时暂停播放，由 AudioPlayer 动态注册
 */
public class NoisyAudioStreamReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action that reaches this receiver is ignored.
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            AudioPlayer.get().pausePlayer();
        }
    }
}
