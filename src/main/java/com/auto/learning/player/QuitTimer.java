/*
 * Process-wide singleton offering a fixed list of sleep-timer choices. setTimerType cancels any
 * running countdown and tells AudioPlayer whether to stop after the current book. For minute-based
 * choices it starts a main-thread countdown that reports remaining seconds to one listener and
 * pauses playback at zero.
 */
package com.auto.learning.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * 定时停止播放。类型 0 为关闭，TYPE_BOOK_END 为听完当前书籍后停止（由 AudioPlayer 处理），
 * 其余类型按分钟倒计时，倒计时结束时暂停播放并关闭计时器。
 */
public class QuitTimer {
    public static final int TYPE_CLOSE = 0;
    public static final int TYPE_BOOK_END = 6;

    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Filled once in the constructor; getTimerTypeList returns this live list, so a change by any
     * caller is seen by all.
     */
    private List<TimerTypeModel> timerTypeList = new ArrayList<>();
    private OnTimerListener onTimerListener;
    private int timerType = TYPE_CLOSE;
    /**
     * Seconds left, rounded up; 0 whenever no countdown runs.
     */
    private int remainSec;
    /**
     * Deadline in elapsedRealtime milliseconds, which keeps counting through deep sleep and
     * ignores wall-clock changes.
     */
    private long stopTime;

    private static class SingletonHolder {
        private static QuitTimer instance = new QuitTimer();
    }

    public static QuitTimer get() {
        return SingletonHolder.instance;
    }

    private QuitTimer() {
        timerTypeList.add(new TimerTypeModel(TYPE_CLOSE, "不开启", 0));
        timerTypeList.add(new TimerTypeModel(1, "10分钟后", 10));
        timerTypeList.add(new TimerTypeModel(2, "20分钟后", 20));
        timerTypeList.add(new TimerTypeModel(3, "30分钟后", 30));
        timerTypeList.add(new TimerTypeModel(4, "60分钟后", 60));
        timerTypeList.add(new TimerTypeModel(5, "90分钟后", 90));
        timerTypeList.add(new TimerTypeModel(TYPE_BOOK_END, "听完当前书籍", 0));
    }

    public interface OnTimerListener {
        /**
         * @param time 剩余秒数，0 表示没有倒计时
         */
        void onTimer(int time);
    }

    public void setOnTimerListener(OnTimerListener listener) {
        onTimerListener = listener;
        // A new listener gets the current value at once, e.g. 0 with no timer, so its display
        // needs no separate refresh.
        if (onTimerListener != null) {
            onTimerListener.onTimer(remainSec);
        }
    }

    public List<TimerTypeModel> getTimerTypeList() {
        return timerTypeList;
    }

    public int getTimerType() {
        return timerType;
    }

    /**
     * 选择定时类型，之前的倒计时被取消
     */
    public void setTimerType(int type) {
        // stop() first resets remainSec to 0, so types without minutes, like TYPE_BOOK_END, report
        // 0 below.
        stop();
        timerType = type;
        AudioPlayer.get().setAutoStopAfterOneBook(type == TYPE_BOOK_END);
        for (TimerTypeModel model : timerTypeList) {
            // Only types with minutes start a countdown; type 2 gives remainSec 1200, a deadline
            // 1,200,000 ms ahead and a first tick after one second.
            if (model.getType() == type && model.minutes > 0) {
                remainSec = model.minutes * 60;
                stopTime = SystemClock.elapsedRealtime() + remainSec * 1000L;
                handler.postDelayed(countDownRunnable, 1000L);
            }
        }
        if (onTimerListener != null) {
            onTimerListener.onTimer(remainSec);
        }
    }

    /**
     * 取消倒计时
     */
    public void stop() {
        // Removes only the pending tick; a countdown already finished has nothing to remove.
        handler.removeCallbacks(countDownRunnable);
        remainSec = 0;
        timerType = TYPE_CLOSE;
    }

    private Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            // 按结束时刻计算剩余时间，不受消息延迟累积的影响
            long left = stopTime - SystemClock.elapsedRealtime();
            // Rounds up: 1,500 ms left shows 2 s, 1 ms shows 1 s, and 0 or less shows 0.
            remainSec = (int) Math.max(0, (left + 999) / 1000);
            if (onTimerListener != null) {
                onTimerListener.onTimer(remainSec);
            }
            if (remainSec == 0) {
                timerType = TYPE_CLOSE;
                AudioPlayer.get().pausePlayer();
            } else {
                // Waits at most one second, and less when under a second remains, e.g. 300 ms, so
                // the last tick lands on the deadline.
                handler.postDelayed(this, Math.min(1000L, left));
            }
        }
    };

    /**
     * One menu entry; minutes 0 means the entry starts no countdown.
     */
    public static class TimerTypeModel {
        private int type;
        private String des;
        private int minutes;

        public TimerTypeModel(int type, String des, int minutes) {
            this.type = type;
            this.des = des;
            this.minutes = minutes;
        }

        public int getType() {
            return type;
        }

        public String getDes() {
            return des;
        }
    }
}
