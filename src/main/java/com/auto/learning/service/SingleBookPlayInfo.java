/*
 * Fetches a book's read-mode data by id and decides what to do with the player: pause, switch
 * chapter, start a purchase, warn about the network, or hand a one-book list to PlayPrepareTools.
 * Callers set the book id and chapter id (and optionally the type) before calling getAndPlay.
 * getAndPlay sends the request with the shared handler. The reply's JSON string is parsed into
 * both a ReadModeBean and a BookBean. Only type 1 opens PlayActivity after playback starts.
 */
package com.auto.learning.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.auto.learning.R;
import com.auto.learning.activity.newversion.PlayActivity;
import com.auto.learning.bean.BookBean;
import com.auto.learning.bean.ReadModeBean;
import com.auto.learning.bean.SelectionVo;
import com.auto.learning.event.EventBus;
import com.auto.learning.net.Cache;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.pay.UserBuyUtils;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TemporaryVariable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/*
 * 获取图书信息并播放音频
 */
public class SingleBookPlayInfo {
    /**
     * Message codes for the handler: a success message carries the JSON reply in obj, and the
     * failure code is passed to the request helper while the handler shows the failure's obj as
     * notice text.
     */
    private final static int GET_READ_MODE_SUCCESS = 1;
    private final static int GET_READ_MODE_FAIL = 2;

    private Context context;
    /**
     * The default of 1 makes openPlayPage launch PlayActivity; any other value plays without
     * opening it.
     */
    private int type = 1;
    private int bookId;
    /**
     * Section id to start from; if no section matches it, including the default 0, the first
     * section is used.
     */
    private int charterID;

    // 获取阅读模式后回调
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The handler was built with the no-argument constructor, so these messages run on the
            // looper of the thread that created this object.
            switch (msg.what) {
                case GET_READ_MODE_SUCCESS:
                    if (msg.obj != null) {
                        String readModeBean_result = (String) msg.obj;
                        // The same JSON is parsed twice: as a ReadModeBean for caching and
                        // purchase fields, and as a BookBean for the section list; a missing or
                        // non-positive book id stops everything here.
                        ReadModeBean readModeBean = new Gson().fromJson(readModeBean_result, new TypeToken<ReadModeBean>() {
                        }.getType());
                        if (readModeBean != null && readModeBean.getBookId() > 0) {
                            // 写入缓存
                            Cache.cacheReadMode2Local(readModeBean);

                            BookBean bookBean = new Gson().fromJson(readModeBean_result, new TypeToken<BookBean>() {
                            }.getType());
                            // The purchase flags are copied from the read-mode parse, so the
                            // player page and the purchase check use the same needBuy and free
                            // values.
                            bookBean.setNeedBuy(readModeBean.getNeedBuy());
                            bookBean.setFree(readModeBean.getFree());
                            if (bookBean != null) {
                                ArrayList<BookBean> bookList = new ArrayList<BookBean>();
                                bookList.add(bookBean);
                                if (bookList != null && bookList.size() > 0) {
                                    // Finds the index of charterID in the section list, e.g.
                                    // section ids 11, 12, 13 with charterID 12 give position 1; no
                                    // match leaves 0.
                                    int charpterPosition = 0;
                                    if (bookBean.getSectionList() != null) {
                                        int count = bookBean.getSectionList().size();
                                        for (int count_index = 0; count_index < count; count_index++) {
                                            if (bookBean.getSectionList().get(count_index).getSectionId() == charterID) {
                                                charpterPosition = count_index;
                                                break;
                                            }
                                        }
                                    } else {
                                        // This break leaves the switch, so a book without a
                                        // section list plays nothing.
                                        break;
                                    }

                                    MusicPlayManager musicPlayManager = MusicPlayManager.getInstance(context);
                                    int[] ids = musicPlayManager.isPlayingBookId();
                                    // If the player already holds this book and has not finished
                                    // it, the same chapter leads to pause() and a different
                                    // chapter is switched to; otherwise a fresh playlist is
                                    // prepared.
                                    if (bookId == ids[0] && !musicPlayManager.isPlayFinished()) {
                                        if (ids[1] == bookBean.getSectionList().get(charpterPosition).getSectionId()) {
                                            musicPlayManager.pause();
                                        } else {
                                            // Downloaded books play without any network or
                                            // purchase check.
                                            if (TemporaryVariable.downLoadedList.contains(bookId)) {
                                                musicPlayManager.setBookAndChapterIds(bookId, bookBean.getSectionList().get(charpterPosition).getSectionId(), true).play();
                                                openPlayPage(bookBean);
                                            } else {
                                                // A network state of 0 is handled as offline: the
                                                // play-state bus gets false, playback pauses and a
                                                // connection error is shown.
                                                if (CommonMethod.getNetworkState(context) != 0) {
                                                    // A needBuy of 2 sends the user to purchase through
                                                    // UserBuyUtils instead of playing; any other value
                                                    // plays.
                                                    if (readModeBean != null && readModeBean.getNeedBuy() == 2) {
                                                        if (TemporaryVariable.downLoadedList.contains(bookId)) {
                                                            musicPlayManager.setBookAndChapterIds(bookId, bookBean.getSectionList().get(charpterPosition).getSectionId(), true).play();
                                                            openPlayPage(bookBean);
                                                        } else {
                                                            new UserBuyUtils(context, readModeBean.getBookId(), readModeBean.getPriceTag(), readModeBean.getBookName()).buy();
                                                        }
                                                    } else {
                                                        musicPlayManager.setBookAndChapterIds(bookId, bookBean.getSectionList().get(charpterPosition).getSectionId(), true).play();
                                                        openPlayPage(bookBean);
                                                    }
                                                } else {
                                                    EventBus.getEventBus("m_play_stute").post(false);
                                                    if (MusicPlayManager.getInstance(context).isPlaying()) {
                                                        MusicPlayManager.getInstance(context).pause();
                                                    }
                                                    CommonMethod.makeNotice(context, context.getResources().getString(R.string.connect_err_io));
                                                }
                                            }
                                        }
                                    } else {
                                        // Starts the single-book list at index 0 and at the
                                        // matched chapter position.
                                        new PlayPrepareTools(context, bookList, bookList.get(0), 0, charpterPosition).play();
                                    }
                                }
                            }
                        }
                    }
                    break;
                case GET_READ_MODE_FAIL:
                    if (msg.obj != null) {
                        CommonMethod.makeNotice(context, msg.obj.toString());
                    }
                    break;
            }
        }
    };

    public SingleBookPlayInfo(Context con) {
        context = con;
    }

    /**
     * @param intType 1:播放界面
     */
    public void setType(int intType){
        type = intType;
    }

    public void setBookId(int intBookId) {
        bookId = intBookId;
    }

    public void setCharterID(int charterId) {
        charterID = charterId;
    }

    /**
     * Passes the book id, cover image, and read and purchase flags to PlayActivity with playBack
     * false; does nothing unless type is 1.
     */
    private void openPlayPage(BookBean bookBean) {
        if(type == 1) {//需要启动播放页面
            Intent intent = new Intent(context, PlayActivity.class);
            intent.putExtra("playBack", false);
            intent.putExtra("bookId", bookBean.getBookId());
            intent.putExtra("imageFace", bookBean.getFaceImgPlay());
            intent.putExtra("canRead", bookBean.getCanRead());
            intent.putExtra("needBuy", bookBean.getNeedBuy());
            context.startActivity(intent);
        }
    }

    /**
     * 获取信息和播放
     */
    public void getAndPlay() {
        // Ids of 0 or below send no request, so nothing happens at all.
        if(bookId > 0) {
            HttpRequestHelper.getReadModeData(context, handler, bookId, 1, GET_READ_MODE_FAIL);
        }
    }
}
