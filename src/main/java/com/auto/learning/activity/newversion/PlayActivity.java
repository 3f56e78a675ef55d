/*
 * Shows the play page for one book: a header with cover, counters, play button and seek bar, and a
 * RecyclerView whose adapter lists chapters, anchors and related books. Each refresh loads in two
 * stages. First, getPageCache reads the stored book, sections and anchors on a pool thread and
 * posts them to handler, which draws them and then calls getData. Then the /listen-mode reply
 * arrives as message 17; it is drawn again and written back to the database. View updates, bus
 * events, network replies and adapter clicks all reach handler as message codes. Playback lives in
 * the shared MusicPlayManager, and this page keeps bookId, listenModeBean and the three adapter
 * lists in step with what that manager reports.
 */
package com.auto.learning.activity.newversion;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.activity.AnchorInfoActivity;
import com.auto.learning.adapter.newversion.PlayPageAdapter;
import com.auto.learning.bean.AnchorBean;
import com.auto.learning.bean.AnchorBookBean;
import com.auto.learning.bean.BookBean;
import com.auto.learning.bean.BreakPointBean;
import com.auto.learning.bean.ListenModeBean;
import com.auto.learning.bean.PlayChangeEvent;
import com.auto.learning.bean.PlayFragmentChapterBean;
import com.auto.learning.bean.ResponeResult;
import com.auto.learning.bean.SelectionVo;
import com.auto.learning.bean.ShareBean;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.bean.newversion.PlayBackBean;
import com.auto.learning.event.BuySuccessEvent;
import com.auto.learning.event.CheckStatusEvent;
import com.auto.learning.event.CollectEvent;
import com.auto.learning.event.EventBus;
import com.auto.learning.event.LoginSuccessEvent;
import com.auto.learning.event.NowPlayEvent;
import com.auto.learning.event.PlaySeekEvent;
import com.auto.learning.event.listener.DialogListener;
import com.auto.learning.image.GlideImageLoader;
import com.auto.learning.net.Cache;
import com.auto.learning.net.HttpCommonInfo;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.okhttp.OkHttpUtils;
import com.auto.learning.pay.UserBuyUtils;
import com.auto.learning.service.MusicPlayManager;
import com.auto.learning.service.MyUserInfo;
import com.auto.learning.service.PlayPrepareTools;
import com.auto.learning.store.core.StaticReference;
import com.auto.learning.thread.pool.Pool;
import com.auto.learning.tools.BaiDuMtrContract;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TemporaryVariable;
import com.auto.learning.tools.TypefaceUtil;
import com.auto.learning.view.CircleImageView;
import com.auto.learning.view.CommonAlertDialog;
import com.auto.learning.view.ShareView;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.auto.learning.view.UserViewPopWindow;
import com.auto.learning.widget.recycle.WrapRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayActivity extends FragmentActivity {
    private LinearLayout activity_base_back, activity_base_more, linear_top_mid;
    private RelativeLayout play_view, rel_seek_operator, rel_rewind, rel_double, rel_fast;
    WrapRecyclerView play_recycle;
    //头部数据
    private ImageView image_render, image_face, image_play;
    private RelativeLayout rel_detail;
    private CircleImageView image_gq;
    private TextView tv_double, tv_break_piont_tips, tv_current_time, tv_total_time, tv_bookname,
            tv_listen_number, tv_shoucang_number, tv_pinglun_number, tv_play_all_time, tv_play_total_time, tv_play_current_time;
    private SeekBar my_seekbar;
    private View view;
    SwipeRefreshLayout.OnRefreshListener listener;
    //初始播放的毛玻璃时间
    private int time = 5;
    SwipeRefreshLayout swipe_layout;
    /**
     * Message codes for handler. GETCACHEDATA_SUCCESS and GETCACHEDATA_FAIL come from
     * getPageCache; UPDATE_PLAY_TIME and UPDATE_UI_VIEW come from the bus subscribers below.
     */
    private static final int UPDATE_PLAY_TIME = 3, UPDATE_UI_VIEW = 8, GETCACHEDATA_SUCCESS = 5;
    public static final int GETCACHEDATA_FAIL = 13;
    /**
     * Replaced by the parsed reply in message 17, but filled field by field from the database in
     * getPageCache, so between the two it holds cached values. It starts with bookId 0, which the
     * click handlers treat as not loaded yet.
     */
    private ListenModeBean listenModeBean = new ListenModeBean();
    private PlayFragmentChapterBean playFragmentChapterBean = new PlayFragmentChapterBean();
    private PlayPageAdapter adapter;
    /**
     * chapterList, anchorList and relateList are handed to playFragmentChapterBean in initView, so
     * the adapter shares them by reference. They are only changed in place with clear and addAll;
     * assigning a new list would leave the adapter showing the old one.
     */
    private ArrayList<SelectionVo> chapterList = new ArrayList<>();
    private ArrayList<AnchorBean> anchorList = new ArrayList<>();
    private ArrayList<BookBean> relateList = new ArrayList<>();
    /**
     * Set only in UPDATE_UI_VIEW, and only when the bus reports a state while this page's book is
     * the one the manager holds.
     */
    private boolean isPlaying = false;
    /**
     * The book the page shows. It changes on a new intent, on back navigation to a PlayBackBean
     * and when the player switches books, and each change is followed by a refresh that reloads
     * the page.
     */
    private int bookId, break_point_continue = 0;

    /**
     * Back stack of earlier books shown in this same activity. onNewIntent appends the book being
     * left, back takes the entry at index 0, and play clears the whole list.
     */
    private ArrayList<PlayBackBean> playBackBeanList = new ArrayList<>();
    /**
     * Book row used for UserViewPopWindow and for the favour and purchase flags. Message 17
     * creates it when still null; GETCACHEDATA_SUCCESS replaces it with the stored row.
     */
    private BookBean bookBean = null;
    /**
     * Sent as arg1 with message -1 to mark a chapter click, so that arg2 carries the start index
     * for PlayPrepareTools. Messages obtained without an arg1 leave it at 0.
     */
    private static final int CLICK_CHAPTER_ITEM = -19;
    private static final int ANCHOR_FAVOR = 9;
    public static final int ANCHOR_FAVOR_SUCCESS = 10, ANCHOR_FAVOR_FAIL = 11, ANCHOR_HEAD_IMAGE_CLICK = 12, CHAPTER_ITEM_CLICK = 20, CLOSE_TIME_OUT = 21;
    public static final int GET_READ_MODE_SUCCESS = 22, GET_LISTEN_MODE_FAIL = 23;
    public static final int GZ_ANCHOR__SUCCESS = 24;
    /**
     * Built with the activity on the main thread, so every view change driven by pool threads, bus
     * subscribers, network helpers or the adapter is made here on one thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // arg2 is an index into the book's section list. Flag 1 lets play resume only from
                // a break point saved for that same chapter.
                case -2: {//跳转到指定的某一个章节
                    BookBean m_bookBean = (BookBean) msg.obj;
                    if (m_bookBean != null) {
                        playDialog(m_bookBean,msg.arg2,1);
                    }
                    break;
                }
                // Starts the book through PlayPrepareTools with a one-element list. A chapter
                // click also passes arg2 as the start index; the play-button path starts without
                // one.
                case -1: {
                    BookBean bean = (BookBean) msg.obj;
                    if (bean != null) {
                        ArrayList<BookBean> listTemp = new ArrayList<BookBean>();
                        listTemp.add(bean);
                        if (msg.arg1 == CLICK_CHAPTER_ITEM){
                            new PlayPrepareTools(PlayActivity.this, listTemp, bean, 0, msg.arg2).play(true);
                        }else {
                            new PlayPrepareTools(PlayActivity.this, listTemp, bean, 0).play(true);
                        }

                    }

                    break;
                }
                case 17: {//获取听模式页面信息
                    cancelSwip();
                    if (msg.obj != null) {
                        String result = (String) msg.obj;
                        // The whole bean is replaced by the reply, so values getPageCache loaded
                        // from the database give way to the server's.
                        listenModeBean = new Gson().fromJson(result,
                                new TypeToken<ListenModeBean>() {
                                }.getType());

                        // Related books are cached before the try block, so a failure inside it
                        // does not skip this step.
                        Cache.cacheChoosePageList2Local(listenModeBean.getRelatedBooks());
                        try {

                            // Created here only when neither the cache path nor an earlier reply
                            // set it. Either way, the purchase flag, comment count and buy URL are
                            // refreshed from the reply.
                            if (bookBean == null) {
                                bookBean = new BookBean();
                                bookBean.setBookId(bookId);
                                bookBean.setFaceImg(listenModeBean.getFaceImg());
                                bookBean.setFaceImgPlay(listenModeBean.getFaceImgPlay());
                            }

                            bookBean.setNeedBuy(listenModeBean.getNeedBuy());
                            bookBean.setCommentNum(listenModeBean.getCommentNum());
                            bookBean.setBuyUrl(listenModeBean.getBuyUrl());

                            // If showUIView throws, the database write, cover cache and status
                            // checks that follow are skipped for this reply.
                            showUIView();
                            // Runs on a pool thread and stores book, sections and anchors, so the
                            // next getPageCache can start from this reply.
                            cacheListenMode2Local(listenModeBean);//收听数据等
                            Cache.cacheFaceImgPlay2Local(listenModeBean.getBookId(), listenModeBean.getFaceImgPlay());//头图
                            //检测当前播放的专辑状态
                            handler.postDelayed(new CheckStatus(), 1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }

                case UPDATE_PLAY_TIME: {
                    NowPlayEvent nowPlayBean = (NowPlayEvent) msg.obj;
                    if (nowPlayBean != null && listenModeBean != null) {
                        // Progress is drawn only for the book this page shows; ticks for any other
                        // book are dropped. The seek bar takes its max from getTotal and its
                        // progress from getCurrent, while the labels use the preformatted position
                        // and duration.
                        if (bookId == MusicPlayManager.getInstance(PlayActivity.this).isPlayingBookId()[0]) {
                            break_point_continue = 0;
                            tv_current_time.setText("" + nowPlayBean.getCurrentPosition());
                            tv_total_time.setText(nowPlayBean.getTotalDuration());
                            tv_play_current_time.setText("" + nowPlayBean.getCurrentPosition());
                            tv_play_total_time.setText(nowPlayBean.getTotalDuration());
                            my_seekbar.setEnabled(true);
                            my_seekbar.setMax(nowPlayBean.getTotal());
                            my_seekbar.setProgress(nowPlayBean.getCurrent());
                        }
                    }
                    break;
                }

                case GETCACHEDATA_SUCCESS://听模式入缓存成功
                    cancelSwip();
                    // getPageCache sets this id to the current bookId before posting, so the draw
                    // is skipped only when bookId itself is 0. getData runs afterwards in every
                    // case, so the network reply follows the cached one.
                    if (listenModeBean.getBookId() != 0) {
                        if (msg.obj != null) {
                            BookBean bean = (BookBean) msg.obj;
                            bookBean = bean;
                            tv_listen_number.setText("" + bean.getListenNum());
                            tv_shoucang_number.setText("" + bean.getFavorNum());
                            tv_pinglun_number.setText("" + bean.getCommentNum());
                            tv_play_all_time.setText(getPlayTotalTime(bean.getSectionList()));
                            // The about text and gold words go to the adapter only when canRead
                            // equals 2. Otherwise they are cleared, so a previous book's text does
                            // not remain on screen.
                            if (bean.getCanRead() == 2) {
                                playFragmentChapterBean.setAbout(bean.getAbout());
                                playFragmentChapterBean.setKey(bean.getGoldWord());
                            } else {
                                playFragmentChapterBean.setAbout("");
                                playFragmentChapterBean.setKey("");
                            }
                        }
                        try {
                            showUIView();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    getData();

                    break;
                // No stored row for this book, so the page goes straight to the network request.
                case GETCACHEDATA_FAIL:
                    getData();
                    break;
                case UPDATE_UI_VIEW: //显示播放状态
                    // obj is the Boolean from onEventPlayStute, unboxed here. The state is applied
                    // only when the manager's current book is this page's book, so a play or pause
                    // of another book leaves this button alone.
                    boolean m_isPlaying = (boolean) msg.obj;
                    if (MusicPlayManager.getInstance(PlayActivity.this).getPlayList() != null) {
                        int[] m_ids = MusicPlayManager.getInstance(PlayActivity.this).isPlayingBookId();
                        if (bookId == m_ids[0]) {
                            isPlaying = m_isPlaying;
                            MusicPlayManager.getInstance(PlayActivity.this).setPlaying(isPlaying);
                            if (m_ids[0] != 0)
                                bookId = m_ids[0];
                            try {
                                updateUi();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;

                case ANCHOR_HEAD_IMAGE_CLICK: //主播头像点击事件
                    try {
                        BaiDuMtrContract.addPlayPageEvent(PlayActivity.this, "播放页面-主播头像");
                        // obj is the AnchorBean reported by the adapter. It is passed whole to
                        // AnchorInfoActivity under m_anchor_bean.
                        AnchorBean anchorBean = (AnchorBean) msg.obj;
                        Intent mIntent = new Intent(PlayActivity.this, AnchorInfoActivity.class);
                        mIntent.putExtra("m_anchor_bean", anchorBean);

                        startActivity(mIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case CHAPTER_ITEM_CLICK: {//听模式章节item

                    // arg1 is a position in chapterList, which can be shorter than the section
                    // list after initChapterUI filtered it. For that reason the section id is
                    // always read from chapterList.
                    int position = msg.arg1;
                    BaiDuMtrContract.addPlayPageEvent(PlayActivity.this, "播放页面-点击章节");
                    MusicPlayManager manager = MusicPlayManager.getInstance(PlayActivity.this);
                    // The shortcuts below apply only while the manager holds this book and has not
                    // finished it. Otherwise playCharpter starts the book from scratch at the
                    // clicked chapter.
                    if (manager.getPlayList() != null && manager.getPlayList().size() > 0) {
                        int[] m_ids = manager.isPlayingBookId();
                        if (bookId == m_ids[0] && !manager.isPlayFinished()) {
                            //如果点击的是正在播放或者暂停的bookid与正在播放的相同的localbeans就不重新加载了，这样子就不用浪费时间了
                            if (m_ids[1] == chapterList.get(position).getSectionId()) {
                                // Clicking the chapter that is already loaded goes to
                                // manager.pause() instead of reloading it.
                                manager.pause();
                            } else {
                                // A downloaded book switches chapter without any network check.
                                // Other books need a connection, and when needBuy is 2 they go to
                                // the purchase flow instead of playing.
                                if (TemporaryVariable.downLoadedList.contains(bookId)) {
                                    manager.setBookAndChapterIds(bookId, chapterList.get(position).getSectionId(), true).play();
                                } else {
                                    int net_state = CommonMethod.getNetworkState(PlayActivity.this);
                                    if (net_state == 0) {
                                        // With no network, the page posts false on m_play_stute,
                                        // pauses the player if it is running, and shows a
                                        // connection notice.
                                        EventBus.getEventBus("m_play_stute").post(false);
                                        if (MusicPlayManager.getInstance(PlayActivity.this).isPlaying()) {
                                            MusicPlayManager.getInstance(PlayActivity.this).pause();
                                        }
                                        CommonMethod.makeNotice(PlayActivity.this, getResources().getString(R.string.connect_err_io));
                                    } else {
                                        if (listenModeBean != null && (listenModeBean.getNeedBuy() == 2 && !TemporaryVariable.downLoadedList.contains(bookId))) {//没有购买也不能下载,那么现在点击章节
                                            new UserBuyUtils(PlayActivity.this, listenModeBean.getBookId(), listenModeBean.getPriceTag(), listenModeBean.getBookName()).buy();
                                        } else {
                                            manager.setBookAndChapterIds(bookId, chapterList.get(position).getSectionId(), true).play();
                                        }
                                    }
                                }
                            }

                        } else {
                            playCharpter(bookId, position);
                        }
                    } else {
                        playCharpter(bookId, position);
                    }
                    break;

                }
                // obj carries the anchor id. It is sent with the request and also handed through
                // to the reply, so ANCHOR_FAVOR_SUCCESS can find the anchor again.
                case ANCHOR_FAVOR: {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("anchorId", String.valueOf(msg.obj.toString()));
                    params.put("bookId", String.valueOf(bookId));

                    HttpRequestHelper.addAnchorFavorNum(PlayActivity.this, params, handler, ANCHOR_FAVOR_SUCCESS, ANCHOR_FAVOR_FAIL, msg.obj.toString());

                    break;
                }
                case ANCHOR_FAVOR_SUCCESS: {
                    ResponeResult _respone = (ResponeResult) msg.obj;
                    // Only the first anchor whose id string equals the reply data is changed: its
                    // favour count goes up by one and isFavor becomes 2. Example: anchor 7 with
                    // favorNum 10 and data "7" ends with favorNum 11.
                    for (int i = 0; i < anchorList.size(); i++) {
                        if (("" + anchorList.get(i).getId()).equals(_respone.getData().toString())) {
                            anchorList.get(i).setFavorNum(anchorList.get(i).getFavorNum() + 1);//收藏数加1
                            anchorList.get(i).setIsFavor(2);
                            break;
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                }
                case GZ_ANCHOR__SUCCESS: {
                    if (msg.obj != null) {
                        ResponeResult responeResult = (ResponeResult) msg.obj;
                        if (responeResult != null) {
                            for (int i = 0; i < anchorList.size(); i++) {
                                if (("" + anchorList.get(i).getId()).equals(responeResult.getData())) {
                                    // Flips the follow flag of the matching anchor: 2 becomes 1,
                                    // and any other value becomes 2.
                                    if (anchorList.get(i).getIsFollow() == 2) {
                                        anchorList.get(i).setIsFollow(1);
                                    } else {
                                        anchorList.get(i).setIsFollow(2);
                                    }
                                    break;
                                }
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    break;
                }
                case ANCHOR_FAVOR_FAIL: {
                    if (msg.obj != null) {
                        CommonMethod.makeNotice(PlayActivity.this, msg.obj.toString());
                    }
                    break;
                }
                case GET_LISTEN_MODE_FAIL:
                    if (msg.obj != null) {
                        // The load error is shown only for books not in downLoadedList. For a
                        // downloaded book the cached page simply stays on screen.
                        if (!TemporaryVariable.downLoadedList.contains(bookId)) {
                            CommonMethod.makeNotice(PlayActivity.this, msg.obj.toString());
                        }
                    }
                    break;
                // Reopens UserViewPopWindow with a last argument of 2; rel_detail opens it with 1.
                case CLOSE_TIME_OUT:
                    new UserViewPopWindow(PlayActivity.this, bookBean, true, handler, 2);
                    break;
                // Handles a login reply. The result is posted to login_success_refreshUI and the
                // page is reloaded from cache; a null result shows only the toast.
                case 18: {
                    CommonMethod.makeNotice(PlayActivity.this, getString(R.string.user_login_success));
                    ResponeResult login_result = (ResponeResult) msg.obj;
                    if (login_result != null) {
                        EventBus.getEventBus("login_success_refreshUI").post(login_result);
                        getPageCache();
                    }
                    break;
                }
                case 19:
                    CommonMethod.makeNotice(PlayActivity.this, msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Auto-hide for the seek controls and top time labels. play_view posts it 3 s after showing
     * them and removes it on its next tap.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (rel_seek_operator.getVisibility() == View.VISIBLE) {
                rel_seek_operator.setVisibility(View.GONE);
            }
            if (linear_top_mid.getVisibility() == View.VISIBLE) {
                linear_top_mid.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Stops the refresh spinner 500 ms later. When the spinner is not running, the posted check
     * does nothing.
     */
    private void cancelSwip() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipe_layout != null) {
                    if (swipe_layout.isRefreshing()) {
                        swipe_layout.setRefreshing(false);
                    }

                }
            }
        }, 500);

    }

    /**
     * Draws everything from listenModeBean: images, counters, total time, adapter header data, the
     * three lists, then the play icon. The adapter gets purchase flag 2 only when needBuy is 2 and
     * the book is not in downLoadedList; a downloaded book always gets 1.
     */
    private void showUIView() throws Exception {

        GlideImageLoader.loadImageUnDefaultImage(this, listenModeBean.getNationImg(), image_gq);
        GlideImageLoader.loadImageBlur(this, listenModeBean.getFaceImgPlay(), image_render);
        GlideImageLoader.loadImage(this, listenModeBean.getFaceImgPlay(), image_face);

        tv_listen_number.setText("" + listenModeBean.getListenNum());
        tv_shoucang_number.setText("" + listenModeBean.getFavorNum());
        tv_pinglun_number.setText("" + listenModeBean.getCommentNum());
        tv_play_all_time.setText(getPlayTotalTime(listenModeBean.getSectionList()));
        if (listenModeBean.getCanRead() == 2) {
            playFragmentChapterBean.setKey(listenModeBean.getGoldWord());
            playFragmentChapterBean.setAbout(listenModeBean.getAbout());
        } else {
            playFragmentChapterBean.setKey("");
            playFragmentChapterBean.setAbout("");
        }

        tv_bookname.setText("" + listenModeBean.getBookName());
        playFragmentChapterBean.setPriceTag(listenModeBean.getPriceTag());
        playFragmentChapterBean.setBookId(bookId);
        if (!TemporaryVariable.downLoadedList.contains(bookId) && listenModeBean.getNeedBuy() == 2) {
            playFragmentChapterBean.setNeedBuy(2);
        } else {
            playFragmentChapterBean.setNeedBuy(1);
        }

        initChapterUI(listenModeBean.getSectionList());
        initAnchorUI(listenModeBean.getAnchorList());
        iniRelateUI(listenModeBean.getRelatedBooks());
        updateUi();
    }

    /**
     * Formats seconds as mm:ss without capping minutes. For example, 125 gives "02:05" and 3725
     * gives "62:05"; zero or negative input gives "00:00".
     */
    public String secToTime(int time) {
        String timeStr = null;
        int minute = 0;
        int second = 0;
        if (time <= 0)
            return "00:00";
        else {
            minute = time / 60;
            second = time % 60;
            timeStr = unitFormat(minute) + ":" + unitFormat(second);
        }
        return timeStr;
    }

    /**
     * Pads 0 to 9 with a leading zero, so 7 gives "07" and 12 stays "12". Negative values are
     * returned without padding.
     */
    public String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }


    /**
     * Adds one duration per section, chosen by which audio URL is present, checked in the order
     * pro, doubi, en; a section with none adds nothing. Example: one section with proAudioUrl and
     * proSec 300, plus one with only enAudioUrl and enSec 200, give 500, shown as "08:20".
     */
    private String getPlayTotalTime(List<SelectionVo> selectionVos) {
        int total = 0;
        if (selectionVos != null) {
            for (SelectionVo item : selectionVos) {
                if (!TextUtils.isEmpty(item.getProAudioUrl())) {
                    total = total + item.getProSec();
                } else if (!TextUtils.isEmpty(item.getDoubiAudioUrl())) {
                    total = total + item.getDoubiSec();
                } else if (!TextUtils.isEmpty(item.getEnAudioUrl())) {
                    total = total + item.getEnSec();
                }
            }
        }
        return secToTime(total);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newversion_play_activity_layout);

        // initView ends by calling listener.onRefresh(), so the first cache read is already queued
        // when the activity is registered on the buses.
        initView();
        applyBlur();
        //注册事件
        registerEvent();
        // Pushed here and removed in onDestroy; the two calls must stay paired.
        TemporaryVariable.activities.push(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 203 && data != null) {//登录成功
            HttpRequestHelper.login2(this, data.getStringExtra("userId"),
                    data.getStringExtra("nickName"), data.getStringExtra("headImgUrl"),
                    data.getBooleanExtra("isweixin", false), data.getIntExtra("needGotoBunding", 0), handler);
        } else if (requestCode == 100 && resultCode == 204) {//登陆成功回掉
            EventBus.getEventBus("login_refreshUI").post(new LoginSuccessEvent());
            listener.onRefresh();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {//正在播放的页面重新开启一个
        super.onNewIntent(intent);
        setIntent(intent);
        playBack = getIntent().getBooleanExtra("playBack", false);
        if (playBack) {
            for (int i = 0; i < playBackBeanList.size(); i++) {//如果关联中的书本在此打开就把前面的移除
                PlayBackBean bean = playBackBeanList.get(i);
                if (bean.getBookId() == bookId) {
                    playBackBeanList.remove(i);
                    break;
                }
            }
            playBackBeanList.add(new PlayBackBean(bookId, faceImg));
            playBack = false;
        }
        bookId = intent.getIntExtra("bookId", 0);
        faceImg = intent.getStringExtra("imageFace");
        // As in initView, needPlay pauses the manager one second later.
        if (intent.getBooleanExtra("needPlay", false)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MusicPlayManager.getInstance(PlayActivity.this).pause();
                }
            }, 1000);
        }
        // The old book's related list, related books, seek bar and background are reset before the
        // refresh loads the new book.
        relateList.clear();
        playFragmentChapterBean.setBookId(bookId);
        if (listenModeBean != null && listenModeBean.getRelatedBooks() != null) {
            listenModeBean.getRelatedBooks().clear();              //清空数据;
        }
        GlideImageLoader.loadImageBlur(PlayActivity.this, faceImg, image_render);
        my_seekbar.setProgress(0);
        if (adapter != null)
            adapter.notifyDataSetChanged();
        listener.onRefresh();

    }

    @Override
    protected void onDestroy() {
        unRegisterEvent();
        TemporaryVariable.activities.removeElement(this);
        super.onDestroy();
    }

    String faceImg;

    boolean playBack = false;

    /**
     * Returns to an earlier book without a new activity: it restores bookId and faceImg and then
     * runs the same reload as pull-to-refresh.
     */
    private void back2OldActivity(PlayBackBean playBackBean) {
        bookId = playBackBean.getBookId();
        faceImg = playBackBean.getImageFace();
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /**
     * Reads the launch extras, binds the views of the inflated list header, wires the click
     * listeners, builds the adapter around playFragmentChapterBean and finally starts the first
     * load.
     */
    private void initView() {
        //初始化数据
        relateList.clear();
        bookId = getIntent().getIntExtra("bookId", 0);
        faceImg = getIntent().getStringExtra("imageFace");
        playBack = getIntent().getBooleanExtra("playBack", false);
        if (getIntent().getBooleanExtra("needPlay", false)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MusicPlayManager.getInstance(PlayActivity.this).pause();
                }
            }, 1000);
        }

        image_render = (ImageView) findViewById(R.id.image_render);
        view = findViewById(R.id.text);

        linear_top_mid = (LinearLayout) findViewById(R.id.linear_top_mid);
        tv_play_current_time = (TextView) findViewById(R.id.tv_play_current_time);
        tv_play_total_time = (TextView) findViewById(R.id.tv_play_total_time);
        //顶部
        activity_base_more = (LinearLayout) findViewById(R.id.activity_base_more);
        activity_base_back = (LinearLayout) findViewById(R.id.activity_base_back);
        activity_base_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back in the top bar behaves like the system back key: an earlier book in
                // playBackBeanList is shown before the activity finishes.
                if (playBackBeanList != null && playBackBeanList.size() > 0) {
                    back2OldActivity(playBackBeanList.remove(0));

                } else {
                    finish();
                }
            }
        });

        //更多分享等
        activity_base_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaiDuMtrContract.addPlayPageEvent(PlayActivity.this, "播放页面-分享");
                // getShareValue returns null until both book name and slogan are set, and in that
                // case nothing is shown.
                ShareBean m_share = getShareValue();
                if (m_share != null) {
                    new ShareView(PlayActivity.this).setTitle(m_share.getTitle()).setUrl(m_share.getUrl())
                            .setContent(m_share.getContent()).setImageUrl(m_share.getImageUrl()).setId("" + bookId)
                            .show(findViewById(R.id.relative_main));
                }

            }
        });

        //数据加载
        GlideImageLoader.loadImageBlur(this, faceImg, image_render);
        play_recycle = (WrapRecyclerView) findViewById(R.id.play_recycle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        play_recycle.setLayoutManager(linearLayoutManager);
        //添加头部
        final View headView = LayoutInflater.from(this).inflate(R.layout.newversion_play_headview, null);
        play_view = (RelativeLayout) headView.findViewById(R.id.play_view);
        rel_seek_operator = (RelativeLayout) headView.findViewById(R.id.rel_seek_operator);
        rel_rewind = (RelativeLayout) headView.findViewById(R.id.rel_rewind);
        rel_double = (RelativeLayout) headView.findViewById(R.id.rel_double);
        rel_fast = (RelativeLayout) headView.findViewById(R.id.rel_fast);
        image_face = (ImageView) headView.findViewById(R.id.image_face);
        image_play = (ImageView) headView.findViewById(R.id.image_play);
        rel_detail = (RelativeLayout) headView.findViewById(R.id.rel_detail);
        image_gq = (CircleImageView) headView.findViewById(R.id.image_gq);
        tv_double = (TextView) headView.findViewById(R.id.tv_double);
        tv_break_piont_tips = (TextView) headView.findViewById(R.id.tv_break_piont_tips);
        tv_current_time = (TextView) headView.findViewById(R.id.tv_current_time);
        tv_total_time = (TextView) headView.findViewById(R.id.tv_total_time);
        tv_bookname = (TextView) headView.findViewById(R.id.tv_bookname);
        tv_listen_number = (TextView) headView.findViewById(R.id.tv_listen_number);
        tv_shoucang_number = (TextView) headView.findViewById(R.id.tv_shoucang_number);
        tv_pinglun_number = (TextView) headView.findViewById(R.id.tv_pinglun_number);
        tv_play_all_time = (TextView) headView.findViewById(R.id.tv_play_all_time);
        my_seekbar = (SeekBar) headView.findViewById((R.id.my_seekbar));
        TypefaceUtil.getInstance(this).replaceFont(headView);
        TypefaceUtil.getInstance(this).setMediumTypeface(tv_bookname);
        //设置header
        play_recycle.addHeaderView(headView);
        // The adapter reads the lists and header fields through playFragmentChapterBean. Changes
        // made to that bean and followed by notifyDataSetChanged therefore reach the list.
        playFragmentChapterBean.setSelectionVoList(chapterList);
        playFragmentChapterBean.setAnchorList(anchorList);
        playFragmentChapterBean.setRelatedBooks(relateList);
        playFragmentChapterBean.setBookId(bookId);
        adapter = new PlayPageAdapter(this, playFragmentChapterBean, handler);

        play_recycle.setAdapter(adapter);
        rel_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaiDuMtrContract.addPlayPageEvent(PlayActivity.this, "播放页面-更多操作");
                // Opens the more-actions window only after listenModeBean has a nonzero bookId and
                // bookBean exists. The book name is copied into bookBean first.
                if (listenModeBean != null && !(listenModeBean != null && listenModeBean.getBookId() == 0) && bookBean != null) {
                    bookBean.setBookName(listenModeBean.getBookName());
                    new UserViewPopWindow(PlayActivity.this, bookBean, true, handler, 1);
                }
            }
        });
        image_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaiDuMtrContract.addPlayPageEvent(PlayActivity.this, "播放页面-播放按钮");
                // The play button does nothing until listenModeBean carries a nonzero bookId.
                if (listenModeBean != null && !(listenModeBean != null && listenModeBean.getBookId() == 0)) {
                    MusicPlayManager manager = MusicPlayManager.getInstance(PlayActivity.this);
                    // For a book with needBuy 2 that is not downloaded: if the manager holds this
                    // book, it is paused only when its current chapter is the first section, and
                    // otherwise the tap does nothing. A different book or an empty playlist starts
                    // this book through onPlayClick.
                    if (listenModeBean.getNeedBuy() == 2 && !TemporaryVariable.downLoadedList.contains(listenModeBean.getBookId())) {
                        if (manager.getPlayList() != null && manager.getPlayList().size() > 0) {
                            int[] m_ids = manager.isPlayingBookId();
                            if (m_ids[0] == bookId) {
                                if (listenModeBean.getSectionList() != null && listenModeBean.getSectionList().size() > 0) {
                                    if (m_ids[1] == listenModeBean.getSectionList().get(0).getSectionId()) {
                                        manager.pause();
                                    }
                                }
                            } else {
                                onPlayClick();
                            }
                        } else {
                            onPlayClick();
                        }
                    } else {
                        // For any other book, the tap pauses when this book is loaded and not
                        // finished, and otherwise starts it again through onPlayClick.
                        if (manager.getPlayList() != null && manager.getPlayList().size() > 0) {
                            int[] m_ids = manager.isPlayingBookId();
                            if (m_ids[0] == bookId && !manager.isPlayFinished()) {
                                //点击同一本书,没有播放完就暂停
                                MusicPlayManager.getInstance(PlayActivity.this).pause();
                            } else {
                                onPlayClick();
                            }
                        } else {
                            //重新播放
                            onPlayClick();
                        }
                    }

                }
            }
        });

        my_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user are forwarded, posted as an Integer on the m_fase bus.
                // setProgress calls from UPDATE_PLAY_TIME arrive with fromUser false, so they are
                // not echoed back.
                if (fromUser) {
                    seekBar.setProgress(progress);
                    EventBus.getEventBus("m_fase").post(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        play_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isVIP = false;
                UserInfoBean userInfoBean = MyUserInfo.getInstance().getUserInfoBean();
                // The seek overlay toggles only when the user's vip info has vipType 1; for anyone
                // else, taps on play_view do nothing. The pending auto-hide is removed first, so
                // each tap that shows the overlay starts a fresh 3 s timer.
                if (userInfoBean != null && userInfoBean.getVipInfo() != null && userInfoBean.getVipInfo().getVipType() == 1) {
                    isVIP = true;
                }
                if (isVIP) {
                    handler.removeCallbacks(runnable);
                    if (rel_seek_operator.getVisibility() == View.VISIBLE) {
                        rel_seek_operator.setVisibility(View.GONE);
                        linear_top_mid.setVisibility(View.GONE);
                    } else {
                        rel_seek_operator.setVisibility(View.VISIBLE);
                        linear_top_mid.setVisibility(View.VISIBLE);
                        handler.postDelayed(runnable, 3000);

                    }
                }

            }
        });
        rel_fast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fast-forward, rewind and speed change all go through seekTo and differ only in
                // their PlaySeekEvent arguments.
                MusicPlayManager.getInstance(PlayActivity.this).seekTo(new PlaySeekEvent(2));
            }
        });
        rel_rewind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MusicPlayManager.getInstance(PlayActivity.this).seekTo(new PlaySeekEvent(1));

            }
        });
        rel_double.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaiDuMtrContract.addPlayPageEvent(PlayActivity.this, "播放页面-倍速播放");
                float s_value = 1f;
                String cache_speed = "1x";
                // Each tap moves the stored speed one step: x1 to x1.5, x1.5 to x2.0, x2.0 to x0.5
                // and x0.5 back to x1. An unset preference reads as x1, so the first tap ever
                // gives 1.5.
                String k_speed = (String) SharedPreferencesUtils.getParam(PlayActivity.this, "play_speed_local", "k_speed", "x1");
                switch (k_speed) {
                    case "x1":
                        s_value = 1.5f;
                        cache_speed = "x1.5";
                        break;
                    case "x1.5":
                        s_value = 2f;
                        cache_speed = "x2.0";
                        break;
                    case "x2.0":
                        s_value = 0.5f;
                        cache_speed = "x0.5";
                        break;
                    case "x0.5":
                        s_value = 1f;
                        cache_speed = "x1";
                        break;
                }
                // The new label is saved before the speed is applied, so the next tap and the next
                // launch both start from the step just chosen.
                SharedPreferencesUtils.setParam(PlayActivity.this, "play_speed_local", "k_speed", cache_speed);
                MusicPlayManager.getInstance(PlayActivity.this).seekTo(new PlaySeekEvent(3, s_value));
                tv_double.setText("" + cache_speed);
            }
        });
        // The speed control is shown from API level 23 up. Below that it is INVISIBLE, which hides
        // it but keeps its space in the layout.
        if (Build.VERSION.SDK_INT >= 23) {
            rel_double.setVisibility(View.VISIBLE);
            String k_speed = (String) SharedPreferencesUtils.getParam(PlayActivity.this, "play_speed_local", "k_speed", "x1");
            tv_double.setText("" + k_speed);
        } else {
            rel_double.setVisibility(View.INVISIBLE);
        }
        //刷新
        swipe_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        swipe_layout.setColorSchemeColors(getResources().getColor(R.color.main_green_color), getResources().getColor(R.color.blue));
        // Kept in a field because onNewIntent, back2OldActivity and the login result trigger the
        // same reload by calling it directly. It only starts getPageCache.
        swipe_layout.setOnRefreshListener(listener = new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                getPageCache();
            }
        });

        // First load of the page. Calling the listener directly starts the cache read without
        // turning the spinner on.
        listener.onRefresh();
    }

    @Override
    public void onBackPressed() {
        // Same rule as the top-bar back button.
        if (playBackBeanList != null && playBackBeanList.size() > 0) {
            back2OldActivity(playBackBeanList.remove(0));
        } else {
            super.onBackPressed();
        }

    }

    @Subscribe
    public void onEventPlayStute(Boolean isPlaying) {
        handler.obtainMessage(UPDATE_UI_VIEW, isPlaying).sendToTarget();
    }

    /**
     * Each progress tick is queued as UPDATE_PLAY_TIME instead of being drawn here.
     */
    @Subscribe
    public void onEventPlayTime(NowPlayEvent nowPlayBean) {
        android.os.Message msg = handler.obtainMessage(UPDATE_PLAY_TIME, nowPlayBean);
        handler.sendMessage(msg);
    }

    /**
     * When the player moves to another book, the page follows it: the background switches to the
     * manager's cover, bookId changes, and the cache reload starts. With no network and a book not
     * in downLoadedList, only a notice is shown and the page stays on its book.
     */
    @Subscribe
    public void onEventPlayBeanChange(PlayChangeEvent event) {
        MusicPlayManager manager = MusicPlayManager.getInstance(PlayActivity.this);
        if (!TemporaryVariable.downLoadedList.contains(event.getBookId())) {
            int netWorkStatus = CommonMethod.getNetworkState(this);
            if (netWorkStatus == 0) {
                CommonMethod.makeNotice(PlayActivity.this, getResources().getString(R.string.connect_err_io));
                return;
            }
        }
        if (event.getBookId() != bookId) {
            GlideImageLoader.loadImageBlur(PlayActivity.this, TextUtils.isEmpty(manager.getFaceImage()) ? "" : manager.getFaceImage(), image_render);
            time = 5;
            applyBlur();
            this.bookId = event.getBookId();
            getPageCache();
        }

    }

    @Subscribe
    public void onEventCollect(CollectEvent event) {
        // Keeps the favour flag of the shown book in step: 2 when collected, 1 otherwise. Events
        // for other books are ignored.
        if (bookBean != null && bookBean.getBookId() == event.getBookId()) {
            bookBean.setIsFavor(event.isCollect() ? 2 : 1);
        }
    }

    @Subscribe
    public void onEventBuyBookSuccess(BuySuccessEvent buySuccessEvent) {
        // An event bookId of 0 matches any book. On a match, the purchase flag becomes 1 in
        // listenModeBean, in the adapter bean and in bookBean, so the play and chapter handlers
        // stop sending taps to the buy flow.
        if (listenModeBean != null && (buySuccessEvent.getBookId() == 0 || buySuccessEvent.getBookId() == listenModeBean.getBookId())) {
            listenModeBean.setNeedBuy(1);
            playFragmentChapterBean.setNeedBuy(1);
            if (bookBean != null) {
                bookBean.setNeedBuy(1);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Registers on seven named buses with main-thread enforcement. unRegisterEvent must name the
     * same buses so that onDestroy detaches the activity from each one.
     */
    public void registerEvent() {
        EventBus.getEventBus("s_collect_success", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("m_play_stute", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("m_now_play_time", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("m_play_bookbean_change", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("current_play_Type", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("refresh_PlayList", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("m_buy_success", ThreadEnforcer.MAIN).register(this);


    }

    public void unRegisterEvent() {
        EventBus.getEventBus("s_collect_success", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("m_play_stute", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("m_now_play_time", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("m_play_bookbean_change", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("current_play_Type", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("refresh_PlayList", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("m_buy_success", ThreadEnforcer.MAIN).unregister(this);
    }

    /**
     * Example: bookId 42 gives HttpCommonInfo.MURL followed by share-authorware?id=42. Title, text
     * and image come from the listen-mode bean.
     */
    public ShareBean getShareValue() {
        ShareBean m_share = null;
        if (!TextUtils.isEmpty(listenModeBean.getBookName()) && !TextUtils.isEmpty(listenModeBean.getSlogan())) {
            m_share = new ShareBean();
            m_share.setBookId(bookId);
            m_share.setUrl(HttpCommonInfo.MURL + "share-authorware?id=" + bookId);
            m_share.setTitle(listenModeBean.getBookName());
            m_share.setContent(listenModeBean.getSlogan());
            m_share.setImageUrl(listenModeBean.getFaceImgPlay());
        }

        return m_share;
    }

    public void applyBlur() {
    }


    /**
     * Posts a CheckStatusEvent on m_check_play_status twice. i goes from 2 to 1 on the first run
     * and from 1 to 0 on the second, each run rescheduling one second later; the third run sees 0
     * and stops. Message 17 starts it after one second, so the events come about 1 s and 2 s after
     * the reply.
     */
    class CheckStatus implements Runnable {
        int i = 2;

        @Override
        public void run() {
            if (i > 0) {
                i -= 1;
                EventBus.getEventBus("m_check_play_status").post(new CheckStatusEvent());
                handler.postDelayed(this, 1000);
            }
        }
    }

    /**
     * Builds a BookBean from listenModeBean and posts message -1 with CLICK_CHAPTER_ITEM, so
     * PlayPrepareTools starts at the chosen section. Nothing happens while listenModeBean has
     * bookId 0.
     */
    public void playCharpter(int bId, int position) {
        if (listenModeBean != null && !(listenModeBean != null && listenModeBean.getBookId() == 0)) {
            BookBean bean = new BookBean();
            bean.setBookId(bId);
            bean.setFaceImg(listenModeBean.getFaceImg());
            bean.setFaceImgPlay(listenModeBean.getFaceImgPlay());
            bean.setBookName(listenModeBean.getBookName());
            bean.setSlogan(listenModeBean.getSlogan());
            bean.setSectionList(listenModeBean.getSectionList());

            bean.setProSize(listenModeBean.getProSize());
            bean.setEnSize(listenModeBean.getEnSize());
            bean.setDoubiSize(listenModeBean.getDoubiSize());
            bean.setNeedBuy(listenModeBean.getNeedBuy());
            bean.setPriceTag(listenModeBean.getPriceTag());
            // A chapterList position becomes its index in the section list; 0 stays 0, the
            // chapter PlayPrepareTools lets through for an unbought book.
            if (position > 0 && position < chapterList.size() && listenModeBean.getSectionList() != null) {
                int index = listenModeBean.getSectionList().indexOf(chapterList.get(position));
                if (index >= 0) {
                    position = index;
                }
            }
            android.os.Message smg = handler.obtainMessage(-1, CLICK_CHAPTER_ITEM, position, bean);
            handler.sendMessage(smg);
        }

    }

    /**
     * Starts the book without a chosen chapter. The bean copies the listen-mode data, and
     * getLocalBook decides whether it can play at once.
     */
    public void onPlayClick() {
        BookBean bookBean = new BookBean();
        bookBean.setBookId(bookId);
        bookBean.setSectionList(listenModeBean != null ? listenModeBean.getSectionList() : null);
        bookBean.setBookName(listenModeBean.getBookName());
        bookBean.setSlogan(listenModeBean.getSlogan());
        bookBean.setFaceImg(listenModeBean.getFaceImg());
        bookBean.setFaceImgPlay(listenModeBean.getFaceImgPlay());
        bookBean.setProSize(listenModeBean.getProSize());
        bookBean.setEnSize(listenModeBean.getEnSize());
        bookBean.setDoubiSize(listenModeBean.getDoubiSize());
        bookBean.setNeedBuy(listenModeBean.getNeedBuy());
        bookBean.setPriceTag(listenModeBean.getPriceTag());
        getLocalBook(bookBean);

    }

    /**
     * Writes the reply to the database on a pool thread, so the next getPageCache can draw the
     * page before the network answers. Each write has its own try block, so a failing book,
     * section or anchor row does not stop the others.
     */
    private void cacheListenMode2Local(final ListenModeBean listenModeBean) {
        Pool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                BookBean bookBean = null;
                if (listenModeBean != null) {//保存界面
                    ///存专辑
                    try {
                        // An existing book row is loaded and updated, so columns not copied here
                        // keep their stored values.
                        bookBean = (BookBean) StaticReference.mutilDBSupport.getDao(BookBean.class).queryForId(listenModeBean.getBookId());
                        if (bookBean == null) {
                            bookBean = new BookBean();
                        }
                        bookBean.setBookId(listenModeBean.getBookId());
                        bookBean.setBookName(listenModeBean.getBookName());
                        bookBean.setFaceImg(listenModeBean.getFaceImg());
                        bookBean.setFaceImgPlay(listenModeBean.getFaceImgPlay());
                        bookBean.setSlogan(listenModeBean.getSlogan());
                        bookBean.setNationImg(listenModeBean.getNationImg());
                        bookBean.setCommentNum(listenModeBean.getCommentNum());
                        bookBean.setFavorNum(listenModeBean.getFavorNum());
                        bookBean.setListenNum(listenModeBean.getListenNum());
                        bookBean.setAbout(listenModeBean.getAbout());
                        bookBean.setGoldWord(listenModeBean.getGoldWord());
                        bookBean.setCanRead(listenModeBean.getCanRead());

                        bookBean.setIsFavor(listenModeBean.getIsFavor());

                        bookBean.setNeedBuy(listenModeBean.getNeedBuy());

                        bookBean.setFree(listenModeBean.getFree());
                        bookBean.setNationImg(listenModeBean.getNationImg());
                        bookBean.setPriceTag(listenModeBean.getPriceTag());
                        bookBean.setEffectTime(listenModeBean.getEffectTime());

                        if (listenModeBean.getAlbumBean() != null) {
                            bookBean.setAlbumId(listenModeBean.getAlbumBean().getId());
                        }

                        StaticReference.mutilDBSupport.getDao(BookBean.class).createOrUpdate(bookBean);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    ///章节信息
                    if (listenModeBean.getSectionList() != null) {
                        for (SelectionVo selectionVo : listenModeBean.getSectionList()) {
                            try {
                                // Sections are matched by sectionId. A stored section gets only
                                // its two titles refreshed, while a new one is inserted with every
                                // field from the reply.
                                SelectionVo vo = (SelectionVo) StaticReference.mutilDBSupport.getDao(SelectionVo.class).queryBuilder().where().eq("sectionId", selectionVo.getSectionId()).queryForFirst();
                                if (vo != null) {
                                    vo.setTitle(selectionVo.getTitle());
                                    vo.setTitleEn(selectionVo.getTitleEn());
                                    vo.update();
                                } else {
                                    StaticReference.mutilDBSupport.getDao(SelectionVo.class).create(selectionVo);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    //主播信息
                    if (listenModeBean.getAnchorList() != null) {
                        for (AnchorBean bean : listenModeBean.getAnchorList()) {
                            try {
                                StaticReference.mutilDBSupport.getDao(AnchorBean.class).createOrUpdate(bean);
                                // A book and anchor link row is inserted only when none exists for
                                // this bookId and anchorId, so repeated replies do not add
                                // duplicates. getPageCache rebuilds the anchor list from these
                                // rows.
                                AnchorBookBean anchorBookBean = (AnchorBookBean) StaticReference.mutilDBSupport.getDao(AnchorBookBean.class).queryBuilder().where().eq("bookId", listenModeBean.getBookId()).and().eq("anchorId", bean.getId()).queryForFirst();
                                if (anchorBookBean == null) {
                                    anchorBookBean = new AnchorBookBean();
                                    anchorBookBean.setAnchorId(bean.getId());
                                    anchorBookBean.setBookId(listenModeBean.getBookId());
                                    StaticReference.mutilDBSupport.getDao(AnchorBookBean.class).createOrUpdate(anchorBookBean);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
            }
        });
    }

    /**
     * A bean with at least one section is played at once through message -1. Otherwise
     * Cache.getBookBeanById looks up the field bookId and reports to handler.
     */
    public void getLocalBook(BookBean bookBean) {
        if (bookBean != null && bookBean.getSectionList() != null && bookBean.getSectionList().size() > 0) {
            android.os.Message smg = handler.obtainMessage(-1, bookBean);
            handler.sendMessage(smg);
        } else {//先从缓存中 拿  再播放
            Cache.getBookBeanById(this, bookId, handler);
        }


    }

    /**
     * Reads the stored book by bookId on a pool thread and copies it into listenModeBean. It then
     * posts GETCACHEDATA_SUCCESS with the row, or GETCACHEDATA_FAIL when there is no row; both
     * replies lead on to getData.
     */
    public void getPageCache() {
        Pool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                BookBean bean;
                try {
                    bean = (BookBean) StaticReference.mutilDBSupport.getDao(BookBean.class).queryBuilder().where().eq("bookId", bookId).queryForFirst();
                    if (bean != null) {
                        // Values are copied one by one into the existing listenModeBean, and an
                        // empty stored comment count becomes "0".
                        listenModeBean.setBookId(bookId);
                        listenModeBean.setBookName(bean.getBookName());
                        listenModeBean.setFaceImg(bean.getFaceImg());
                        listenModeBean.setFaceImgPlay(bean.getFaceImgPlay());
                        listenModeBean.setNationImg(bean.getNationImg());
                        listenModeBean.setSlogan(bean.getSlogan());
                        listenModeBean.setFree(bean.getFree());
                        listenModeBean.setPriceTag(bean.getPriceTag());
                        //商品信息
                        listenModeBean.setNeedBuy(bean.getNeedBuy());
                        listenModeBean.setCanRead(bean.getCanRead());
                        listenModeBean.setAbout(bean.getAbout());
                        listenModeBean.setGoldWord(bean.getGoldWord());
                        //底部数据
                        listenModeBean.setCommentNum(TextUtils.isEmpty(bean.getCommentNum()) ? "0" : bean.getCommentNum());
                        listenModeBean.setFavorNum(bean.getFavorNum());
                        listenModeBean.setListenNum(bean.getListenNum());
                        listenModeBean.setCanRead(bean.getCanRead());
                        listenModeBean.setProSize(bean.getProSize());
                        listenModeBean.setDoubiSize(bean.getDoubiSize());
                        listenModeBean.setEnSize(bean.getEnSize());
                        listenModeBean.setNeedBuy(bean.getNeedBuy());

                        // The section list is replaced whenever the query returns a list,
                        // including an empty one.
                        List<SelectionVo> list_vo = StaticReference.mutilDBSupport.getDao(SelectionVo.class).queryBuilder().where().eq("bookId", bookId).query();
                        if (list_vo != null) {
                            listenModeBean.setSectionList(list_vo);
                            bean.setSectionList(list_vo);
                        }
                        // Anchors come through the link rows written by cacheListenMode2Local. The
                        // list is replaced only when at least one link exists, so a book without
                        // links keeps whatever anchors listenModeBean already held.
                        List<AnchorBookBean> anchorList = StaticReference.mutilDBSupport.getDao(AnchorBookBean.class).queryBuilder().where().eq("bookId", bookId).query();
                        ArrayList<AnchorBean> m_anchorList = new ArrayList<AnchorBean>();
                        if (anchorList != null && anchorList.size() > 0) {
                            for (AnchorBookBean anchorBookBean : anchorList) {
                                AnchorBean m_anchor_list = (AnchorBean) StaticReference.mutilDBSupport.getDao(AnchorBean.class).queryForId(anchorBookBean.getAnchorId());
                                m_anchorList.add(m_anchor_list);
                            }
                            if (m_anchorList != null) {
                                listenModeBean.setAnchorList(m_anchorList);
                            }
                        }

                        android.os.Message msg = handler.obtainMessage(GETCACHEDATA_SUCCESS, bean);
                        handler.sendMessage(msg);
                    } else {
                        handler.sendEmptyMessage(GETCACHEDATA_FAIL);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    // 请求网络数据
    public void getData() {
        // Requests /listen-mode for the current bookId. Success arrives as message 17 carrying the
        // JSON string; failure arrives as GET_LISTEN_MODE_FAIL.
        Map<String, String> params = new HashMap<String, String>();
        params.put("bookId", String.valueOf(bookId));
        OkHttpUtils.getInstance().commonHttpRequest(this, "/listen-mode", params, handler, 17, GET_LISTEN_MODE_FAIL);
    }

    /**
     * Index 0 of isPlayingBookId is compared with bookId. When this book is the loaded one, index
     * 2 equal to 0 selects playing_big; every other case shows play_big, including a manager book
     * id of 0.
     */
    public void updateUi() throws Exception {
        int[] m_value = MusicPlayManager.getInstance(this).isPlayingBookId();
        if (m_value[0] != 0 && m_value[0] == bookId) {
            if (m_value[2] == 0) {
                image_play.setImageBitmap(CommonMethod.readBitMap(this, R.drawable.playing_big));
            } else {
                image_play.setImageBitmap(CommonMethod.readBitMap(this, R.drawable.play_big));
            }
        } else {
            image_play.setImageBitmap(CommonMethod.readBitMap(this, R.drawable.play_big));
        }

    }

    /**
     * Replaces the list in place only when the new one has items. Null or empty input leaves the
     * previous anchors on screen.
     */
    private void initAnchorUI(List<AnchorBean> list) {
        try {
            if (list != null && anchorList != null && list.size() > 0) {
                anchorList.clear();
                anchorList.addAll(list);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same rule as initAnchorUI, applied to related books.
     */
    private void iniRelateUI(List<BookBean> list) {
        try {
            if (list != null && relateList != null && list.size() > 0) {
                relateList.clear();
                relateList.addAll(list);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The title field is picked from the first section and the chapter_type preference (default
     * 1). Types 1 and 2 prefer getTitle and type 3 prefers getTitleEn, and each falls back to
     * whichever title the first section has.
     */
    private void initChapterUI(List<SelectionVo> list) {
        //章节数据
        if (list != null && chapterList != null && list.size() > 0) {
            chapterList.clear();
            chapterList.addAll(list);

            int type = (Integer) SharedPreferencesUtils.getParam(this, "chapter_type", 1);
            if (!TextUtils.isEmpty(list.get(0).getTitle()) && (type == 1 || type == 2)) {
                adapter.setType(1);
            } else if (!TextUtils.isEmpty(list.get(0).getTitleEn()) && type == 3) {
                adapter.setType(2);
            } else if (!TextUtils.isEmpty(list.get(0).getTitle())) {
                adapter.setType(1);
            } else if (!TextUtils.isEmpty(list.get(0).getTitleEn())) {
                adapter.setType(2);
            }

            // Drops sections without a title in the chosen field, stepping i back after each
            // removal so the item shifted into that slot is checked too. Example: in type 1, [A, B
            // untitled, C] removes B at i 1, then i returns to 1 and checks C. If the first
            // section has neither title, the adapter keeps its previous type.
            for (int i = 0; i < chapterList.size(); i++) {
                if (adapter.getType() == 1) {
                    if (TextUtils.isEmpty(chapterList.get(i).getTitle())) {
                        chapterList.remove(i);
                        i--;
                    }

                } else if (adapter.getType() == 2) {
                    if (TextUtils.isEmpty(chapterList.get(i).getTitleEn())) {
                        chapterList.remove(i);
                        i--;
                    }
                }
            }
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }

    }

    /**
     * Shown when the network state is 2. The message gives the total of doubi, pro and en sizes
     * over all sections, formatted by calculationNum. Continue plays the chosen chapter and turns
     * off the manager's network tips; both other buttons dismiss the dialog and call
     * reordPlayStatus.
     */
    public void showDialog(final BookBean bookBean, final int position, final int flag) {
        CommonAlertDialog alertDialog = new CommonAlertDialog(PlayActivity.this);
        int size = 0;
        if (bookBean.getSectionList() != null) {
            List<SelectionVo> vo_list = bookBean.getSectionList();
            for (SelectionVo eleme : vo_list) {
                size += eleme.getDoubiSize() + eleme.getProSize() + eleme.getEnSize();
            }
        }
        alertDialog.setTextMessage(String.format(getResources().getString(R.string.play_size_notice), CommonMethod.calculationNum(size)));
        alertDialog.setShowTitle(true);
        String[] a = new String[]{getResources().getString(R.string.app_continue), getResources().getString(R.string.app_cancel)};
        alertDialog.setBtns(new DialogListener() {
            @Override
            public void okButtonClick(Dialog dialog) {
                play(bookBean, bookBean.getSectionList().get(position).getSectionId(), true, flag);
                MusicPlayManager.getInstance(PlayActivity.this).setShowNetTips(false);//以后都不在弹出网络问题提示
                dialog.dismiss();
            }

            @Override
            public void cancelButtonClick(Dialog dialog) {
                dialog.dismiss();
                CommonMethod.reordPlayStatus(PlayActivity.this, bookBean.getBookId(), true);
            }

            @Override
            public void otherButtonClick(Dialog dialog) {
                dialog.dismiss();
                CommonMethod.reordPlayStatus(PlayActivity.this, bookBean.getBookId(), true);
            }
        }, a);
        alertDialog.show();
    }

    /**
     * Downloaded books and the download_play_continue preference play at once. Otherwise, network
     * state 0 shows a notice and posts false on m_play_stute, 1 plays, 2 asks through showDialog,
     * and any other state does nothing. An exception, such as a position outside the section list,
     * is printed and nothing plays.
     */
    public void playDialog(BookBean bookBean, int position,int flag) {
        try {

            if (TemporaryVariable.downLoadedList.contains(bookBean.getBookId())) {
                play(bookBean, bookBean.getSectionList().get(position).getSectionId(), true, flag);
            } else {
                boolean cache_status = (boolean) SharedPreferencesUtils.getParam(this, "download_play_continue", false);
                if (cache_status) {
                    play(bookBean, bookBean.getSectionList().get(position).getSectionId(), true, flag);
                } else {
                    switch (CommonMethod.getNetworkState(this)) {
                        case 0: //当前无网络
                            CommonMethod.makeNotice(this, getResources().getString(R.string.connect_err_io));
                            EventBus.getEventBus("m_play_stute").post(false);
                            break;
                        case 1:
                            play(bookBean, bookBean.getSectionList().get(position).getSectionId(), true, flag);
                            break;
                        case 2: //弹框提示
                            showDialog(bookBean, position, flag);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flag 0 makes play ask the manager to continue from its saved point.
     */
    public void playDialog(BookBean bookBean, int position) {
        playDialog(bookBean,position,0);
    }


    /**
     * Empties the back stack, so back closes the activity instead of returning to an earlier book.
     */
    public void clearPlayBack() {
        if (playBackBeanList != null && playBackBeanList.size() > 0) {
            playBackBeanList.clear();
        }
    }

    /**
     * Clears the back stack, schedules the manager call 1.5 s later, and starts PlayActivity for
     * the chosen book at once. Flag 0 always continues. Flag 1 continues only if breakPiontMap has
     * an entry for the page's bookId whose chapter equals selectId.
     */
    private void play(final BookBean bookBean, final int selectId, final boolean isWifi, final int flag) {
        if (playBackBeanList != null && playBackBeanList.size() > 0) {
            playBackBeanList.clear();
        }
        //  延迟1.5秒时间
        handler.postDelayed(new Runnable() {

            @Override

            public void run() {

                ArrayList<BookBean> m_list = new ArrayList<BookBean>();
                // With isWifi false the manager would get an empty play list; every call in this
                // class passes true.
                if (isWifi){
                    m_list.add(bookBean);
                }

                if (flag == 0) {

                    MusicPlayManager.getInstance(PlayActivity.this).setNeedContinue(true).setPlayList(m_list).setBookId(bookBean.getBookId()).play();

                } else if (flag == 1) {
                    BreakPointBean breakPointBean = TemporaryVariable.breakPiontMap.get(bookId);
                    boolean m_flag = false;
                    if (breakPointBean != null && breakPointBean.getChapterId() == selectId) {//如果相同书本的相同章节需要继续否则就不需要
                        m_flag = true;
                    }
                    MusicPlayManager.getInstance(PlayActivity.this).setPlayList(m_list).setNeedContinue(m_flag).setBookId(bookBean.getBookId()).setChapterId(selectId).play();
                }
            }
        }, 1500);
        // The page for the chosen book opens right away, before the delayed manager call runs.
        Intent intent = new Intent(this, PlayActivity.class);
        intent.putExtra("bookId", bookBean.getBookId());
        intent.putExtra("imageFace", bookBean.getFaceImg());
        startActivity(intent);

    }

}
