/*
 * Requests lasting music-stream focus and reacts to focus changes by pausing or resuming the
 * AudioPlayer singleton. A flag records whether a pause came from a transient loss. Regaining
 * focus resumes only playback that this class itself paused.
 */
package com.auto.learning.player;

import android.content.Context;
import android.media.AudioManager;

/**
 * 音频焦点：失去焦点时暂停，短暂失去后重新获得焦点时继续播放
 */
public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {
    private AudioManager audioManager;
    /**
     * True only between a transient-loss pause and the next gain or permanent loss.
     */
    private boolean isPausedByFocusLossTransient;

    public AudioFocusManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean requestAudioFocus() {
        // True only when the system grants focus immediately.
        return audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                if (isPausedByFocusLossTransient) {
                    isPausedByFocusLossTransient = false;
                    AudioPlayer.get().startPlayer();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // A permanent loss clears the flag so that a later gain does not restart playback.
                isPausedByFocusLossTransient = false;
                AudioPlayer.get().pausePlayer();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            // The duck case is handled like a transient loss: playback pauses instead of lowering
            // its volume.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // If nothing was playing the flag stays false, so the later gain leaves the player
                // paused.
                if (AudioPlayer.get().isPlaying()) {
                    isPausedByFocusLossTransient = true;
                    AudioPlayer.get().pausePlayer();
                }
                break;
        }
    }
}
