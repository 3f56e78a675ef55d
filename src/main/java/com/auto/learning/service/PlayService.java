/*
 * Plays audio book chapters through a single MediaPlayer inside a foreground Android service,
 * controlled by objects posted on named event buses instead of through binding. An incoming
 * PlayBean is stored and handed to play(), which resets the player and prepares it asynchronously;
 * onPrepared then applies the saved speed and any breakpoint, starts or holds playback, and
 * schedules seekBarRun. seekBarRun reposts itself every second to publish progress and record the
 * listening position, and stops only when onCompletion or onDestroy removes it. Phone-call
 * broadcasts and audio-focus callbacks pause and resume the same player, and each state change
 * redraws the ongoing notification and posts isPlaying on "m_play_stute". When a track completes,
 * the service asks for the next one on "m_play_next" after 500 ms.
 */
package com.auto.learning.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.amap.api.location.LocationManagerProxy;
import com.auto.learning.MainActivity;
import com.auto.learning.R;
import com.auto.learning.bean.BookBean;
import com.auto.learning.bean.BreakPointBean;
import com.auto.learning.bean.PlayBean;
import com.auto.learning.event.BreakPointTipsEvent;
import com.auto.learning.event.CheckStatusEvent;
import com.auto.learning.event.EventBus;
import com.auto.learning.event.NowPlayEvent;
import com.auto.learning.event.PlaySeekEvent;
import com.auto.learning.image.GlideImageLoader;
import com.auto.learning.image.callback.BitmapCallback2;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TemporaryVariable;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 播放服务
 */
public class PlayService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener
        , AudioManager.OnAudioFocusChangeListener {

    /**
     * Step in milliseconds (15 s) for the back and forward jumps handled by message 3 of handle.
     */
    private static final int SEEK_TIME = 15 * 1000;

    /**
     * Broadcast action sent when the notification's right-hand image is tapped; the intent carries
     * 1 under INTENT_BUTTONID_TAG.
     */
    private static final String ACTION_BUTTON = "close_notify";//自定义通知停止按钮响应的Action

    /**
     * Broadcast action sent when the notification's play/pause image is tapped.
     */
    private static final String ACTION_PAUSE_PLAY = "pause_play_notify";

    private static final String INTENT_BUTTONID_TAG = "buttonId";//自定义控件点击事件标志Id


    /**
     * Created in init() and kept for the service's lifetime; location updates go to the
     * MusicPlayManager instance.
     */
    private LocationManagerProxy mLocationManagerProxy;

    /**
     * Set only when a ringing or off-hook call paused playback, so the idle state resumes only
     * what the call interrupted, not a pause the user chose.
     */
    private boolean isringpause = false;

    private AudioManager audioManager;




    /**
     * 来电时暂停播放
     */
    private static final String CALL_ACTION = "android.intent.action.PHONE_STATE";  //电话状态
    /**
     * Registered in onCreate for PHONE_STATE broadcasts and unregistered in onDestroy.
     */
    private PhoneStatRec phoneStateRec;// 电话状态

    /**
     * Cached thread pool created in onCreate and exposed through getPool/setPool.
     */
    private ExecutorService pool;
    /**
     * Duration of the prepared track in milliseconds, read once per prepare in onPrepared and
     * reported by every tick of seekBarRun.
     */
    private int totalDuration;

    /**
     * Reads the current call state from TelephonyManager rather than from the broadcast extras,
     * pauses on ringing or off-hook, and resumes on idle; every branch reports isPlaying on
     * "m_play_stute".
     */
    public class PhoneStatRec extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            TelephonyManager mTelManager = (TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE);
            switch (mTelManager.getCallState()) {
                case TelephonyManager.CALL_STATE_RINGING:
                    // Only a player that is actually playing is paused and marked with
                    // isringpause; a second broadcast (ringing then off-hook) finds it already
                    // paused and leaves the flag as it was.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        isringpause = true;
                        isPlaying = false;
                    }
                    EventBus.getEventBus("m_play_stute").post(isPlaying);
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        isringpause = true;
                        isPlaying = false;
                    }
                    EventBus.getEventBus("m_play_stute").post(isPlaying);
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    // Resumes only when a call caused the pause and nowPlayEvent exists, which
                    // means seekBarRun has ticked at least once since a track was prepared.
                    if (mediaPlayer != null && isringpause && nowPlayEvent != null) {
                        mediaPlayer.start();
                        isringpause = false;
                        isPlaying = true;
                    }
                    EventBus.getEventBus("m_play_stute").post(isPlaying);
                    break;
                default:
                    break;
            }
            // Redraws the notification after every phone-state broadcast, even for states the
            // switch ignores.
            showButtonNotify(isPlaying);
        }

    }

    /**
     * One player for the service's lifetime: created in onCreate, reset for each new source in
     * play(), released and cleared in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Set by onEventPlay; onPrepared and onCompletion read it without a null check, so a track
     * must come through onEventPlay before the player can prepare or complete.
     */
    private PlayBean playBean;
    /**
     * Created lazily by the first seekBarRun tick and reused on every later tick.
     */
    private NowPlayEvent nowPlayEvent;
    /**
     * The service's own view of playback, kept in step with every start and pause and posted to
     * listeners on "m_play_stute".
     */
    private boolean isPlaying;

    @Override
    public void onCreate() {
        super.onCreate();
        // Starts network location updates before any audio setup.
        init();
        setPool(Executors.newCachedThreadPool());
        // Focus is requested once at creation with this service as the listener, so later losses
        // and regains arrive in onAudioFocusChange.
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);// 获取音频管理
        /**
         * 音频焦点，应用程序被来电中断或其他
         */
        audioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);// 获取音频焦点
        phoneStateRec = new PhoneStatRec();

        IntentFilter mIntentFilter = new IntentFilter(); //创建IntentFilter对象
        mIntentFilter.addAction(CALL_ACTION);
        registerReceiver(phoneStateRec, mIntentFilter);
        // Subscribes this service's @Subscribe methods on the six control buses; unRegisterEvent
        // in onDestroy undoes it.
        registerEvent();
        // The listeners route prepare, completion and error callbacks back to this service.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
    }

    /**
     * True only while playback is paused because audio focus was lost, so regaining focus resumes
     * only a pause caused by that loss.
     */
    boolean playStatus = false;

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Any change other than AUDIOFOCUS_GAIN, such as a permanent, transient or duck loss,
        // pauses a playing player and sets playStatus.
        if (focusChange != AudioManager.AUDIOFOCUS_GAIN) {
            // 失去音频焦点时暂停，并记录以便重新获得焦点后恢复
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                playStatus = true;
                pause();
            }
        } else if (playStatus) {
            //当其他应用申请焦点之后又释放焦点会触发此回调
            playStatus = false;
            // pause() toggles: the player is stopped at a position above 0, so this call starts it
            // again instead of pausing it.
            pause();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind; all control arrives through the event buses.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Does nothing when the playlist is empty or null. When the current book has a cover URL, it
     * loads a 100x100 bitmap and builds the notification in the callback; without a URL, or when
     * loading fails, it falls back to showNotify(). The parameter hides the isPlaying field.
     */
    public void showButtonNotify(boolean isPlaying) {
        try {
            final MusicPlayManager manager = MusicPlayManager.getInstance(this);
            if (manager.getPlayList() == null || manager.getPlayList().size() <= 0)
                return;
            BookBean bookBean = manager.getCurrentPlayingBookBean();

            if (bookBean != null && !TextUtils.isEmpty(bookBean.getFaceImgPlay())) {
                GlideImageLoader.loadImageBitmap2(this, bookBean.getFaceImgPlay(), 100, 100, new BitmapCallback2() {
                    @Override
                    public void onGetBitMapSuccess(Bitmap bitmap) {
                        /**
                         * 这里定制的RemoteViews
                         */
                        RemoteViews mRemoteViews = new RemoteViews(getPackageName(), R.layout.notify_layout);

                        // 关闭按钮 点击后发送广播
                        Intent buttonIntent = new Intent(ACTION_BUTTON);
                        // Request codes 1 (close) and 2 (play/pause) stay the same on every call,
                        // so FLAG_UPDATE_CURRENT updates the existing PendingIntents instead of
                        // creating new ones.
                        buttonIntent.putExtra(INTENT_BUTTONID_TAG, 1);
                        PendingIntent intent_prev = PendingIntent.getBroadcast(PlayService.this, 1, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        mRemoteViews.setOnClickPendingIntent(R.id.image_right, intent_prev);

                        // Uses the captured parameter: playing_big while playing, play_big while
                        // paused.
                        if (isPlaying) {
                            mRemoteViews.setImageViewResource(R.id.image_operator, R.drawable.playing_big);
                        } else {
                            mRemoteViews.setImageViewResource(R.id.image_operator, R.drawable.play_big);
                        }
                        mRemoteViews.setImageViewBitmap(R.id.image_icon, bitmap);
                        // Re-reads the playlist and the current book, because the callback runs
                        // after the bitmap loads and the playlist may have changed since the check
                        // above.
                        if (manager.getPlayList() != null && manager.getPlayList().size() > 0) {
                            BookBean bookBean = manager.getCurrentPlayingBookBean();
                            if (bookBean != null) {
                                if (!TextUtils.isEmpty(bookBean.getBookName())) {
                                    mRemoteViews.setTextViewText(R.id.text_content, "" + bookBean.getBookName());
                                }
                                if (!TextUtils.isEmpty(bookBean.getSlogan())) {
                                    mRemoteViews.setTextViewText(R.id.text_title, "" + bookBean.getSlogan());
                                }
                            }
                        }

                        Intent pauseIntent = new Intent(ACTION_PAUSE_PLAY);
                        PendingIntent intent_pause = PendingIntent.getBroadcast(PlayService.this, 2, pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        mRemoteViews.setOnClickPendingIntent(R.id.image_operator, intent_pause);

                        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(PlayService.this);
                        mBuilder.setSmallIcon(R.drawable.icon_small);
                        mBuilder.setContent(mRemoteViews)
                                .setContentIntent(getDefalutIntent(PendingIntent.FLAG_CANCEL_CURRENT))
                                .setWhen(System.currentTimeMillis())
                                .setTicker("路上读书")
                                .setOngoing(true)
                                .setSmallIcon(R.drawable.icon_small);
                        Notification notification = mBuilder.build();
                        // Sets both the normal and the expanded views to the same custom layout,
                        // and replaces the builder's flags with FLAG_ONGOING_EVENT only.
                        notification.contentView = mRemoteViews;
                        notification.bigContentView = mRemoteViews;
                        notification.flags = Notification.FLAG_ONGOING_EVENT;
                        notification.icon = R.drawable.icon_small;
                        // The fixed id 0x111 makes each call replace the one foreground
                        // notification rather than add another.
                        startForeground(0x111, notification);
                    }

                    @Override
                    public void onGetBitMapFail(Exception e) {
                        // A failed cover load still shows a notification, just without the image.
                        showNotify();
                    }
                });
            } else {
                showNotify();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same notification without a cover image, using ic_pause/ic_play for the play
     * state and reading the isPlaying field instead of a parameter.
     */
    public void showNotify() {
        /**
         * 这里定制的RemoteViews
         */
        RemoteViews mRemoteViews = new RemoteViews(getPackageName(), R.layout.notify_layout);

        // 关闭按钮 点击后发送广播
        Intent buttonIntent = new Intent(ACTION_BUTTON);
        buttonIntent.putExtra(INTENT_BUTTONID_TAG, 1);
        PendingIntent intent_prev = PendingIntent.getBroadcast(this, 1, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.image_right, intent_prev);

        if (isPlaying) {
            mRemoteViews.setImageViewResource(R.id.image_operator, R.drawable.ic_pause);
        } else {
            mRemoteViews.setImageViewResource(R.id.image_operator, R.drawable.ic_play);
        }
        MusicPlayManager manager = MusicPlayManager.getInstance(this);
        if (manager.getPlayList() != null && manager.getPlayList().size() > 0) {
            BookBean bookBean = manager.getCurrentPlayingBookBean();
            if (bookBean != null) {
                if (!TextUtils.isEmpty(bookBean.getBookName())) {
                    mRemoteViews.setTextViewText(R.id.text_content, "" + bookBean.getBookName());
                }
                if (!TextUtils.isEmpty(bookBean.getSlogan())) {
                    mRemoteViews.setTextViewText(R.id.text_title, "" + bookBean.getSlogan());
                }
            }
        }

        Intent pauseIntent = new Intent(ACTION_PAUSE_PLAY);
        PendingIntent intent_pause = PendingIntent.getBroadcast(PlayService.this, 2, pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.image_operator, intent_pause);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(PlayService.this);
        mBuilder.setSmallIcon(R.drawable.icon_small);
        mBuilder.setContent(mRemoteViews)
                .setContentIntent(getDefalutIntent(PendingIntent.FLAG_CANCEL_CURRENT))
                .setWhen(System.currentTimeMillis())
                .setTicker("路上读书")
                .setOngoing(true)
                .setSmallIcon(R.drawable.icon_small);
        Notification notification = mBuilder.build();
        notification.contentView = mRemoteViews;
        notification.bigContentView = mRemoteViews;
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.icon = R.drawable.icon_small;
        startForeground(0x111, notification);
    }

    /**
     * Opens MainActivity; CLEAR_TOP with SINGLE_TOP brings an existing instance forward instead of
     * stacking a new one. Both notification builders pass FLAG_CANCEL_CURRENT.
     */
    public PendingIntent getDefalutIntent(int flags) {
        Intent mIntent = new Intent(this, MainActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, mIntent, flags);
        return pendingIntent;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.d("onError", what + "  " + extra);
        // Returning false makes MediaPlayer call onCompletion next, so a playback error leads to
        // the same next-track request as a normal finish.
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Stops the progress ticker so it no longer records positions for the finished track.
        handle.removeCallbacks(seekBarRun);
        // After the last chapter, the stored continue-play book id is reset to 0.
        if (playBean.isLast()) {
            SharedPreferencesUtils.setParam(this, "continuePlay_bookId", 0);
        }
        isPlaying = false;
        EventBus.getEventBus("m_play_stute").post(isPlaying);
        showButtonNotify(isPlaying);
        // Asks for the next track on "m_play_next" 500 ms after the stopped state and the
        // notification are published.
        handle.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getEventBus("m_play_next").post(1);
            }
        }, 500);
    }

    /**
     * 设置播放速度
     */
    public void setSpeed(final MediaPlayer mp, float speed) {
        // Speed can only be changed on API 23 and above; on older devices the call does nothing
        // and playback stays at normal speed.
        if (Build.VERSION.SDK_INT >= 23) {
            PlaybackParams params = mp.getPlaybackParams();
            params.setSpeed(speed);
            mp.setPlaybackParams(params);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (Build.VERSION.SDK_INT >= 23) {
            // Maps the stored label to a rate, for example "x1.5" gives 1.5f; an unknown label
            // keeps the default 1.0f.
            String speed = (String) SharedPreferencesUtils.getParam(this, "play_speed_local", "k_speed", "x1");
            float sValue = 1.0f;
            switch (speed) {
                case "x0.5":
                    sValue = 0.5f;
                    break;
                case "x1":
                    sValue = 1.0f;
                    break;
                case "x1.5":
                    sValue = 1.5f;
                    break;
                case "x2.0":
                    sValue = 2.0f;
                    break;
            }
            setSpeed(mp, sValue);
        }
        // A positive seekTo resumes from a breakpoint: the player jumps there, then starts unless
        // isContinuePlayPause asks it to hold paused at that spot, and the breakpoint tip is shown
        // in both cases. Otherwise playback starts from the beginning.
        if (playBean.getSeekTo() > 0) {
            mp.seekTo(playBean.getSeekTo());
            if (!playBean.isContinuePlayPause()) {
                mp.start();
                isPlaying = true;
            } else if (mp.isPlaying()) {
                mp.pause();
            }
            /* 提示断点信息 */
            EventBus.getEventBus("m_show_break_point_tips").post(new BreakPointTipsEvent());
        } else {
            mp.start();
            isPlaying = true;
        }
        showButtonNotify(isPlaying);
        // Read after the player is prepared and cached for the ticker, which reports it every
        // second.
        totalDuration = mediaPlayer.getDuration();
        // The first progress tick runs one second after prepare.
        handle.postDelayed(seekBarRun, 1000);
        EventBus.getEventBus("m_play_stute").post(isPlaying);
    }

    /**
     * Runs once a second for as long as mediaPlayer is non-null. Each tick publishes formatted and
     * raw positions, saves the position and total to preferences, updates listen time in seconds,
     * refreshes the breakpoint cache, then reposts itself. Only removeCallbacks stops it, so
     * pause() keeps it ticking while paused.
     */
    Runnable seekBarRun = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                int currentDuration = mediaPlayer.getCurrentPosition();
                if (nowPlayEvent == null) {
                    nowPlayEvent = new NowPlayEvent();
                }
                nowPlayEvent.setCurrentPosition(CommonMethod.getNowTime(currentDuration));
                nowPlayEvent.setTotalDuration(CommonMethod.getNowTime(totalDuration));
                nowPlayEvent.setCurrent(currentDuration);
                nowPlayEvent.setTotal(totalDuration);
                // 记录本次断点信息
                SharedPreferencesUtils.setParam(PlayService.this, "continuePlay_time", currentDuration);
                SharedPreferencesUtils.setParam(PlayService.this, "continuePlay_time_total", totalDuration);
                // Index 0 holds the book id and index 1 the chapter id, as the breakpoint setters
                // below use them.
                int[] status = MusicPlayManager.getInstance(PlayService.this).isPlayingBookId();
                // 记录本次播放时长
                MusicPlayManager.getInstance(PlayService.this).setListenTime(currentDuration / 1000);
                MusicPlayManager.getInstance(PlayService.this).setTotalListenTime(totalDuration / 1000);
                // 断点存于map缓存，每秒记录一次；缓存满20条时先移除一条
                BreakPointBean breakPointBean = TemporaryVariable.breakPiontMap.get(status[0]);
                if (breakPointBean == null) {
                    breakPointBean = new BreakPointBean();
                    if (TemporaryVariable.breakPiontMap.size() >= 20) {
                        Iterator<Map.Entry<Integer, BreakPointBean>> iterator = TemporaryVariable.breakPiontMap.entrySet().iterator();
                        if (iterator.hasNext()) {
                            Map.Entry<Integer, BreakPointBean> item = iterator.next();
                            int key = item.getKey();
                            TemporaryVariable.breakPiontMap.remove(key);
                        }
                    }
                } else {
                    TemporaryVariable.breakPiontMap.remove(status[0]);
                }
                breakPointBean.setBookId(status[0]);
                breakPointBean.setChapterId(status[1]);
                breakPointBean.setSeekTo(currentDuration);
                TemporaryVariable.breakPiontMap.put(status[0], breakPointBean);
                // 更新进度条
                EventBus.getEventBus("m_now_play_time").post(nowPlayEvent);
                handle.postDelayed(seekBarRun, 1000);
            }
        }
    };


    @Override
    public void onDestroy() {
        // Removes the notification, then saves the breakpoint and stops the ticker before the
        // player is released.
        stopForeground(true);
        CommonMethod.recordBreakPoint();
        handle.removeCallbacks(seekBarRun);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        unRegisterEvent();
        if (phoneStateRec != null) {
            unregisterReceiver(phoneStateRec);
        }
        super.onDestroy();
    }

    /**
     * Needs a PlayBean with a non-empty URL. reset() returns the player to idle so a new source
     * can be set. A URL containing "http" is streamed through a Uri; anything else is opened as a
     * local file path and passed by descriptor. prepareAsync then leads to onPrepared.
     */
    public void play() {
        if (playBean == null || TextUtils.isEmpty(playBean.getPlayUrl())) {
            return;
        }
        try {
            mediaPlayer.reset();
            if (playBean.getPlayUrl().contains("http")) {
                mediaPlayer.setDataSource(this, Uri.parse(playBean.getPlayUrl()));
            } else {
                File file = new File(playBean.getPlayUrl());
                FileInputStream inputStream = new FileInputStream(file);
                try {
                    mediaPlayer.setDataSource(inputStream.getFD());
                } finally {
                    // MediaPlayer allows the caller to close the descriptor once setDataSource
                    // returns, so the stream is closed right away.
                    inputStream.close();
                }
            }
            mediaPlayer.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // Of all the failures, only an I/O error tells the user, through message 2; the others
            // are just printed.
            handle.sendEmptyMessage(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts as a toggle: it pauses a playing player, resumes one stopped at a position above 0, and
     * starts a fresh play() at position 0. Removing before posting keeps only one ticker callback
     * pending.
     */
    public void pause() {
        handle.removeCallbacks(seekBarRun);
        handle.postDelayed(seekBarRun, 1000);
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                isPlaying = false;
            } else {
                if (mediaPlayer.getCurrentPosition() > 0) {
                    mediaPlayer.start();
                    isPlaying = true;
                } else {
                    play();
                }
            }
            showButtonNotify(isPlaying);
            EventBus.getEventBus("m_play_stute").post(isPlaying);
        }
    }

    /**
     * Stops and releases the player but leaves the field set.
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    /**
     * Runs on the thread that creates the service. Message 1 seeks to arg1 ms, 2 reports a
     * connection error, 3 jumps 15 s back (arg1 1) or forward (arg1 2), and 4 applies the speed in
     * the attached PlaySeekEvent.
     */
    private Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (mediaPlayer != null) {
                        mediaPlayer.seekTo(msg.arg1);
                    }
                    break;
                case 2:
                    CommonMethod.makeNotice(PlayService.this, getResources().getString(R.string.connect_err_io));
                    EventBus.getEventBus("m_play_stute").post(false);
                    break;
                case 3:
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            int currentP = mediaPlayer.getCurrentPosition();
                            if (msg.arg1 == 1) {
                                // Jumps only while playing. Going back from 10,000 ms goes to 100
                                // ms instead of below zero; going back from 40,000 ms goes to
                                // 25,000 ms.
                                if (currentP <= SEEK_TIME) {
                                    mediaPlayer.seekTo(100);
                                } else {
                                    mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() - SEEK_TIME);
                                }
                            } else if (msg.arg1 == 2) {
                                // Going forward with 15 s or less left ends the track at once, for
                                // example at 590,000 of 600,000 ms, so onCompletion requests the
                                // next track.
                                if (mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition() <= SEEK_TIME) {
                                    onCompletion(mediaPlayer);
                                } else {
                                    mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() + SEEK_TIME);
                                }
                            }
                        }
                    }
                    break;
                case 4:
                    if (mediaPlayer != null) {
                        PlaySeekEvent playSeekEvent = (PlaySeekEvent) msg.obj;
                        // The state is captured before setSpeed. If the player was paused, pause()
                        // then toggles it so that, if setSpeed set it playing, it is paused again.
                        boolean isPlay = mediaPlayer.isPlaying();
                        setSpeed(mediaPlayer, playSeekEvent.getSpeed());
                        if (!isPlay) {
                            pause();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Otto delivers posts by parameter type, so a PlayBean posted on any of the six registered
     * buses lands here and starts playing it.
     */
    @Subscribe
    public void onEventPlay(PlayBean playBean) {
        this.playBean = playBean;
        play();
    }

    /**
     * The Boolean's value is ignored; every post toggles through pause().
     */
    @Subscribe
    public void onEventPause(Boolean pause) {
        pause();
    }

    /**
     * The Integer is a position in milliseconds, passed to the handler as a seek.
     */
    @Subscribe
    public void onEventFast(Integer progress) {
        handle.obtainMessage(1, progress, 0).sendToTarget();
    }

    /**
     * Answers a status query by re-posting the current isPlaying flag.
     */
    @Subscribe
    public void onEventChechPlayStatus(CheckStatusEvent checkStatusEvent) {
        EventBus.getEventBus("m_play_stute").post(isPlaying);
    }

    /**
     * A String post only pauses and never resumes, unlike the toggle in onEventPause, and it still
     * refreshes the notification and posts the state.
     */
    @Subscribe
    public void onEventPauseOnly(String pauseOnly) {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                isPlaying = false;
            }
        }
        showButtonNotify(isPlaying);
        EventBus.getEventBus("m_play_stute").post(isPlaying);
    }

    /**
     * 快退、快进及变速事件会用到此方法
     */
    @Subscribe
    public void onEventSeek(PlaySeekEvent playSeekEvent) {
        // 类型3为变速，其余为快退/快进
        if (playSeekEvent.getSeekToType() == 3) {
            // Type 3 carries a speed change. Other types travel as arg1 of message 3, which acts
            // only on 1 (back) and 2 (forward).
            handle.obtainMessage(4, playSeekEvent).sendToTarget();
        } else {
            handle.obtainMessage(3, playSeekEvent.getSeekToType(), 0).sendToTarget();
        }
    }


    public void registerEvent() {
        // All six buses use ThreadEnforcer.MAIN, so posts and handlers must run on the main
        // thread; unRegisterEvent mirrors this list exactly.
        EventBus.getEventBus("m_play", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("m_pause", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("m_pause_only", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("m_fase", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("m_check_play_status", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("m_play_seek_15s", ThreadEnforcer.MAIN).register(this);
    }

    public void unRegisterEvent() {
        EventBus.getEventBus("m_play", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("m_pause", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("m_pause_only", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("m_fase", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("m_check_play_status", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("m_play_seek_15s", ThreadEnforcer.MAIN).unregister(this);
    }


    /**
     * Returns the pool created in onCreate.
     */
    public ExecutorService getPool() {
        return pool;
    }

    public void setPool(ExecutorService pool) {
        this.pool = pool;
    }

    /**
     * 初始化定位（纯网络定位，不使用gps）
     */
    private void init() {
        // Asks for network ("lbs") fixes every 40 s or 15 m, with MusicPlayManager receiving the
        // updates as the listener.
        mLocationManagerProxy = LocationManagerProxy.getInstance(this);
        /**
         * 参数依次为：定位provider、时间间隔(毫秒)、距离间隔(米)、定位监听者
         */
        mLocationManagerProxy.requestLocationData(
                "lbs", 40 * 1000, 15, MusicPlayManager.getInstance(this));
        mLocationManagerProxy.setGpsEnable(false);
    }
}
