/*
 * Keeps the audiobook playlist and the current book and chapter position, and turns play, next,
 * previous and pause requests into events posted on named EventBus channels. Headset buttons reach
 * the same methods through a HeadSetHelper listener. The position is set through
 * setBookAndChapterIds, which resolves it from a break point or the saved last-played ids in
 * initPosition. play() then picks the audio version stored under "chapter_type", falling back
 * through checkType when that version has no audio. Listening progress is reported through
 * HttpRequestHelper before each position change, and the handler reads the server replies.
 */
package com.auto.learning.service;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.auto.learning.bean.BookBean;
import com.auto.learning.bean.BreakPointBean;
import com.auto.learning.bean.PlayBean;
import com.auto.learning.bean.PlayChangeEvent;
import com.auto.learning.bean.ReadModeBean;
import com.auto.learning.bean.ResponeResult;
import com.auto.learning.bean.SelectionVo;
import com.auto.learning.event.BookNumChangeEvent;
import com.auto.learning.event.EventBus;
import com.auto.learning.event.Handle;
import com.auto.learning.event.PlaySeekEvent;
import com.auto.learning.event.PlayTypeEvent;
import com.auto.learning.event.RefreshPlayListEvent;
import com.auto.learning.event.listener.DialogListener;
import com.auto.learning.net.Cache;
import com.auto.learning.net.HttpCommonInfo;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.pay.UserBuyUtils;
import com.auto.learning.receiver.HeadSetHelper;
import com.auto.learning.store.core.StaticReference;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.utils.FileUtil;
import com.auto.learning.tools.TemporaryVariable;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放器管理
 */

public class MusicPlayManager implements IPlayOperate,AMapLocationListener {
    /**
     * Used for preference reads and writes, network checks, HTTP requests and notices. It is still
     * null while field initializers such as handle run.
     */
    private Context context;

    /**
     * Also registers this instance as the headset button listener, so media buttons drive
     * previous(), next() and pause().
     */
    public MusicPlayManager(Context context) {
        this.context = context;
        initBlueTooth(context);
    }


    /**
     * Lazily builds the shared instance with the first context passed in. Later calls return that
     * instance and ignore their context argument.
     */
    public static MusicPlayManager getInstance(Context context){
        if (musicPlayManager == null){
            musicPlayManager = new MusicPlayManager(context);
        }
        return musicPlayManager;
    }

    /**
     * Unlike the single-argument constructor, this one does not register the headset listener and
     * starts with the given playlist.
     */
    public MusicPlayManager(Context context,ArrayList<BookBean> playList) {
        this.context = context;
        this.playList = playList;
    }

    /**
     * Codes stored under the "chapter_type" preference. They choose which audio version of a
     * chapter is played: its URL through getProAudioUrl, getDoubiAudioUrl or getEnAudioUrl, and
     * its length in seconds through getProSec, getDoubiSec or getEnSec. A length of 0 means that
     * version has no audio.
     */
    private static final int CHAPTER_PROFESSIONAL = 1;
    private static final int CHAPTER_DOUBI = 2;
    private static final int CHAPTER_ENGLISH = 3;
    //定位搜索两个点
    private AMapLocation startLocation = null;
    /**
     * onLocationChanged keeps the first fix in startLocation until the -9999 handler message
     * clears it, while endLocation always holds the latest fix. Both are sent with each listening
     * report.
     */
    private AMapLocation endLocation = null;


    /**
     * The single instance returned by getInstance.
     */
    private static MusicPlayManager musicPlayManager;
    //播放列表
    private ArrayList<BookBean> playList = new ArrayList<>();


    //当前书籍下标
    private int bookPosition = 0;
    //当前章节下标
    private int chapterPosition = 0;
    //当前图书id
    private int bookId;
    //当前播放章节id
    private int chapterId = -1;



    private boolean continueFlag = false;

    //断点播放相关
    //是否需要断点之前的继续播放
    private boolean needContinue = false;
    //是否需要断点之前的暂停状态
    private boolean continuePlayPause = false;

    //当前播放的类型
    private int playType = 0;


    /**
     * One-shot start offset taken from a break point in initPosition. play() copies it into the
     * PlayBean only when it is positive, then resets it to 0 so later chapters start from the
     * beginning.
     */
    private int seekTo = 0;


    //是否播放完成一本书籍
    private boolean playFinished = false;

    //是否正在播放
    private boolean isPlaying;
    /**
     * Receives replies from HttpRequestHelper calls. Message code 10 carries a read-mode JSON
     * string, and -9999 carries a ResponeResult for listened-book counts. Any other code is
     * ignored.
     */
    private Handle handle = new Handle(context) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Parses the read-mode reply and caches it locally. Parse errors are only printed,
                // so a bad reply leaves the playlist unchanged.
                case 10:{
                    if (msg.obj != null){
                        String readModeresult = (String) msg.obj;
                        if (readModeresult != null){
                            try {
                                ReadModeBean readModeBean = new Gson().fromJson(readModeresult,
                                        new TypeToken<ReadModeBean>() {}.getType());
                                if (readModeBean != null){
                                    Cache.cacheReadMode2Local(readModeBean);

                                    // Sections are replaced only when the book still needs buying
                                    // (needBuy 1) and the playlist is exactly that one book. A
                                    // reply for a different book, or one that arrives after the
                                    // playlist changed, is only cached.
                                    if (readModeBean.getNeedBuy() == 1
                                            && playList != null
                                            && playList.size() == 1
                                            && playList.get(0).getBookId() == readModeBean.getBookId()){//重新请求需解锁章节
                                        playList.get(0).setSectionList(readModeBean.getSectionList());
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                }break;

                // startLocation is cleared first, so the next location fix starts a new
                // start-to-end span even when the result is null or fails to parse.
                case -9999:{
                    startLocation = null;
                    ResponeResult result = (ResponeResult) msg.obj;
                    if (result != null){
                        try {
                            JSONObject jsonObject = new JSONObject(result.getData());
                            int isChange = jsonObject.getInt("bookNumIsChanged");
                            int bookNum = jsonObject.getInt("bookNum");
                            int userId = (int) SharedPreferencesUtils.getParam(context,"userId",0);
                            // Only a changed flag of 2 is stored, under the key
                            // "<userId>_bookNumIsChanged", and broadcast with the new count and
                            // msg.arg1. Other values are dropped silently.
                            if (isChange == 2){
                                SharedPreferencesUtils.setParam(context,userId+"_bookNumIsChanged",isChange);
                                EventBus.getEventBus("readbook_num_change").post(new BookNumChangeEvent(bookNum,msg.arg1));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }break;
            }
        }
    };

    /**
     * Sets needContinue, so the next initPosition moves to the saved break point if one is found
     * for the selected book.
     */
    public MusicPlayManager setPlayList(ArrayList<BookBean> playList) {
        needContinue = true;
        this.playList = playList;
        return this;
    }

    /**
     * Reports listening status for the chapter being left before the index changes. The new index
     * is not checked against the section list.
     */
    public MusicPlayManager setChapterPosition(int chapterPosition) {
        sendListenStatus();
        this.chapterPosition = chapterPosition;
        return this;
    }

    /**
     * Passes chapter id -1, so initPosition picks the first chapter of the book. No listening
     * report is sent first.
     */
    public MusicPlayManager setBookId(int bookId){
        return setBookAndChapterIds(bookId,-1,false);
    }

    public MusicPlayManager setChapterId(int chapterId){
        return setBookAndChapterIds(bookId,chapterId);
    }

    /**
     * Same as the three-argument form with a listening report sent for the current chapter first.
     */
    public MusicPlayManager setBookAndChapterIds(int bookId, int chapterId){
        setBookAndChapterIds(bookId,chapterId,true);
        return this;
    }

    /**
     * The report must come before the fields change, because sendListenStatus reads the current
     * bookPosition and chapterPosition.
     */
    public MusicPlayManager setBookAndChapterIds(int bookId, int chapterId, boolean needUpdateListenMin){
       if (needUpdateListenMin){
           sendListenStatus();
       }
        this.bookId = bookId;
        this.chapterId = chapterId;
        getBreakPointData();
        return this;
    }

    /**
     * The in-memory break point for the current bookId wins. Otherwise, or if the lookup throws,
     * the ids saved by play() under "continuePlay_bookId" and "continuePlay_chapterId" are used,
     * with 0 when never saved. Both are passed to initPosition.
     */
    public void getBreakPointData() {
        int c_booKId;
        int c_chapterId;

        try {
            BreakPointBean breakPointBean = TemporaryVariable.breakPiontMap.get(bookId);
            if (breakPointBean != null) {
                c_booKId = breakPointBean.getBookId();
                c_chapterId = breakPointBean.getChapterId();
            } else {
                c_booKId = (int) SharedPreferencesUtils.getParam(context, "continuePlay_bookId", 0);
                c_chapterId = (int) SharedPreferencesUtils.getParam(context, "continuePlay_chapterId", 0);
            }
        }catch (Exception e){
            e.printStackTrace();
            c_booKId = (int) SharedPreferencesUtils.getParam(context, "continuePlay_bookId", 0);
            c_chapterId = (int) SharedPreferencesUtils.getParam(context, "continuePlay_chapterId", 0);
        }
        initPosition(c_booKId, c_chapterId);
    }

    public void refreshPlayList() {

    }

    /**
     * A buyBookId of 0 matches any book. Otherwise it runs only when that book is the one playing.
     * The local SelectionVo table is then queried by "bookId" and replaces the sections of a
     * single-book playlist.
     */
    public void refreshPlayList(int buyBookId){
        int[] staInts = isPlayingBookId();
        if (buyBookId == 0 || staInts[0] == buyBookId){
            try {
                if (playList != null && playList.size() == 1
                        && (playList.get(0).getBookId() == buyBookId || buyBookId == 0)) {
                    // With buyBookId 0 the query looks for bookId 0, not the playlist's book. An
                    // empty result leaves the playlist untouched. Query errors are printed and
                    // ignored.
                    List<SelectionVo> mList = StaticReference.mutilDBSupport
                            .getDao(SelectionVo.class)
                            .queryBuilder().where().eq("bookId", buyBookId).query();
                    if (mList != null && mList.size() > 0) {
                        // The book is marked needBuy 1 only when stored sections exist.
                        playList.get(0).setNeedBuy(1);
                        playList.get(0).setSectionList(mList);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Only a one-book playlist with exactly one section triggers a read-mode request. The reply
     * comes back as code 10, and the handler may replace the sections.
     */
    public void loginRefreshPlayList(){
        if (playList != null && playList.size() == 1 && playList.get(0).getSectionList().size() == 1){
            HttpRequestHelper.getReadModeData(context,handle,playList.get(0).getBookId(),10,11);
        }
    }


    /**
     * Finds the first book whose id equals bookId and sets bookPosition from it. If no book
     * matches, both positions keep their old values and needContinue stays set.
     */
    public void initPosition(int c_booKId,int c_chapterId) {
        if (playList != null && playList.size() > 0) {
            for (BookBean item : playList) {
                if (item.getBookId() == bookId) {
                    bookPosition = playList.indexOf(item);
                    bookId = item.getBookId();
                    // When chapterId is not in the section list, chapterPosition keeps its
                    // previous value, which may belong to another book.
                    if (chapterId != -1) {
                        chapterLoop:
                        for (SelectionVo vo : item.getSectionList()) {
                            if (chapterId == vo.getSectionId()) {
                                chapterPosition = item.getSectionList().indexOf(vo);
                                chapterId = vo.getSectionId();
                                break chapterLoop;
                            }
                        }
                    } else {
                        // chapterId becomes the first section's id. With no sections it keeps -1.
                        chapterPosition = 0;
                        if (item.getSectionList() != null && item.getSectionList().size() > 0) {
                            chapterId = item.getSectionList().get(0).getSectionId();
                        }
                    }
                    // Consumes needContinue only when the "continue_play_before" preference allows
                    // it (default true). The break point is applied only if it belongs to this
                    // book. Example: break point book 12, chapter 40, seekTo 95; with bookId 12
                    // the position moves to section 40 and seekTo becomes 95.
                    if (needContinue &&
                            (boolean) SharedPreferencesUtils.getParam(context, "continue_play_before", true)) {
                        needContinue = false;
                        if (bookId == c_booKId) {
                            BreakPointBean temp_breakPoint = TemporaryVariable.breakPiontMap.get(bookId);
                            if (temp_breakPoint != null) {
                                seekTo = temp_breakPoint.getSeekTo();
                            } else {
                                seekTo = 0;
                            }
                            for (SelectionVo vo : item.getSectionList()) {
                                if (c_chapterId == vo.getSectionId()) {
                                    chapterPosition = item.getSectionList().indexOf(vo);
                                    chapterId = vo.getSectionId();
                                    break;
                                }
                            }
                        }
                    }
                    break;
                }
            }
        }
        Log.d("M_position", "bookPosition :" + bookPosition + ", chapterPosition :"
                + chapterPosition);
    }

    // [0]: 图书id, [1]: 章节id, [2]: 播放状态(0 正在播放, 1 未播放)
    public int[] isPlayingBookId() {
        // Reads the ids at the current positions rather than the stored bookId and chapterId
        // fields. Slot 1 is 0 when the book has no sections or the chapter index is beyond them.
        // An empty or null list gives 0 and 0.
        int[] playingIds = new int[3];
        if (this.playList != null && playList.size() > 0) {
            BookBean bean = playList.get(bookPosition);
            playingIds[0] = bean.getBookId();
            if (bean.getSectionList() != null && bean.getSectionList().size() > chapterPosition) {
                playingIds[1] = bean.getSectionList().get(chapterPosition).getSectionId();
            } else {
                playingIds[1] = 0;
            }
        } else {
            playingIds[0] = 0;
            playingIds[1] = 0;
        }
        // Note the inverted coding: 0 means playing and 1 means not playing.
        playingIds[2] = this.isPlaying ? 0 : 1;
        return playingIds;
    }


    /**
     * Gives "" for an empty playlist, otherwise the current book's cover field as stored.
     */
    public String getFaceImage() {
        String imgUrl = "";
        if (playList != null && playList.size() > 0) {
            imgUrl = playList.get(bookPosition).getFaceImg();
        }
        return imgUrl;
    }

    /**
     * Falls back to 2 when the playlist is empty.
     */
    public int getCanRead(){
        int canRead = 2;
        if (playList != null && playList.size()>0){
            canRead = playList.get(bookPosition).getCanRead();
        }
        return canRead;
    }

    /**
     * Reports status, then advances in order: next chapter, else the next book's first chapter,
     * else ends the playlist.
     */
    @Override
    public void next() {
        if (playList != null && playList.size() > 0) {
            sendListenStatus();
            if (playList.get(bookPosition).getSectionList().size() - 1 > chapterPosition) {
                chapterPosition++;
                // Chapters with no audio for the stored type are skipped by recursion. Each
                // recursive call sends another listening report for the chapter it leaves.
                if (checkHasChapter()) {
                    next();
                    return;
                }
                play();
            } else if (playList.size() - 1 > bookPosition) {
                // The finished book's break point is dropped, so it is not resumed mid-book later.
                TemporaryVariable.breakPiontMap.remove(isPlayingBookId()[0]);
                // When "m_timeWhenCurrentBookFinished" is set and "m_timeOff" is not, playback
                // stops here. Both timer preferences are reset and the position stays on the last
                // chapter.
                if (!(boolean)SharedPreferencesUtils.getParam(context,"m_timeOff",false)
                        && (boolean)SharedPreferencesUtils.getParam(context,"m_timeWhenCurrentBookFinished",false)){
                    SharedPreferencesUtils.setParam(context,"m_timeWhenCurrentBookFinished",false);
                    SharedPreferencesUtils.setParam(context,"m_timeposition",0);
                }else {
                    // netTips is set before play(), so moving to a new book asks again about
                    // playing over network state 2.
                    bookPosition++;
                    chapterPosition = 0;
                    setNetTips(true);
                    play();
                }
            } else {
                TemporaryVariable.breakPiontMap.remove(isPlayingBookId()[0]);
                // At the end of a one-book playlist that still needs buying (needBuy 2) and has a
                // single section, the purchase flow opens on the top activity. The method returns
                // without recording a break point.
                if (playList != null && playList.size() == 1 && playList.get(0).getNeedBuy() == 2){
                    if (playList.get(0).getSectionList().size() == 1){//需要解锁
                        BookBean sTBookBean = playList.get(0);
                        UserBuyUtils  u = new UserBuyUtils(TemporaryVariable.getTopActivity(), sTBookBean.getBookId(), sTBookBean.getPriceTag(), sTBookBean.getBookName());
                        u.buy();
                        return;
                    }
                }
            }
            // Reached after a chapter change, a book change, the timer stop or the plain end of
            // the list.
            CommonMethod.recordBreakPoint();
            Log.d("M_position", "bookPosition :" + bookPosition + ", chapterPosition :"
                    + chapterPosition);
        }
    }

    /**
     * Builds a PlayBean for the current chapter and posts it on "m_play", or shows a network
     * dialog first when needCheckNetStatus is true.
     */
    @Override
    public void play() {
        if (playList != null && playList.size() == 0) {
            return;
        }
        // A bookPosition past the end is reset to 0, but nothing plays on this call.
        if (playList.size() - 1 < bookPosition) {
            bookPosition = 0;
            return;
        }
        List<SelectionVo> selectionVos = playList.get(bookPosition).getSectionList();
        // Passes only when the section list is non-null and non-empty. If the selected version has
        // no audio, checkType stores another version and play() retries. If no version has audio,
        // checkType keeps the stored type and skips the chapter through next(), so the retry ends.
        if (selectionVos != null && (selectionVos == null || selectionVos.size() != 0)) {
            PlayBean playBean = new PlayBean();
            // Example: a stored type of 2 with doubiSec 0 and proSec 180. checkType saves type 1
            // and returns false, so play() runs again and takes the professional URL.
            int type = (int) SharedPreferencesUtils.getParam(context, "chapter_type", CHAPTER_PROFESSIONAL);
            SelectionVo selectionVo = selectionVos.get(chapterPosition);
            int bId = playList.get(bookPosition).getBookId();
            switch (type) {
                case CHAPTER_PROFESSIONAL:
                    if (selectionVo.getProSec() == 0) {
                        if (!checkType(CHAPTER_PROFESSIONAL, selectionVo)) {
                            play();
                        }
                        return;
                    }
                    playBean.setPlayUrl(selectionVo.getProAudioUrl());
                    break;
                case CHAPTER_DOUBI:
                    if (selectionVo.getDoubiSec() == 0) {
                        if (!checkType(CHAPTER_DOUBI, selectionVo)) {
                            play();
                        }
                        return;
                    }
                    playBean.setPlayUrl(selectionVo.getDoubiAudioUrl());
                    break;
                case CHAPTER_ENGLISH:
                    if (selectionVo.getEnSec() == 0) {
                        if (!checkType(CHAPTER_ENGLISH, selectionVo)) {
                            play();
                        }
                        return;
                    }
                    playBean.setPlayUrl(selectionVo.getEnAudioUrl());
                    break;
            }
            // An unknown stored type leaves the URL empty, so the chapter is skipped through
            // next(), as is a chapter whose URL is empty.
            if (playBean == null || (playBean != null) && TextUtils.isEmpty(playBean.getPlayUrl())) {
                next();
                return;
            }
            if (TemporaryVariable.downLoadedList.contains(bId)) {
                String fileName = CommonMethod.getFileName(playBean.getPlayUrl());
                String filePath = FileUtil.getFileCachePath() + "/Download/" + bId + "/" + fileName;
                File file = new File(filePath);
                if (file.exists()) {
                    playBean.setPlayUrl(filePath);
                }
            }
            // These ids are the fallback that getBreakPointData reads when no in-memory break
            // point exists.
            SharedPreferencesUtils.setParam(context, "continuePlay_bookId", bId);
            SharedPreferencesUtils.setParam(context, "continuePlay_chapterId", selectionVo.getSectionId());
            Cache.setPlayCacheContinueBook(playList.get(bookPosition));
            if (seekTo > 0) {
                playBean.setSeekTo(seekTo);
                seekTo = 0;
            }
            // continuePlayPause is one-shot: the bean gets the current value and the field is
            // cleared.
            playBean.setContinuePlayPause(continuePlayPause);
            if (continuePlayPause) continuePlayPause = false;
            try {
                // Marks the last chapter of the last book. Errors while checking are printed and
                // leave the bean's default.
                playBean.setLast(playList.size() - 1 == bookPosition && playList.get(bookPosition).getSectionList().size() - 1 == chapterPosition);
            }catch (Exception e){e.printStackTrace();}
            if (playList != null && playList.size()>0) {
                EventBus.getEventBus("m_play_bookbean_change")
                        .post(new PlayChangeEvent(bId));
                EventBus.getEventBus("current_play_Type").post(new PlayTypeEvent(type));
                EventBus.getEventBus("refresh_PlayList").post(new RefreshPlayListEvent());
            }
            // The bookbean-change, type and refresh events above are posted even when the dialog
            // then holds back the "m_play" event.
            if (needCheckNetStatus()) {
                CommonMethod.showMobileNetTips(TemporaryVariable.getTopActivity(),
                        new DialogListener() {
                            @Override
                            public void otherButtonClick(Dialog dialog) {
                                dialog.dismiss();
                                HttpCommonInfo.M_NET_DIALOG_SHOW = false;
                                // Dismissing this way keeps netTips true, so the next play() asks
                                // again.
                                setNetTips(true);
                            }

                            @Override
                            public void okButtonClick(Dialog dialog) {
                                dialog.dismiss();
                                HttpCommonInfo.M_NET_DIALOG_SHOW = false;
                                // Clearing netTips makes needCheckNetStatus false, so the replayed
                                // play() posts the bean directly.
                                setNetTips(false);
                                play();
                            }

                            @Override
                            public void cancelButtonClick(Dialog dialog) {
                                dialog.dismiss();
                                // Cancel only closes the dialog. netTips stays as it was and
                                // nothing plays.
                                HttpCommonInfo.M_NET_DIALOG_SHOW = false;
                            }
                        });
            } else {
                EventBus.getEventBus("m_play").post(playBean);
            }
        }
    }

    /**
     * Like needCheckNetStatus, but driven by showNetTips and also false while a network dialog is
     * already marked as shown.
     */
    public boolean needCheckNet() {
        return showNetTips &&
                !(boolean) SharedPreferencesUtils.getParam(context, "download_play_continue", false) &&
                CommonMethod.getNetworkState(context) == 2 &&
                !TemporaryVariable.downLoadedList.contains(isPlayingBookId()[0]) &&
                !HttpCommonInfo.M_NET_DIALOG_SHOW;
    }


    /**
     * Read only by needCheckNet and its accessors. The play and pause paths use netTips instead.
     */
    @Deprecated
    private boolean showNetTips = false;

    public boolean getShowNetTips() {
        return showNetTips;
    }

    public void setShowNetTips(boolean b) {
        this.showNetTips = b;
    }

    //播放时检测网络
    private boolean netTips = false;

    /**
     * True only when netTips is set, "download_play_continue" is off, the network state is 2 and
     * the playing book is not in the downloaded list.
     */
    public boolean needCheckNetStatus(){
        return isNetTips() &&
                !(boolean)SharedPreferencesUtils.getParam(context,"download_play_continue",false) &&
                CommonMethod.getNetworkState(context)==2 &&
                !TemporaryVariable.downLoadedList.contains(isPlayingBookId()[0]);
    }

    /**
     * True when the current chapter has 0 seconds for the stored type. It is false for an empty
     * list or an unknown type. next() and previous() use it to skip chapters.
     */
    public boolean checkHasChapter() {
        boolean mFlag = false;
        if (playList != null && playList.size() > 0) {
            int type = (int) SharedPreferencesUtils.getParam(context, "chapter_type", CHAPTER_PROFESSIONAL);
            SelectionVo vo = playList.get(bookPosition).getSectionList().get(chapterPosition);
            switch (type) {
                case CHAPTER_PROFESSIONAL:
                    if (vo.getProSec() == 0) {
                        mFlag = true;
                    }
                    break;
                case CHAPTER_DOUBI:
                    if (vo.getDoubiSec() == 0) {
                        mFlag = true;
                    }
                    break;
                case CHAPTER_ENGLISH:
                    if (vo.getEnSec() == 0) {
                        mFlag = true;
                    }
                    break;
            }
        }
        return mFlag;
    }

    /**
     * Steps back one chapter, skipping chapters with no audio. At chapter 0 it moves to the
     * previous book's first chapter, not its last.
     */
    @Override
    public void previous() {
        if (playList != null && playList.size() > 0) {
            sendListenStatus();
            if (chapterPosition > 0) {
                chapterPosition--;
                if (checkHasChapter()) {
                    previous();
                    return;
                }
                play();
            } else if (bookPosition > 0) {
                bookPosition--;
                chapterPosition = 0;
                play();
            } else {
                CommonMethod.makeNotice(context, "已经是第一本啦！");
            }
            Log.d("M_position", "bookPosition :" + bookPosition + ", chapterPosition :"
                    + chapterPosition);
        }
    }

    /**
     * Posts the current playing flag on "m_pause" for the player to act on. It restarts the
     * current book instead when sendListenStatus has flagged the end of the playlist.
     */
    @Override
    public void pause() {
        if (playList != null && playList.size() > 0) {
            // A report is sent only while playing on the current book's last chapter. That report
            // may set playFinished.
            if (isPlaying) {
                if (playList.size() > bookPosition) {
                    List<SelectionVo> m_selectVos = playList.get(bookPosition).getSectionList();
                    if (m_selectVos != null && chapterPosition == m_selectVos.size() - 1) {
                        sendListenStatus();
                    }
                }
            }
            // Example: the last chapter of the last book is 600 s long and 598 s have been heard.
            // The report above sets playFinished, so this call restarts the current book from
            // chapter 0.
            if (playFinished) {
                chapterPosition = 0;
                playFinished = false;
                play();
            } else if (needCheckNetStatus()){
                CommonMethod.showMobileNetTips(TemporaryVariable.getTopActivity(),
                        new DialogListener() {
                            @Override
                            public void otherButtonClick(Dialog dialog) {
                                dialog.dismiss();
                                HttpCommonInfo.M_NET_DIALOG_SHOW = false;
                                setNetTips(true);
                            }

                            @Override
                            public void okButtonClick(Dialog dialog) {
                                dialog.dismiss();
                                HttpCommonInfo.M_NET_DIALOG_SHOW = false;
                                setNetTips(false);
                                // Posts the playing flag captured when the dialog handler runs,
                                // not the one from when pause() was called.
                                EventBus.getEventBus("m_pause").post(isPlaying);
                            }

                            @Override
                            public void cancelButtonClick(Dialog dialog) {
                                dialog.dismiss();
                                HttpCommonInfo.M_NET_DIALOG_SHOW = false;
                                setNetTips(true);
                            }
                        });
            } else {
                // Reached when no restart is due and no network dialog is needed.
                EventBus.getEventBus("m_pause").post(isPlaying);
            }
        }
    }

    /**
     * Forwards the seek request unchanged on "m_play_seek_15s".
     */
    public void seekTo(PlaySeekEvent seekToType) {
        EventBus.getEventBus("m_play_seek_15s").post(seekToType);
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * Set from outside. It feeds slot 2 of isPlayingBookId and decides whether pause() sends a
     * report.
     */
    public void setPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    public ArrayList<BookBean> getPlayList() {
        return playList;
    }

    public boolean isContinuePlayPause() {
        return continuePlayPause;
    }

    /**
     * The flag is read once by the next play() and then cleared there.
     */
    public MusicPlayManager setContinuePlayPause(boolean continuePlayPause) {
        this.continuePlayPause = continuePlayPause;
        return this;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public boolean isNeedContinue() {
        return needContinue;
    }

    public boolean isPlayFinished() {
        return playFinished;
    }

    public MusicPlayManager setNeedContinue(boolean needContinue) {
        this.needContinue = needContinue;
        return this;
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    /**
     * The first fix after startLocation is cleared becomes the start of the span. Every fix moves
     * the end.
     */
    @Override
    public void onLocationChanged(AMapLocation mapLocation) {
        if (startLocation == null){
            startLocation = mapLocation;
        }
        endLocation = mapLocation;
    }

    /**
     * 发送听书状态
     */
    public void sendListenStatus() {
        // Reports the current chapter's listened seconds and locations. Along the way it decides
        // playFinished for the end of the playlist.
        if (playList == null || (playList != null && playList.size() == 0)) return;
        try {
            int type = (int) SharedPreferencesUtils.getParam(context,
                    "chapter_type", CHAPTER_PROFESSIONAL);
            SelectionVo selectionVo = playList.get(bookPosition).getSectionList().get(chapterPosition);
            int bId = playList.get(bookPosition).getBookId();
            int temp_totalListenTime = 0;
            switch (type) {
                case CHAPTER_PROFESSIONAL:
                    temp_totalListenTime = selectionVo.getProSec();
                    break;
                case CHAPTER_DOUBI:
                    temp_totalListenTime = selectionVo.getDoubiSec();
                    break;
                case CHAPTER_ENGLISH:
                    temp_totalListenTime = selectionVo.getEnSec();
                    break;
            }
            // A chapter with 0 seconds for the stored type falls back to totalListenTime as its
            // length.
            if (temp_totalListenTime == 0) {
                temp_totalListenTime = totalListenTime;
            }
            // The end counts as reached 2 s early. Example: length 300 and listenTime 298 give
            // before 298, which is at most listenTime, so playFinished is true. Lengths of 2 s or
            // less never set it.
            int before = temp_totalListenTime - 2;
            if (playList.size() - 1 == bookPosition
                    && playList.get(bookPosition).getSectionList().size() - 1 == chapterPosition
                    && before > 0 && before <= listenTime) {
                playFinished = true;
            } else playFinished = false;
            // Sent whether or not the end was reached. An exception earlier in the method skips
            // the request and clears playFinished.
            HttpRequestHelper.sendListenStatue(context, handle, bId, selectionVo.getSectionId(),
                    startLocation, endLocation, listenTime);
        }catch (Exception e){
            e.printStackTrace();
            playFinished = false;
        }
    }


    /**
     * Returns true when the requested version has audio. Otherwise it picks the first of
     * professional, doubi, english that has audio and returns false. For a non-null vo the
     * result is saved to "chapter_type" and a refresh is posted, even when unchanged. If no
     * version has audio, the stored type is kept, the chapter is skipped with next() and true is
     * returned, so play() does not retry. A null vo gives false and saves nothing.
     */
    public boolean checkType(int chapter_type, SelectionVo vo) {
        int type = -1;
        boolean flag = true;
        if (vo != null) {
            switch (chapter_type) {
                case CHAPTER_PROFESSIONAL:
                    if (vo.getProSec() > 0)
                        type = CHAPTER_PROFESSIONAL;
                    break;
                case CHAPTER_DOUBI:
                    if (vo.getDoubiSec() > 0)
                        type = CHAPTER_DOUBI;
                    break;
                case CHAPTER_ENGLISH:
                    if (vo.getEnSec() > 0)
                        type = CHAPTER_ENGLISH;
                    break;
            }
            if (type == -1) {
                if (vo.getProSec() > 0) type = CHAPTER_PROFESSIONAL;
                else if (vo.getDoubiSec() > 0) type = CHAPTER_DOUBI;
                else if (vo.getEnSec() > 0) type = CHAPTER_ENGLISH;
            }
            if (type == -1) {
                next();
                return true;
            }
            SharedPreferencesUtils.setParam(context, "chapter_type", type);
            EventBus.getEventBus("refresh_PlayList").post(new RefreshPlayListEvent());
        }
        if (type != chapter_type) flag = false;
        return flag;
    }

    /**
     * Gives null for an empty playlist or an out-of-range bookPosition instead of throwing.
     */
    public BookBean getCurrentPlayingBookBean(){
        BookBean bookBean = null;
        if (playList != null && playList.size()>0 && bookPosition <= playList.size()-1){
            bookBean = playList.get(bookPosition);
        }
        return bookBean;
    }



    /**
     * The listener must be set before open() so that button events have a target.
     */
    private void initBlueTooth(Context context) {
        HeadSetHelper.getInstance().setOnHeadSetListener(headSetListener);
        HeadSetHelper.getInstance().open(context);
    }

    /**
     * Maps headset buttons: a single click and play/pause call pause(), and a double click calls
     * next() like the next button.
     */
    private HeadSetHelper.OnHeadSetListener headSetListener = new HeadSetHelper.OnHeadSetListener() {

        @Override
        public void playPreview() {
            previous();
        }

        @Override
        public void playNext() {
            next();
        }

        @Override
        public void musicPlayOrpause() {
            pause();
        }

        @Override
        public void onClick() {
            pause();
        }

        @Override
        public void onDoubleClick() {
            next();
        }
    };

    public boolean isNetTips() {
        return netTips;
    }

    /**
     * next() sets this to true when it moves to a new book. Choosing OK in the network dialog sets
     * it to false.
     */
    public void setNetTips(boolean netTips) {
        this.netTips = netTips;
    }

    /**
     * Both values are set from outside. listenTime is what sendListenStatus reports and compares
     * against the chapter length. totalListenTime is used only when the chapter's stored length is
     * 0.
     */
    private int listenTime;//当前收听时长
    private int totalListenTime;//总收听时长

    public int getListenTime() {
        return listenTime;
    }

    public void setListenTime(int listenTime) {
        this.listenTime = listenTime;
    }

    public int getTotalListenTime() {
        return totalListenTime;
    }

    public void setTotalListenTime(int totalListenTime) {
        this.totalListenTime = totalListenTime;
    }
}
