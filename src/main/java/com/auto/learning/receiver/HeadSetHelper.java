/*
 * Singleton that opens a media session flagged to receive media buttons and turns key-up events
 * into listener calls. A headset-hook press is held back for a short window to see whether a
 * second press follows, which gives onClick or onDoubleClick. The play/pause, next and previous
 * keys map straight to listener methods. open and close pair up, and only one session exists at a
 * time.
 */
package com.auto.learning.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

/**
 * 耳机（线控、蓝牙）按键监听：单击、双击、播放/暂停、上一首、下一首。
 * 通过媒体会话接收媒体按键，open 后生效。
 */
public class HeadSetHelper {
    /**
     * Window in ms for a second hook press; presses 300 ms apart give onDoubleClick, presses 600
     * ms apart give two onClick calls.
     */
    private static final long DOUBLE_CLICK_TIME = 500L;

    private OnHeadSetListener headSetListener;
    private MediaSessionCompat mediaSession;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True between a first hook press and either the second press or the delayed single-click run.
     */
    private boolean isWaitingSecondClick = false;

    private static class SingletonHolder {
        private static HeadSetHelper instance = new HeadSetHelper();
    }

    public static HeadSetHelper getInstance() {
        return SingletonHolder.instance;
    }

    public interface OnHeadSetListener {
        void playPreview();

        void playNext();

        void musicPlayOrpause();

        void onClick();

        void onDoubleClick();
    }

    public void setOnHeadSetListener(OnHeadSetListener listener) {
        headSetListener = listener;
    }

    /**
     * 开始监听耳机按键
     */
    public void open(Context context) {
        // A second open is ignored, so only one session exists.
        if (mediaSession != null) return;
        // The application context keeps the session from holding on to an Activity.
        mediaSession = new MediaSessionCompat(context.getApplicationContext(), "HeadSetHelper");
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS);
        mediaSession.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
                KeyEvent event = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                // An intent without a key event is reported as not handled.
                return event != null && onKeyEvent(event);
            }
        });
        // The session must be active to receive media buttons.
        mediaSession.setActive(true);
    }

    /**
     * 停止监听耳机按键
     */
    public void close(Context context) {
        if (mediaSession == null) return;
        mediaSession.setActive(false);
        // Releases the session; clearing the field lets a later open build a new one.
        mediaSession.release();
        mediaSession = null;
    }

    private boolean onKeyEvent(KeyEvent event) {
        // 按键在抬起时处理，按下事件只表示已接收
        boolean up = event.getAction() == KeyEvent.ACTION_UP && headSetListener != null;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
                // 第二次点击在等待时间内到达为双击，否则等待结束后按单击处理
                if (!up) {
                    return true;
                }
                if (isWaitingSecondClick) {
                    isWaitingSecondClick = false;
                    // Cancelling the pending single click makes the double click replace it
                    // instead of adding to it.
                    handler.removeCallbacks(clickRunnable);
                    headSetListener.onDoubleClick();
                } else {
                    isWaitingSecondClick = true;
                    handler.postDelayed(clickRunnable, DOUBLE_CLICK_TIME);
                }
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                if (up) headSetListener.musicPlayOrpause();
                return true;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                if (up) headSetListener.playNext();
                return true;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                if (up) headSetListener.playPreview();
                return true;
        }
        // Other keys return false so the system can handle them.
        return false;
    }

    private Runnable clickRunnable = new Runnable() {
        @Override
        public void run() {
            // Reset before the callback so the next press starts a fresh window.
            isWaitingSecondClick = false;
            if (headSetListener != null) {
                headSetListener.onClick();
            }
        }
    };
}
