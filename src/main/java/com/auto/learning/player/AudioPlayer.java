/*
 * Drives one app-wide MediaPlayer that plays a book's audio sections in turn and, at the end of a
 * book, moves on to the next book in the play list. A small state machine (idle, preparing,
 * playing, paused) guards each transition. playSection resets the player and prepares it
 * asynchronously, the prepared callback starts playback and restores a saved position, and the
 * completion callback advances through next. While playing, a main-thread runnable polls the
 * position every 300 ms, notifies registered listeners and writes progress to the local database,
 * and stopping uploads the listening record. Book details load lazily, from the local database
 * first and then from the network, and playback is gated by purchase status and a mobile-network
 * prompt.
 */
package com.auto.learning.player;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.auto.learning.AutoApplication;
import com.auto.learning.R;
import com.auto.learning.adapter.interfaces.OnBuyClickListener;
import com.auto.learning.db.DBManager;
import com.auto.learning.db.model.BookListPlayRecordModel;
import com.auto.learning.db.model.BookPlayRecordModel;
import com.auto.learning.db.model.PlayingRecordModel;
import com.auto.learning.download.DownManger;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.RecordModel;
import com.auto.learning.net.model.SectionModel;
import com.auto.learning.net.model.UploadListenRecordModel;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ResponseObserver;
import com.auto.learning.net.retrofit.UIException;
import com.auto.learning.pay.BuyUtil;
import com.auto.learning.receiver.HeadSetHelper;
import com.auto.learning.receiver.NoisyAudioStreamReceiver;
import com.auto.learning.receiver.NotifierClickReceiver;
import com.auto.learning.services.PlayService;
import com.auto.learning.ui.play.PlayActivity;
import com.auto.learning.utils.FileUtil;
import com.auto.learning.utils.JumpUtil;
import com.auto.learning.utils.LogUtil;
import com.auto.learning.utils.NetworkUtil;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.auto.learning.utils.ToastUtils;
import com.auto.learning.utils.UserInfoManager;
import com.auto.learning.widget.BuyBookDialog;
import com.auto.learning.widget.CommomDialog;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AudioPlayer {

    private static final String TAG = "AudioPlayer";
    /**
     * States read by the is* checks: only playSection enters preparing, only startPlayer enters
     * playing, only pausePlayer enters pause, and only stopPlayer returns to idle.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 3;
    /**
     * Interval in milliseconds between position polls of the progress runnable, so listeners get
     * roughly three updates per second.
     */
    private static final long TIME_UPDATE = 300L;

    private Context mContext;
    private AudioFocusManager audioFocusManager;
    private MediaPlayer mediaPlayer;//当前播放器
    private Handler handler;
    private NoisyAudioStreamReceiver noisyReceiver;//拔掉耳机时暂停
    private IntentFilter noisyFilter;
    private NotifierClickReceiver notifierClickReceiver;//通知栏点击
    private IntentFilter notifierFilter;

    private BookModel mBookModel;//当前播放书籍
    private ArrayList<BookModel> mPlayList;//当前播放列表
    /**
     * Set by startPlayBook when a saved or requested section is found, then matched against both
     * book and section in onPrepared and cleared once applied, so later preparations start from
     * zero.
     */
    private BookPlayRecordModel tempRecordModel; //准备完成后需要恢复的上次播放记录

    /**
     * Read on completion: when true and the last section, or a section that needs purchase, has
     * finished, playback stops instead of moving to the next book.
     */
    private boolean autoStopAfterOneBook = false; //是否听完一本后暂停播放

    private List<OnPlayerEventListener> listeners = new ArrayList<>();
    private int state = STATE_IDLE;
    /**
     * Milliseconds, refreshed by the progress runnable; uploadRecord sends it in seconds and
     * stopPlayer sets it back to 0.
     */
    private int playTime = 0;//当前播放进度
    /**
     * Index into the current book's section list; it is -1 until a book is chosen, and
     * getPlaySection returns null for any value outside the list.
     */
    private int mSectionPosition = -1;//当前播放节位置
    /**
     * Sort order of the play list, switched between 1 and 2 by sortPlayList and saved with the
     * playing record.
     */
    private int mOrderBy = 1;
    private float playSpeed = 1f;

    /**
     * Holder idiom: the instance, and with it the receiver registration and service start in the
     * constructor, is created on the first call to get.
     */
    private static class SingletonHolder {
        private static AudioPlayer instance = new AudioPlayer();
    }

    public static AudioPlayer get() {
        return AudioPlayer.SingletonHolder.instance;
    }

    /**
     * Duplicate registrations are ignored, so each listener receives each event once.
     */
    public void addOnPlayEventListener(OnPlayerEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnPlayEventListener(OnPlayerEventListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Uses the application context, so the long-lived singleton keeps no activity alive.
     */
    private AudioPlayer() {
        mContext = AutoApplication.getApplication().getApplicationContext();
        audioFocusManager = new AudioFocusManager(mContext);
        mediaPlayer = new MediaPlayer();
        handler = new Handler(Looper.getMainLooper());
        noisyReceiver = new NoisyAudioStreamReceiver();
        noisyFilter = new IntentFilter("android.media.AUDIO_BECOMING_NOISY");
        // Headset button events reach prev, next and playPause through headSetListener.
        HeadSetHelper.getInstance().setOnHeadSetListener(headSetListener);
        HeadSetHelper.getInstance().open(mContext);

        notifierClickReceiver = new NotifierClickReceiver();
        notifierFilter = new IntentFilter("com.auto.learning.notifier.click");

        mContext.registerReceiver(noisyReceiver, noisyFilter);//拔下监听
        // On API 33 and above the notification-click receiver is registered as not exported, so
        // only broadcasts sent from inside the app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {//应用内广播，不对外导出
            mContext.registerReceiver(notifierClickReceiver, notifierFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(notifierClickReceiver, notifierFilter);
        }
        // Both callbacks are attached before the first prepareAsync, so preparation and completion
        // drive the state machine from the start.
        mediaPlayer.setOnCompletionListener(onCompletionListener);
        mediaPlayer.setOnPreparedListener(onPreparedListener);
        mContext.startService(new Intent(mContext, PlayService.class));//通知栏前台服务
    }

    /**
     * 设置播放倍速，仅Android 6.0及以上生效
     *
     * @param speed 倍速
     */
    public void setPlaySpeed(float speed) {
        // Below API 23 the speed is not stored either, so getPlaySpeed keeps returning the
        // previous value.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return;

        this.playSpeed = speed;
        // While idle or preparing only the field changes; onPrepared applies it again right after
        // playback starts.
        if (mediaPlayer != null && (isPlaying() || isPausing())) {
            PlaybackParams params = mediaPlayer.getPlaybackParams();
            params.setSpeed(speed);
            mediaPlayer.setPlaybackParams(params);
            // The state is forced to playing only so that pausePlayer's guard passes. pausePlayer
            // then pauses the player again and re-sends the pause notification and events, so the
            // player is left paused after the params change.
            if (isPausing()) {
                state = STATE_PLAYING;
                pausePlayer();
            }
        }
    }

    private HeadSetHelper.OnHeadSetListener headSetListener = new HeadSetHelper.OnHeadSetListener() {
        @Override
        public void playPreview() {
            prev();
        }

        @Override
        public void playNext() {
            next();
        }

        @Override
        public void musicPlayOrpause() {
            playPause();
        }

        @Override
        public void onClick() {
            playPause();
        }

        @Override
        public void onDoubleClick() {
            next();
        }
    };

    private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            LogUtil.d(TAG, "onCompletion");
            // stopPlayer uploads the finished section, resets the player and returns to idle, so
            // the following playSection starts from a clean state.
            stopPlayer();
            handler.removeCallbacks(mPublishRunnable);

            Notifier.get().showPause(mBookModel, getPlaySection());
            for (OnPlayerEventListener listener : listeners) {
                listener.onPlayerPause();
            }
            // Example: a book with 10 sections finishing at position 9 gives size - 1 == 9, so
            // with auto-stop on, playback halts here. The flag and timer are cleared, so the
            // setting covers one book only.
            if ((mBookModel.getSectionList().size() - 1 == mSectionPosition || needBuy(mBookModel)) && autoStopAfterOneBook) {//避免最后一节听完后播放下一本
                cancelAutoStopAfterOneBook();
                return;
            }
            next();
        }
    };

    private MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            LogUtil.d(TAG, "onPrepared");
            // Starts only if still preparing; playPause during preparation stops the player back
            // to idle, and this check keeps playback from starting after that.
            if (isPreparing()) {
                startPlayer();
                setPlaySpeed(playSpeed);
                if (tempRecordModel != null && tempRecordModel.getBookId() == mBookModel.getBookId()
                        && tempRecordModel.getSectionId() == getPlaySection().getSectionId()) {
                    // Example: a saved 120 s becomes 120000 ms. With a 300000 ms duration the
                    // player seeks there, but with 125000 ms the 10-second margin fails and the
                    // section plays from the start, as it also does for a saved time of 0.
                    int pos = tempRecordModel.getSectionTime() * 1000;
                    if (pos > 0 && pos + 10000 < getAudioDurtion()) {
                        seekTo(pos);
                    }
                    tempRecordModel = null;
                }
            }
        }
    };

    /**
     * 当前播放进度实时更新
     */
    private Runnable mPublishRunnable = new Runnable() {

        @Override
        public void run() {
            // The runnable posts itself again on every tick, even when not playing; pausePlayer
            // and completion remove it. Each tick stores progress in whole seconds, so 65432 ms is
            // saved as 65.
            if (isPlaying()) {
                playTime = mediaPlayer.getCurrentPosition();
                for (OnPlayerEventListener listener : listeners) {
                    listener.onPublish(playTime, mediaPlayer.getDuration());
                }
                saveProgressRecord(playTime / 1000, mediaPlayer.getDuration() / 1000);
            }
            handler.postDelayed(this, TIME_UPDATE);
        }
    };

    /**
     * 播放暂停切换
     */
    public void playPause() {
        LogUtil.d(TAG, "playPause");
        // Toggle rules: preparing cancels to idle, playing pauses, paused resumes, and idle
        // restarts the current book.
        if (isPreparing()) {
            stopPlayer();
        } else if (isPlaying()) {
            pausePlayer();
        } else if (isPausing()) {
            startPlayer();
        } else {
            if (mBookModel != null) {
                // With the stored record deleted, startPlayBook finds no saved section and starts
                // at section 0, unless the book model carries its own requested record.
                DBManager.get().deleteBookRecord(mBookModel.getBookId());//重置播放记录，从头开始播放
                playBook(mBookModel);
            }
        }
    }

    /**
     * 停止播放，比pause多了重置播放器
     */
    public void stopPlayer() {
        LogUtil.d(TAG, "stopPlayer");
        // Does nothing on an idle player, so repeated stops do not upload a record twice.
        if (isIdle())
            return;
        // The upload comes first, while playTime and the section position still describe what was
        // being heard; playBook and playSection call stopPlayer before changing the book or the
        // position for this reason.
        uploadRecord();
        pausePlayer();
        mediaPlayer.reset();
        state = STATE_IDLE;
        playTime = 0;
    }

    /**
     * 继续播放
     */
    public void startPlayer() {
        LogUtil.d(TAG, "startPlayer");
        // Only a preparing or paused player can start. If audio focus is refused, the state stays
        // as it was and nothing is notified.
        if (!isPreparing() && !isPausing())
            return;

        if (audioFocusManager.requestAudioFocus()) {
            mediaPlayer.start();
            state = STATE_PLAYING;
            // Starts the polling loop; pausePlayer removes it, so a pause followed by a resume
            // leaves one loop running.
            handler.post(mPublishRunnable);
            Notifier.get().showPlay(mBookModel, getPlaySection());
            for (OnPlayerEventListener listener : listeners) {
                listener.onPlayerStart();
            }
        }
    }

    /**
     * 暂停播放
     */
    public void pausePlayer() {
        LogUtil.d(TAG, "pausePlayer");
        if (!isPlaying())
            return;

        mediaPlayer.pause();
        state = STATE_PAUSE;
        handler.removeCallbacks(mPublishRunnable);
        Notifier.get().showPause(mBookModel, getPlaySection());
        for (OnPlayerEventListener listener : listeners) {
            listener.onPlayerPause();
        }
    }

    /**
     * 播放指定书籍
     *
     * @param bookModel 书籍
     */
    public void playBook(BookModel bookModel) {
        LogUtil.d(TAG, "playBook");
        // A different book stops the player, starts at section 0, cancels the one-book auto-stop
        // and saves the playing state; the same book skips this block and only starts its sections
        // again.
        if (mBookModel == null || mBookModel.getBookId() != bookModel.getBookId()) {//播放下本书前重置
            stopPlayer();
            mBookModel = bookModel;
            mSectionPosition = 0;

            cancelAutoStopAfterOneBook();

            for (OnPlayerEventListener listener : listeners) {
                listener.onBookChangeed(mBookModel);
            }

            savePlayingRecord();
            saveBookListRecord();
        }
        // A book whose sections are not loaded goes through getListenModel, which calls playBook
        // again with a loaded model, so the second pass reaches startPlayBook.
        if (!mBookModel.isLoadSectionForPlay()) {
            getListenModel(mBookModel.getBookId(), true);
        } else {
            startPlayBook(mBookModel);
        }
    }

    /**
     * 指定播放某个节
     *
     * @param model     书籍
     * @param sectionId 节
     */
    public void playBookBySecId(BookModel model, int sectionId) {
        LogUtil.d(TAG, "playBookBySecId: " + sectionId);
        // The record stored on the model makes startPlayBook choose this section over the record
        // saved in the database.
        RecordModel temp = new RecordModel();
        temp.setId(model.getBookId());
        temp.setSectionId(sectionId);
        model.setRecordModel(temp);
        playBook(model);
    }

    private void startPlayBook(BookModel bookModel) {

        LogUtil.d(TAG, "startPlayBook");
        BookPlayRecordModel recordModel;
        // A record attached to the model, as set by playBookBySecId, takes priority over the local
        // database record.
        RecordModel temp = bookModel.getRecordModel();

        //优先播放指定节
        if (temp != null) {
            recordModel = new BookPlayRecordModel();
            recordModel.setBookId(temp.getId());
            recordModel.setBookName(temp.getTitle());
            recordModel.setSectionId(temp.getSectionId());
            recordModel.setSectionTime(temp.getSectionTime());
            recordModel.setSectionTotalTime((int) temp.getSectionTotalTime());
            recordModel.setFaceImgPlay(temp.getImgFileName());
        }else{
            recordModel = DBManager.get().getBookPlayRecord(bookModel.getBookId());
        }


        int index = 0;
        if (recordModel != null && bookModel.getSectionList() != null
                && bookModel.getSectionList().size() > 0) {
            // Linear search for the recorded section id; when nothing matches, index stays 0.
            for (int i = 0; i < bookModel.getSectionList().size(); i++) {
                if (bookModel.getSectionList().get(i).getSectionId() == recordModel.getSectionId()) {
                    // A finished last section restarts the book. Example: with a total of 600 s, a
                    // saved time of 596 gives 601 > 600 and section 0 plays, while 594 gives 599
                    // and the last section resumes.
                    if (i == bookModel.getSectionList().size() - 1 && recordModel.getSectionTotalTime() > 0
                            && recordModel.getSectionTime() + 5 > recordModel.getSectionTotalTime()) {//最后一节听完，应从头开始播放
                        index = 0;
                    } else {
                        tempRecordModel = recordModel;
                        index = i;
                    }
                    break;
                }
            }
        } else {
            tempRecordModel = null;
        }
        playSection(index);
    }


    /**
     * 播放当前书籍指定位置的节
     *
     * @param position 节位置
     */
    public void playSection(int position) {
        LogUtil.d(TAG, "playSection");

        // Section 0 can always be reached; any other section of a book that needs purchase opens
        // the buy dialog without touching current playback.
        if (mBookModel != null && position != 0 && needBuy(mBookModel)) {
            showBuyDialog();
            return;
        }

        // Stops before the position moves, so the upload inside stopPlayer reports the section
        // that was playing.
        stopPlayer();
        mSectionPosition = position;

        SectionModel model = getPlaySection();
        // Null when the position lies outside the section list or the sections are not loaded; the
        // player is then left idle.
        if (model == null) {
            LogUtil.d(TAG, "playSection null");
            return;
        }
        // The notification and listeners learn of the new section even when the network prompt
        // below stops playback from starting.
        Notifier.get().showPlay(mBookModel, getPlaySection());
        for (OnPlayerEventListener listener : listeners) {
            listener.onSectionChangeed(model);
        }

        // On mobile data without auto-play permission this returns early; the dialog's confirm
        // path calls playSection again with the same position.
        if (!checkNetCanPlay(mBookModel))
            return;


        try {
            // Reset again because stopPlayer returns early when the state is already idle.
            mediaPlayer.reset();
            String url = getPlayUrl(getPlaySection());
            mediaPlayer.setDataSource(url);
            LogUtil.d(TAG, "playSection url: " + url);
            mediaPlayer.prepareAsync();
            // The state moves to preparing only after prepareAsync is reached; on an IOException
            // it stays idle and a toast is shown.
            state = STATE_PREPARING;
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showToast(mContext, "当前音频无法播放");
        }
    }

    /**
     * 播放下一本
     */
    private void nextBook() {
        LogUtil.d(TAG, "nextBook");
        // getNextBook returns null when the current book is last in the play list or not in it.
        BookModel nextBook = getNextBook();
        if (nextBook != null) {
            playBook(nextBook);
        } else {
            ToastUtils.showToast(mContext, "已经是最后一本了");
        }
    }

    /**
     * 播放下一节，已是最后一节时播放下一本
     */
    public void next() {
        LogUtil.d(TAG, "next");
        // Without a play list, next does nothing, even within the current book; prev does the
        // same.
        if (mPlayList == null || mPlayList.isEmpty()) {
            return;
        }
        if (mBookModel != null && mBookModel.isLoadSectionForPlay()) {
            // Example: with 8 sections, a position of 7 or more moves to the next book instead of
            // asking for section 8.
            if (mBookModel.getSectionList() != null && mSectionPosition >= (mBookModel.getSectionList().size() - 1)) {//最后一节听完 播放下一本
                nextBook();
                return;
            }

            // Past section 0, a book that needs purchase stops here: the play screen shows the buy
            // dialog, and any other top screen moves on to the next book.
            if (needBuy(mBookModel)) {
                Activity topActivity = AutoApplication.getTopActivity();
                if (topActivity != null && topActivity instanceof PlayActivity) {
                    showBuyDialog();
                } else {
                    nextBook();
                }
                return;
            }
            playSection(mSectionPosition + 1);
        }
    }

    /**
     * 播放上一节
     */
    public void prev() {
        LogUtil.d(TAG, "prev");

        if (mPlayList == null || mPlayList.isEmpty()) {
            return;
        }

        if (mBookModel != null && mBookModel.isLoadSectionForPlay()) {
            // At section 0, prev goes to the previous book, which playBook starts at its saved
            // section rather than at its last one.
            if (mSectionPosition > 0) {
                playSection(mSectionPosition - 1);
            } else {

                BookModel lastBook = getLastBook();
                if (lastBook != null) {
                    playBook(lastBook);
                } else {
                    ToastUtils.showToast(mContext, "已经是第一本了");
                }
            }
        }
    }

    /**
     * 加载书单作为播放列表，用于获取下一本、上一本
     *
     * @param listId   书单id
     * @param pageSize 加载数量
     */
    public void loadPlayBookList(int listId, int pageSize) {
        LogUtil.d(TAG, "loadPlayBookList");
        // Loads page 1 of the book list and tags each book with the list id, so saveBookListRecord
        // can record the list. An empty or failed response leaves the current play list unchanged.
        ApiManager.getInstance().getService().getBookListDetail(listId, 1, pageSize)
                .compose(ApiManager.schedulersTransformer()).subscribe(new ResponseObserver<ArrayList<BookModel>>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onSuccess(ArrayList<BookModel> response) {
                if (response != null && response.size() > 0) {
                    for (BookModel temp : response) {
                        temp.setListId(listId);
                    }
                    mPlayList = response;
                }
            }

            @Override
            public void onFail(UIException exception) {
            }
        });
    }

    /**
     * 获取听书模型,必须是正在播放的这个书
     * @param bookId    书籍id
     * @param resetPlay 获取后是否重新播放
     */
    private void getListenModel(int bookId, boolean resetPlay) {
        LogUtil.d(TAG, "getListenModel");
        //先获取数据库
        BookModel bookModel = DBManager.get().getLocalBookModel(bookId);
        // A local copy is used first so playback can start from it; the network fetch that follows
        // only refreshes the model and does not restart playback.
        if (bookModel != null) {

            bookModel.setLoadSectionForPlay(true);
            bookModel.setDownLoad(true);
            // Keeps the list id of the book being replaced; mBookModel must already be set, which
            // playBook ensures before calling here.
            bookModel.setListId(mBookModel.getListId());
            mBookModel = bookModel;

            for (OnPlayerEventListener listener : listeners) {
                listener.onBookChangeed(mBookModel);
            }

            if (resetPlay)
                playBook(mBookModel);
            getNetBookInfo(bookId,false);

        } else {
            getNetBookInfo(bookId, resetPlay);
        }
    }

    /**
     * Network fetch of the book's listen details; the result is dropped if another book became
     * current in the meantime, and a failure only shows a toast.
     */
    private void getNetBookInfo(final int bookId, final boolean resetPlay) {
        LogUtil.d(TAG, "getNetBookInfo");
        //获取网络数据
        ApiManager.getInstance().getService().getBookListenModel(bookId)
                .compose(ApiManager.schedulersTransformer()).subscribe(new ResponseObserver<BookModel>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onSuccess(BookModel response) {
                // Compares against the book that is current when the response arrives, so a late
                // reply for a book played earlier is ignored.
                if (mBookModel != null && mBookModel.getBookId() == response.getBookId()) {
                    response.setListId(mBookModel.getListId());
                    mBookModel = response;
                    mBookModel.setLoadSectionForPlay(true);
                    for (OnPlayerEventListener listener : listeners) {
                        listener.onBookChangeed(mBookModel);
                    }
                    if (resetPlay)
                        playBook(mBookModel);


                    // A locally stored book keeps its book-list name, intro and cover from the
                    // database copy, which the network model does not carry over, and the merged
                    // model is written back.
                    BookModel temp = DBManager.get().getLocalBookModel(bookId);
                    if (temp != null) {//已经下载书籍
                        mBookModel.setDownLoad(true);
                        mBookModel.setBookListIntro(temp.getBookListIntro());
                        mBookModel.setBookListName(temp.getBookListName());
                        mBookModel.setBookListFaceImg(temp.getBookListFaceImg());
                        DBManager.get().saveBookModel(mBookModel);
                    }
                }
            }

            @Override
            public void onFail(UIException exception) {
                ToastUtils.showToast(mContext, exception.getMessage());
            }
        });
    }

    /**
     * Takes the first non-empty URL among pro, doubi and en, then prefers a downloaded copy at
     * downloadPath/bookId/fileName when that file exists. Example: a URL ending in a.mp3 for book
     * 12 maps to downloadPath/12/a.mp3. Returns an empty string when all three URLs are empty.
     */
    private String getPlayUrl(SectionModel sectionModel) {
        String mediaPath = "";
        if (!TextUtils.isEmpty(sectionModel.getProAudioUrl())) {
            mediaPath = sectionModel.getProAudioUrl();
        } else if (!TextUtils.isEmpty(sectionModel.getDoubiAudioUrl())) {
            mediaPath = sectionModel.getDoubiAudioUrl();
        } else if (!TextUtils.isEmpty(sectionModel.getEnAudioUrl())) {
            mediaPath = sectionModel.getEnAudioUrl();
        }
        if (!TextUtils.isEmpty(mediaPath)) {
            String fileName = FileUtil.getFileNameByPath(mediaPath);
            String locOVUrl = FileUtil.getDownloadPath() + "/" + sectionModel.getBookId() + "/" + fileName;
            File file = new File(locOVUrl);
            if (file.exists()) {
                mediaPath = locOVUrl;
            }
        }
        return mediaPath;
    }

    /**
     * 用户信息改变时重新获取网络数据
     */
    public void onUserInfoChangeRefrshData() {
        // Refetches without restarting, so playback continues while the book fields update.
        if (mBookModel != null) {
            getNetBookInfo(mBookModel.getBookId(), false);
        }
    }

    /**
     * 检测当前网络是否可以直接播放，不可以时弹窗提醒
     *
     * @param bookModel 书籍
     * @return 是否可以直接播放
     */
    private boolean checkNetCanPlay(BookModel bookModel) {
        LogUtil.d(TAG, "checkNetCanPlay");
        // The prompt shows only when all three hold: auto-play not yet allowed, no Wi-Fi, and the
        // book not downloaded.
        if (!UserInfoManager.getInstance().isAutoPlay() && !NetworkUtil.isWifi(AutoApplication.getTopActivity())
                && !bookModel.isDownLoad()) {
            CommomDialog mCommomDialog = new CommomDialog(AutoApplication.getTopActivity());
            mCommomDialog.setCanceledOnTouchOutside(false);
            mCommomDialog.setTitle("播放提醒")
                    .setContent("当前网络为移动网络，是否继续播放")
                    .setOnCloseListener(new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                // The choice is kept in memory and in preferences, so later
                                // sections play without asking again.
                                UserInfoManager.getInstance().setAutoPlay(true);
                                SharedPreferencesUtils.saveAutoPlay(AutoApplication.getTopActivity(), true);
                                playSection(mSectionPosition);
                            }
                        }
                    }).show();
            return false;
        } else {
            return true;
        }
    }

    private void showBuyDialog() {
        // The buy path purchases the current book by id and price tag; the VIP path first requires
        // the login check and only then opens the VIP screen.
        BuyBookDialog dialog = new BuyBookDialog(AutoApplication.getTopActivity(), mBookModel, new OnBuyClickListener() {
            @Override
            public void buyBook() {
                BuyUtil buyUtil = new BuyUtil(AutoApplication.getTopActivity());
                buyUtil.buyBook(mBookModel.getBookId(), mBookModel.getPriceTag());
            }

            @Override
            public void buyVip() {
                if (!BuyUtil.checkLogin()) {
                    return;
                }
                JumpUtil.StartVipActivity(AutoApplication.getTopActivity());
            }
        });
        dialog.setTitle(AutoApplication.getTopActivity().getResources().getString(R.string.listen_all_please_buy));
        dialog.show();
    }

    /**
     * 保存播放进度
     *
     * @param sectionTime      当前进度（秒）
     * @param sectionTotalTime 总时长（秒）
     */
    private void saveProgressRecord(int sectionTime, int sectionTotalTime) {
        // Called from the progress runnable about every 300 ms; each call builds a fresh record
        // for the current section and saves it.
        if (mBookModel != null && getPlaySection() != null) {
            BookPlayRecordModel book = new BookPlayRecordModel();
            book.setBookId(mBookModel.getBookId());
            book.setSectionTime(sectionTime);
            book.setSectionTotalTime(sectionTotalTime);
            book.setFaceImgPlay(mBookModel.getFaceImgPlay());
            book.setBookName(mBookModel.getBookName());
            book.setSectionId(getPlaySection().getSectionId());
            DBManager.get().saveBookRecord(book);
        }
    }

    /**
     * 保存播放状态
     */
    private void savePlayingRecord() {
        // Stores the current book, play list and order together, so the playing state can be read
        // back later.
        PlayingRecordModel recordModel = new PlayingRecordModel();
        recordModel.setBookModel(mBookModel);
        recordModel.setPlayListBooks(mPlayList);
        recordModel.setOrderBy(mOrderBy);
        DBManager.get().savePlayingRecord(recordModel);
    }

    /**
     * 保存book列表播放状态
     */
    private void saveBookListRecord() {
        // Only books with a nonzero list id, such as those tagged by loadPlayBookList, get a list
        // record.
        if (mBookModel.getListId() != 0) {
            BookListPlayRecordModel recordModel = new BookListPlayRecordModel();
            recordModel.setListId(mBookModel.getListId());
            recordModel.setBookId(mBookModel.getBookId());
            DBManager.get().saveListRecord(recordModel);
        }
    }


    /**
     * 上传听书记录
     */
    public void uploadRecord() {
        // Reports the current section and playTime in seconds; success and failure are both
        // ignored.
        if (mBookModel != null && getPlaySection() != null) {
            ApiManager.getInstance().getService().uploadListenHistory(mBookModel.getBookId(),
                    getPlaySection().getSectionId(), playTime / 1000, 1, "1", "1", "1", "1")
                    .compose(ApiManager.schedulersTransformer()).subscribe(new ResponseObserver<UploadListenRecordModel>() {
                @Override
                public void onStart(Disposable d) {

                }

                @Override
                public void onSuccess(UploadListenRecordModel response) {
                }

                @Override
                public void onFail(UIException exception) {
                }
            });
        }
    }

    /**
     * 当前书籍是否需要购买，要么买书籍，要么买vip
     *
     * @param bookModel 书籍
     * @return 是否需要购买
     */
    private boolean needBuy(BookModel bookModel) {
        // A needBuy value of 2 counts as requiring purchase unless the current book is downloaded.
        if (bookModel.getNeedBuy() == 2 && !DownManger.get().isDownLoad(mBookModel)) {
            return true;
        }
        return false;

    }

    /**
     * 是否是最后一本最后一节
     */
    public boolean isLast() {
        // For a book that needs purchase the remaining sections do not count, so only the next
        // book decides. Otherwise, any section left after the current one means this is not the
        // last.
        if (needBuy(mBookModel)) {
            return getNextBook() == null;
        } else if (mBookModel.getSectionList() != null && mBookModel.getSectionList().size() - 1 > mSectionPosition) {
            return false;
        }
        return getNextBook() == null;
    }

    /**
     * 获取下一本，在播放列表中
     */
    public BookModel getNextBook() {
        if (mBookModel == null || mPlayList == null || mPlayList.size() <= 0)
            return null;

        // Example: in list A, B, C with B current it returns C; with C current, or with a book not
        // in the list, it returns null.
        for (int i = 0; i < mPlayList.size(); i++) {
            if (mPlayList.get(i).getBookId() == mBookModel.getBookId()) {
                if (i < mPlayList.size() - 1) {
                    return mPlayList.get(i + 1);
                } else {
                    break;
                }
            }
        }
        return null;
    }

    /**
     * 获取播放列表中上一本
     */
    public BookModel getLastBook() {
        if (mBookModel == null || mPlayList == null || mPlayList.size() <= 0)
            return null;

        // Mirror of getNextBook: with B current it returns A; with A current, or with a book not
        // in the list, it returns null.
        for (int i = 0; i < mPlayList.size(); i++) {
            if (mPlayList.get(i).getBookId() == mBookModel.getBookId()) {
                if (i > 0) {
                    return mPlayList.get(i - 1);
                } else {
                    break;
                }
            }
        }
        return null;
    }

    public void setPlayList(ArrayList<BookModel> playList) {
        mPlayList = playList;
    }

    public void setOrderBy(int orderBy) {
        mOrderBy = orderBy;
    }

    public List<BookModel> getPlayList() {
        return mPlayList;
    }

    /**
     * 音频列表可以点击升序降序排列
     */
    public void sortPlayList() {
        // Lists with fewer than two books are neither reversed nor saved; otherwise the order
        // switches between 1 and 2 on each call and is saved.
        if (mPlayList != null && mPlayList.size() >= 2) {
            Collections.reverse(mPlayList);
            mOrderBy = mOrderBy == 2 ? 1 : 2;
        }else {
            return;
        }
        savePlayingRecord();
    }

    public BookModel getPlayBook() {
        return mBookModel;
    }

    /**
     * @return null表示尚未获取书籍详情或位置无效
     */
    public SectionModel getPlaySection() {
        if (mBookModel == null || mBookModel.getSectionList() == null || mBookModel.getSectionList().size() == 0 ||
                !(mSectionPosition >= 0 && mSectionPosition < mBookModel.getSectionList().size()))
            return null;

        return mBookModel.getSectionList().get(mSectionPosition);
    }

    public int getAudioPosition() {
        // Idle and preparing report 0, since the player has no valid position then.
        return isPlaying() || isPausing() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getAudioDurtion() {
        return isPlaying() || isPausing() ? mediaPlayer.getDuration() : 0;
    }

    public void seekTo(int msec) {
        LogUtil.d(TAG, "seekTo");
        // While playing, any position is passed on; while paused, it must lie between 0 and the
        // duration; idle or preparing ignores the seek. Listeners get the new position at once
        // instead of waiting for the next poll.
        if (isPlaying() || (isPausing() && msec >= 0 && msec <= getAudioDurtion())) {
            mediaPlayer.seekTo(msec);

            for (OnPlayerEventListener listener : listeners) {
                listener.onPublish(msec, mediaPlayer.getDuration());
            }
        }
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public float getPlaySpeed() {
        return playSpeed;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isPausing() {
        return state == STATE_PAUSE;
    }

    public boolean isPreparing() {
        return state == STATE_PREPARING;
    }

    public boolean isIdle() {
        return state == STATE_IDLE;
    }

    public void setAutoStopAfterOneBook(boolean autoStopAfterOneBook) {
        this.autoStopAfterOneBook = autoStopAfterOneBook;
    }

    /**
     * Called on completion and whenever a different book starts, so auto-stop never carries over
     * to another book.
     */
    private void cancelAutoStopAfterOneBook() {
        autoStopAfterOneBook = false;
        QuitTimer.get().setTimerType(0);//关闭计时器
    }

}
