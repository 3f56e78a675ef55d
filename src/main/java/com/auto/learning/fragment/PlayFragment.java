/*
 * Drives one book's listening page: cover, title, chapter and anchor list, play button, seek bars
 * and the download entry, kept in step with a shared music player singleton. When the page becomes
 * visible, getPageCache reads the book from the local database on a pool thread and posts
 * GETCACHEDATA_SUCCESS or GETCACHEDATA_FAIL to handler. Either path then calls getData, whose
 * server reply arrives as message 17, replaces listenModeBean, is written back to the database and
 * redraws the page. Bus subscribers and background threads do no view work themselves; they send
 * messages to the single handler, whose switch performs every UI update. chapterList and
 * anchorList are shared by reference with the chapter adapter. bookId must be set before
 * onCreateView runs, because onCreateView starts the first cache load.
 */
package com.auto.learning.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.activity.AnchorInfoActivity;
import com.auto.learning.activity.MySleepModeActivity;
import com.auto.learning.activity.PlayListActivity;
import com.auto.learning.activity.newversion.PlayActivity;
import com.auto.learning.adapter.PlayFragmentChapterAdapter;
import com.auto.learning.bean.AnchorBean;
import com.auto.learning.bean.AnchorBookBean;
import com.auto.learning.bean.BookBean;
import com.auto.learning.bean.ListenModeBean;
import com.auto.learning.bean.PlayFragmentChapterBean;
import com.auto.learning.bean.ResponeResult;
import com.auto.learning.bean.SelectionVo;
import com.auto.learning.bean.ShareBean;
import com.auto.learning.event.BreakPointTipsEvent;
import com.auto.learning.event.BuySuccessEvent;
import com.auto.learning.event.CheckStatusEvent;
import com.auto.learning.event.EventBus;
import com.auto.learning.event.Handle;
import com.auto.learning.event.NowPlayEvent;
import com.auto.learning.event.PlayTypeEvent;
import com.auto.learning.event.ProgressEvent;
import com.auto.learning.event.QTShareSuccessEvent;
import com.auto.learning.event.RefreshPlayListEvent;
import com.auto.learning.event.listener.DialogListener;
import com.auto.learning.net.Cache;
import com.auto.learning.net.HttpCommonInfo;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.pay.UserBuyUtils;
import com.auto.learning.service.DownLoadManager;
import com.auto.learning.service.MusicPlayManager;
import com.auto.learning.service.MyUserInfo;
import com.auto.learning.store.core.StaticReference;
import com.auto.learning.thread.pool.Pool;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.FastBlur;
import com.auto.learning.tools.TemporaryVariable;
import com.auto.learning.view.MyCustomListView;
import com.auto.learning.view.ObservableScrollView;
import com.auto.learning.view.RoundImageView;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayFragment extends Fragment implements OnClickListener {

    /**
     * Message codes read by handler's switch; the codes 17, 20, 21 and -2 are also used there as
     * bare numbers.
     */
    private static final int UPDATE_PLAY_TIME = 0X03;
    public static final int QTSHARE_SUCCESS = 0X16;
    private static final int GETCACHEDATA_SUCCESS = 0X05;
    public static final int BUY_SUCCESS = 0X0E;
    public static final int GETCACHEDATA_FAIL = 0X0D;
    public static final int ANCHOR_HEAD_IMAGE_CLICK = 0X0C;
    public static final int ANCHOR_FAVOR_SUCCESS = 0X0A;
    public static final int ANCHOR_FAVOR_FAIL = 0X0B;
    private static final int ANCHOR_FAVOR = 0X09;
    private static final int PULL_FROM_TOP = 0X07;
    /**
     * Evaluates to 6, which keeps it distinct from PULL_FROM_TOP (7).
     */
    private static final int DOWNLOAD_PROGRESS = 0X07 - 0X01;
    private static final int UPDATE_UI_VIEW = 0X08;
    ObservableScrollView scroll_main;

    View view = null;

    /**
     * The book this page shows; most player events are applied only when ids[0] from
     * MusicPlayManager.isPlayingBookId() equals this value.
     */
    private int bookId;
    private MyCustomListView listview_chapters;

    /**
     * Filtered list the adapter displays: the same instance is handed to the adapter through
     * playFragmentChapterBean, so it is only changed in place with clear, addAll and remove.
     */
    private ArrayList<SelectionVo> chapterList = new ArrayList<SelectionVo>();
    /**
     * Shared with the adapter the same way as chapterList, so it is likewise refilled in place.
     */
    private ArrayList<AnchorBean> anchorList = new ArrayList<AnchorBean>();
    private PlayFragmentChapterAdapter chapterAdapter;
    /**
     * Container that gives the adapter both live lists and the price tag.
     */
    private PlayFragmentChapterBean playFragmentChapterBean = new PlayFragmentChapterBean();
    /**
     * Starts with book id 0, which the click and cache handlers treat as not loaded; the cache
     * load fills this instance in place, while the server reply in case 17 replaces it with a new
     * object.
     */
    private ListenModeBean listenModeBean = new ListenModeBean();
    private LinearLayout rel_bottom;
    private RoundImageView image_face_back;
    private RoundImageView image_face;
    private TextView tv_bookname;
    private TextView tv_current_time;
    private TextView tv_total_time;
    private ImageView image_play, image_download, image_sleep_close;
    /**
     * Play state last received for this book through UPDATE_UI_VIEW; onEventPlayBeanChange reads
     * it to decide whether to open the player screen.
     */
    private boolean isPlaying = false;
    /**
     * When 1, breakPointView shows the saved resume position; the first live time update for this
     * book resets it to 0.
     */
    private int break_point_continue = 0;
    private View headView;
    private LinearLayout linear_download;
    private TextView tv_download,  tv_break_piont_tips;

    private ImageView f_image_guoqi;
    /**
     * Layout params of play_contain, captured once in initView and reused by PULL_FROM_TOP to
     * shift that view.
     */
    RelativeLayout.LayoutParams params;
    private RadioButton button_one;
    private RadioButton button_two;
    private RadioButton button_three;
    private RadioGroup segment_text;
    private RelativeLayout play_contain;
    private SeekBar my_seekbar, my_seekbar_back;

    /**
     * Central dispatcher for this page: bus callbacks, the cache loader thread, the HTTP helper
     * (codes 17 and 21) and the chapter adapter, which is given this handler, all send messages
     * here.
     */
    Handle handler = new Handle(getActivity()) {
        @SuppressWarnings("deprecation")
        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                // Cached book found: paint the page from the database copy first, then refresh
                // from the server.
                case GETCACHEDATA_SUCCESS:
                    if (listenModeBean.getBookId() != 0) {
                        try {
                            // Restarts the pre-draw countdown that applyBlur reads.
                            time = 5;
                            tv_bookname.setText("" + listenModeBean.getBookName());
                            dealBottom();
                            playFragmentChapterBean.setPriceTag(listenModeBean.getPriceTag());
                            initChapterUI(listenModeBean.getSectionList());
                            initAnchorUI(listenModeBean.getAnchorList());
                            updateUi();
                            // downLoadedList holds the ids of books already downloaded; it chooses
                            // between the done icon with its label and the download icon with its
                            // label.
                            if (TemporaryVariable.downLoadedList.contains(bookId)) {
                                image_download.setBackgroundResource(R.drawable.xiazaiok);
                                tv_download.setText("已下载");
                            } else {
                                image_download.setBackgroundResource(R.drawable.xiazai2);
                                tv_download.setText("下载");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Called whether or not the cached bean had an id, so a server request always
                    // follows a successful cache load.
                    getData();
                    break;

                // msg.obj is the Boolean posted on bus m_play_stute; nothing changes unless the
                // player's current book is this page's book.
                case UPDATE_UI_VIEW:

                    boolean m_isPlaying = (Boolean) msg.obj;
                    // Stops before isPlayingBookId() is read when the player has no playlist at
                    // all.
                    if (MusicPlayManager.getInstance(getActivity()).getPlayList() == null) {
                        break;
                    }
                    int[] ids = MusicPlayManager.getInstance(getActivity()).isPlayingBookId();
                    if (bookId == ids[0]) {
                        isPlaying = m_isPlaying;

                        // Writes the received state back into the player singleton so both hold
                        // the same flag.
                        MusicPlayManager.getInstance(getActivity()).setPlaying(isPlaying);

                        if (ids[0] != 0) {
                            setBookId(ids[0]);
                        }

                        try {
                            updateUi();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Redraws the chapter rows and the custom list after the play state
                        // changes.
                        if (chapterAdapter != null) {
                            chapterAdapter.notifyDataSetChanged();
                            listview_chapters.notifyChange();
                        }
                    }

                    break;
                // Applied only for this page's book; the event already carries formatted time
                // strings for the labels and raw numbers for the seek bars.
                case UPDATE_PLAY_TIME:
                    NowPlayEvent nowPlayBean = (NowPlayEvent) msg.obj;

                    if (nowPlayBean != null && listenModeBean != null && bookId == MusicPlayManager.getInstance(getActivity()).isPlayingBookId()[0]) {
                        // Live progress replaces the saved resume position that breakPointView may
                        // have shown.
                        break_point_continue = 0;
                        tv_current_time.setText(nowPlayBean.getCurrentPosition());
                        tv_total_time.setText(nowPlayBean.getTotalDuration());
                        my_seekbar.setEnabled(true);
                        my_seekbar.setMax(nowPlayBean.getTotal());
                        my_seekbar.setProgress(nowPlayBean.getCurrent());
                        // 模糊对应的seekbar
                        tv_current_time_back.setText(nowPlayBean.getCurrentPosition());
                        tv_total_time_back.setText(nowPlayBean.getTotalDuration());
                        my_seekbar_back.setEnabled(true);
                        my_seekbar_back.setMax(nowPlayBean.getTotal());
                        my_seekbar_back.setProgress(nowPlayBean.getCurrent());

                    }
                    break;
                // Download progress for this book; it is ignored while downloadButton is null.
                case DOWNLOAD_PROGRESS:

                    ProgressEvent event = (ProgressEvent) msg.obj;

                    if (event.getBookId() == bookId && downloadButton != null) {
                        // At 100 the bottom area is rebuilt after 500 ms instead of showing a
                        // percentage; a ratio of 42, for example, sets the button text to "42%".
                        if (event.getCurrentRatio() == 100) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dealBottom();
                                }
                            }, 500);
                        } else {
                            downloadButton.setText(event.getCurrentRatio() + "%");
                        }
                    }
                    break;
                case -2:
                    if ((BookBean) msg.obj != null) {
                    }
                    break;
                // Chapter tap: arg1 is the position in the filtered chapterList. With an empty
                // playlist, or when another book or a finished book is loaded, playCharpter is
                // called. For this book still playing, tapping the current section pauses, and
                // tapping another section switches to it.
                case 20: //play
                    int position = msg.arg1;
                    MusicPlayManager manager = MusicPlayManager.getInstance(getActivity());
                    if (manager.getPlayList() == null || manager.getPlayList().size() <= 0) {
                        playCharpter(bookId, position);
                    } else {
                        int[] isPlayingBookId = manager.isPlayingBookId();
                        if (bookId == isPlayingBookId[0] && !manager.isPlayFinished()) {
                            // position indexes chapterList, so it must match the filtered list the
                            // adapter shows.
                            if (isPlayingBookId[1] == chapterList.get(position).getSectionId()) { //如果是当前的
                                manager.pause();
                            } else {
                                // 判断当前是否连接网络
                                if (!TemporaryVariable.downLoadedList.contains(bookId) && CommonMethod.getNetworkState(getActivity()) == 0) {
                                    EventBus.getEventBus("m_play_stute").post(false);
                                    if (MusicPlayManager.getInstance(getActivity()).isPlaying())
                                        MusicPlayManager.getInstance(getActivity()).pause();
                                    CommonMethod.makeNotice(getActivity(), getResources().getString(R.string.connect_err_io));
                                    break;
                                }
                                // Sets the target book and section, then starts playback on the
                                // same manager instance.
                                manager.setBookAndChapterIds(bookId, chapterList.get(position).getSectionId()).play();
                            }

                        } else {
                            playCharpter(bookId, position);
                        }
                    }

                    break;
                // Error text from a failed request, shown on the top activity, which may not be
                // this fragment's activity.
                case 21: // 请求出错提示
                    if (msg.obj != null) {
                        CommonMethod.makeNotice(TemporaryVariable.getTopActivity(), "" + msg.obj.toString());
                    }
                    break;
                // Server reply to getData: result.getData() is parsed into a new ListenModeBean.
                // The same redraw as the cache path follows, plus writing the data back to the
                // database and caching the play cover. CheckStatus then posts two play-status
                // checks.
                case 17:
                    ResponeResult result = (ResponeResult) msg.obj;
                    listenModeBean = new Gson().fromJson(result.getData(),
                            new TypeToken<ListenModeBean>() {
                            }.getType());
                    try {
                        dealBottom();
                        tv_bookname.setText(listenModeBean.getBookName());
                        playFragmentChapterBean.setPriceTag(listenModeBean.getPriceTag());
                        initChapterUI(listenModeBean.getSectionList());
                        // Runs on a pool thread, so the redraw below does not wait for the
                        // database writes.
                        cacheListenMode2Local(listenModeBean);
                        Cache.cacheFaceImgPlay2Local(listenModeBean.getBookId(), listenModeBean.getFaceImgPlay());
                        initAnchorUI(listenModeBean.getAnchorList());
                        updateUi();
                        // The first check fires after 1 s and the second after 2 s (see
                        // CheckStatus).
                        handler.postDelayed(new CheckStatus(), 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                // Favor accepted: msg.obj is a ResponeResult whose data identifies the anchor; the
                // first anchor whose id, turned into a string, equals it gets its count raised by
                // one and isFavor set to 2.
                case ANCHOR_FAVOR_SUCCESS:
                    ResponeResult favor = (ResponeResult) msg.obj;

                    for (int i = 0; i < anchorList.size(); i++) {
                        // Compares as text, for example anchor id 15 becomes "15" before the
                        // equals check.
                        if((anchorList.get(i).getId() + "").equals(favor.getData().toString())){
                            anchorList.get(i).setFavorNum(anchorList.get(i).getFavorNum() + 1);
                            anchorList.get(i).setIsFavor(2);
                            break;
                        }
                    }
                    if (chapterAdapter != null) {
                        chapterAdapter.notifyDataSetChanged();
                        listview_chapters.notifyChange();
                    }
                    break;
                // Nothing cached for bookId, so the page goes straight to the server.
                case GETCACHEDATA_FAIL:
                    getData();
                    break;
                // msg.obj must be non-null here because toString() is called on it.
                case ANCHOR_FAVOR_FAIL:
                    CommonMethod.makeNotice(getActivity(), msg.obj.toString());
                    break;
                // msg.obj must be an AnchorBean; it is passed to the anchor detail screen as extra
                // m_anchor_bean. A wrong type or a missing activity throws, and the exception is
                // only printed.
                case ANCHOR_HEAD_IMAGE_CLICK:
                    try {
                        AnchorBean anchorBean = (AnchorBean) msg.obj;
                        Intent mIntent = new Intent(getActivity(), AnchorInfoActivity.class);
                        mIntent.putExtra("m_anchor_bean", anchorBean);
                        getActivity().startActivity(mIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // arg1 is the scroll y from scroll_main. The player block is hidden and pushed
                // down by a top margin of y, and tempBefY records y so the polling runnable can
                // show it again.
                case PULL_FROM_TOP:
                    play_contain.setVisibility(View.INVISIBLE);

                    tempBefY = msg.arg1;
                    params.setMargins(0, msg.arg1, 0, 0);
                    play_contain.setLayoutParams(params);
                    break;
                // arg1 is the purchased book id, and 0 applies to whatever book is loaded.
                case BUY_SUCCESS:
                    if (listenModeBean != null) {
                        if (msg.arg1 == 0 || listenModeBean.getBookId() == msg.arg1) {
                            // 1 clears the needs-purchase state that the play button checks as
                            // needBuy == 2.
                            listenModeBean.setNeedBuy(1);
                            dealBottom();
                        }
                    }
                    break;
                // Share reward for this book: the bottom area is rebuilt after 500 ms.
                case QTSHARE_SUCCESS:
                    if (listenModeBean != null && msg.arg1 == listenModeBean.getBookId()) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dealBottom();
                            }
                        }, 500);
                    }
                    break;
            }
        }
    };
    /**
     * Reads preference m_local_shared as a JSON string array into sharedList (an empty or missing
     * preference, or an empty array, leaves it empty), then reads the current user's VIP info.
     */
    private void dealBottom() {
        String localShared = (String) SharedPreferencesUtils.getParam(getActivity(), "m_local_shared", "");
        ArrayList<String> sharedList = new ArrayList<String>();
        if (!TextUtils.isEmpty(localShared)) {
            ArrayList<String> result = new Gson().fromJson(localShared,
                    new TypeToken<ArrayList<String>>() {
                    }.getType());
            if (result != null && result.size() > 0) {
                sharedList.addAll(result);
            }
        }
        MyUserInfo.getInstance().getUserInfoBean().getVipInfo();
    }

    /**
     * Number of pre-draw passes applyBlur still runs before removing its listener; reset to 5 on
     * each cache load.
     */
    private int time = 5;

    /**
     * Order matters: views and bus subscriptions are set up before setUserVisibleHint(true) starts
     * the cache load, so the handler messages it triggers find bound views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent; the fragment manager attaches the returned view.
        view = inflater.inflate(R.layout.play_fragment2, null);
        initImageLoader();
        initView(view);
        registerEvent();
        setUserVisibleHint(true);
        return view;
    }

    /**
     * Each time the page becomes visible the book is reloaded, first from the database and then
     * from the server.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getPageCache();
        }
    }

    /**
     * Returns an empty map until a book with a positive id is loaded; otherwise the map holds the
     * keys bookId, bookName, imgFace and imgFacePlay.
     */
    public Map<String, Object> getCommentBookInfo() {
        Map<String, Object> map = new HashMap<String, Object>();
        if (listenModeBean != null && listenModeBean.getBookId() > 0) {
            map.put("bookId", listenModeBean.getBookId());
            map.put("bookName", listenModeBean.getBookName());
            map.put("imgFace", listenModeBean.getFaceImg());
            map.put("imgFacePlay", listenModeBean.getFaceImgPlay());
        }
        return map;
    }

    /**
     * Requests /listen-mode for bookId; handler expects the reply as message 17 carrying a
     * ResponeResult and a failure as message 21 carrying text.
     */
    public void getData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("bookId", String.valueOf(bookId));
        HttpRequestHelper.executeHttpData(getActivity(), "/listen-mode", params,
                handler, 17, 21);

    }

    /**
     * On each pre-draw pass, image_render's drawing cache is blurred into view2. With time at 5,
     * five passes count down to 0 and the sixth removes the listener, so six blur passes run;
     * returning true lets every frame draw.
     */
    public void applyBlur() {
        image_render.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (time > 0) {
                    time--;
                } else {
                    image_render.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                image_render.buildDrawingCache();
                Bitmap bmp = image_render.getDrawingCache();
                FastBlur.blur(bmp, view2, getActivity());
                return true;
            }
        });
    }

    /**
     * Last scroll y reported by scroll_main's listener.
     */
    int befY = 0;

    /**
     * Last scroll y that PULL_FROM_TOP has applied to play_contain.
     */
    int tempBefY = 0;
    /**
     * Polls every 500 ms: when the listener's y (befY) equals the y already applied (tempBefY),
     * the player block is shown. For example, a scroll to 300 sets both to 300 and hides the
     * block; the next tick shows it again, and every further scroll hides it once more.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (befY == tempBefY) {
                play_contain.setVisibility(View.VISIBLE);
            } else {
                play_contain.setVisibility(View.INVISIBLE);
            }
            // Reposts itself, so the loop runs until onDestroyView removes it.
            handler.postDelayed(this, 500);
        }
    };

    /**
     * Detector for horizontal flings, built in initView with MyGestureDetector.
     */
    private GestureDetector gd;
    /**
     * Debounce flag: cleared when a fling is handled and set again 1 s later.
     */
    private boolean canFling = true;

    @SuppressWarnings("deprecation")
    @SuppressLint({"ClickableViewAccessibility"})
    private void initView(View view) {
        if (view != null) {
            // Starts the visibility polling loop 100 ms after the view is built.
            handler.postDelayed(runnable, 100);
            gd = new GestureDetector(getActivity(), new MyGestureDetector());
            scroll_main = (ObservableScrollView) view.findViewById(R.id.scroll_main);
            scroll_main.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
                @Override
                public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                    // Only a changed y posts a message, so repeated callbacks at the same position
                    // add nothing to the queue.
                    if (befY != y) {
                        befY = y;
                        handler.obtainMessage(PULL_FROM_TOP, y, 0).sendToTarget();
                    }

                }
            });
            listview_chapters = (MyCustomListView) view.findViewById(R.id.listview_chapters);
            // The bean holds the live lists, so later in-place changes reach the adapter.
            playFragmentChapterBean.setSelectionVoList(chapterList);
            playFragmentChapterBean.setAnchorList(anchorList);
            // Stored type 3 maps to adapter type 2; types 1 and 2 map to adapter type 1.
            int type = (Integer) SharedPreferencesUtils.getParam(getActivity(), "chapter_type", 1);
            chapterAdapter = new PlayFragmentChapterAdapter(getActivity(),
                    playFragmentChapterBean, handler, type == 3 ? 2 : 1, listenModeBean.getBookName());
            listview_chapters.setAdapter(chapterAdapter);
            rel_bottom = (LinearLayout) view.findViewById(R.id.rel_bottom);
            // An empty listener still makes the bottom bar clickable, so it takes touches on that
            // area.
            rel_bottom.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });

            segment_text = (RadioGroup) view.findViewById(R.id.segment_text);

            // Inflated without a parent; its children are looked up now and the view is attached
            // at the end of initView.
            headView = LayoutInflater.from(getActivity()).inflate(R.layout.play_fragment_head_top, null);

            linear_download = (LinearLayout) headView.findViewById(R.id.linear_download);
            image_download = (ImageView) headView.findViewById(R.id.image_download);
            tv_download = (TextView) headView.findViewById(R.id.tv_download);
            if (TemporaryVariable.downLoadedList.contains(bookId)) {
                image_download.setBackgroundResource(R.drawable.xiazaiok);
                tv_download.setText("已下载");
            } else {
                image_download.setBackgroundResource(R.drawable.xiazai2);
                tv_download.setText("下载");
            }

            // Both seek bars stay disabled until a live time update for this book enables them.
            my_seekbar = (SeekBar) view.findViewById(R.id.my_seekbar);
            my_seekbar.setEnabled(false);
            my_seekbar_back = (SeekBar) view.findViewById(R.id.my_seekbar_back);
            my_seekbar_back.setEnabled(false);
            tv_current_time = (TextView) view.findViewById(R.id.tv_current_time);
            tv_total_time = (TextView) view.findViewById(R.id.tv_total_time);
            tv_current_time_back = (TextView) view.findViewById(R.id.tv_current_time_back);
            tv_total_time_back = (TextView) view.findViewById(R.id.tv_total_time_back);
            tv_break_piont_tips = (TextView) view.findViewById(R.id.tv_break_piont_tips);

            button_one = (RadioButton) view.findViewById(R.id.button_one);
            button_two = (RadioButton) view.findViewById(R.id.button_two);
            button_three = (RadioButton) view.findViewById(R.id.button_three);

            // A stored value other than 1, 2 or 3 leaves the radio group unchecked.
            switch (type) {
                case 1:
                    segment_text.check(button_one.getId());
                    break;
                case 2:
                    segment_text.check(button_two.getId());
                    break;
                case 3:
                    segment_text.check(button_three.getId());
                    break;
            }
            button_one.setOnClickListener(this);
            button_two.setOnClickListener(this);
            button_three.setOnClickListener(this);

            // Both player blocks get a black background: the front one at alpha 0 (fully clear)
            // and the back one at 127 of 255 (about half opaque).
            play_contain = (RelativeLayout) view.findViewById(R.id.play_contain);
            play_contain_back = (RelativeLayout) view.findViewById(R.id.play_contain_back);
            play_contain.setBackgroundColor(getResources().getColor(R.color.black));
            play_contain_back.setBackgroundColor(getResources().getColor(R.color.black));
            play_contain.getBackground().setAlpha(0);
            play_contain_back.getBackground().setAlpha(127);
            // Same object as the view's own params, so setMargins followed by setLayoutParams in
            // PULL_FROM_TOP moves the view.
            params = (RelativeLayout.LayoutParams) play_contain.getLayoutParams();

            liner_dome = (LinearLayout) headView.findViewById(R.id.liner_dome);
            segment_text.setBackgroundColor(getResources().getColor(R.color.black));
            //模糊对应的控件group
            image_face = (RoundImageView) view.findViewById(R.id.image_face);
            image_face_back = (RoundImageView) view.findViewById(R.id.image_face_back);
            f_image_guoqi = (ImageView) headView.findViewById(R.id.f_image_guoqi);
            tv_bookname = (TextView) headView.findViewById(R.id.tv_bookname);
            image_play = (ImageView) view.findViewById(R.id.image_play);
            image_play_back = (ImageView) view.findViewById(R.id.image_play_back);
            linear_download.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    addDownload();
                }
            });
            tv_bookname.setText(listenModeBean.getBookName());
            initAnchorUI(listenModeBean.getAnchorList());
            try {
                updateUi();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Ignored until a book is loaded. A book that needs purchase (needBuy 2) and is not
            // downloaded starts the purchase flow, unless this book is already the player's book.
            // Otherwise an empty playlist calls onPlayClick, this book still playing is paused,
            // and any other case plays from the start.
            image_play.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listenModeBean == null || (listenModeBean != null && listenModeBean.getBookId() == 0)) {

                    } else {

                        MusicPlayManager manager = MusicPlayManager.getInstance(getActivity());
                        // With a playlist loaded, the purchase flow starts only when the player's
                        // book differs from this page's book.
                        if (listenModeBean.getNeedBuy() == 2 && !TemporaryVariable.downLoadedList.contains(listenModeBean.getBookId())) {
                            if (manager.getPlayList() == null || manager.getPlayList().size() <= 0) {
                                UserBuyUtils utils = new UserBuyUtils(getActivity(), listenModeBean.getBookId(), listenModeBean.getPriceTag(), listenModeBean.getBookName());
                                utils.buy();
                                return;
                            } else {
                                int[] ids = manager.isPlayingBookId();
                                if (ids[0] != bookId) {
                                    UserBuyUtils utils = new UserBuyUtils(getActivity(), listenModeBean.getBookId(), listenModeBean.getPriceTag(), listenModeBean.getBookName());
                                    utils.buy();
                                    return;
                                }
                            }
                        }

                        if (manager.getPlayList() == null || manager.getPlayList().size() <= 0) {
                            onPlayClick();
                        } else {
                            int[] ids = manager.isPlayingBookId();
                            if (ids[0] == bookId && !manager.isPlayFinished()) { //播放
                                MusicPlayManager.getInstance(getActivity()).pause();
                            } else { //从头开始播放
                                // All three dialog buttons clear M_NET_DIALOG_SHOW; only OK plays
                                // and turns further mobile-network tips off, while cancel and the
                                // other button keep them on.
                                if (manager.needCheckNet()) { //需要检测网络；
                                    CommonMethod.showMobileNetTips(TemporaryVariable.getTopActivity(), new DialogListener() {
                                        @Override
                                        public void otherButtonClick(Dialog dialog) {
                                            dialog.dismiss();
                                            HttpCommonInfo.M_NET_DIALOG_SHOW = false;
                                            MusicPlayManager.getInstance(getActivity()).setShowNetTips(true);
                                        }

                                        @Override
                                        public void okButtonClick(Dialog dialog) {
                                            dialog.dismiss();
                                            HttpCommonInfo.M_NET_DIALOG_SHOW = false;
                                            MusicPlayManager.getInstance(getActivity()).setShowNetTips(false);
                                            onPlayClick();
                                        }

                                        @Override
                                        public void cancelButtonClick(Dialog dialog) {
                                            dialog.dismiss();
                                            HttpCommonInfo.M_NET_DIALOG_SHOW = false;
                                            MusicPlayManager.getInstance(getActivity()).setShowNetTips(true);
                                        }
                                    });
                                } else {
                                    onPlayClick();
                                }
                            }
                        }
                    }
                }
            });
            my_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user drags are forwarded; the new progress goes as an Integer on bus
                    // m_fase.
                    if (fromUser) {
                        seekBar.setProgress(progress);
                        EventBus.getEventBus("m_fase").post(progress);
                    }

                }
            });
            image_sleep_close = (ImageView) view.findViewById(R.id.image_sleep_close);

            image_sleep_close.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(getActivity(), MySleepModeActivity.class);
                    getActivity().startActivity(mIntent);
                }
            });
            image_play_list = (ImageView) view.findViewById(R.id.image_play_list);
            image_play_list.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), PlayListActivity.class);
                    getActivity().startActivity(intent);
                }
            });
            LinearLayout linear_view_top = (LinearLayout) view.findViewById(R.id.linear_view_top);
            linear_view_top.addView(headView);

            // Runs last, after the seek bars and time labels it writes to are bound.
            breakPointView();
        }
    }

    /**
     * Does nothing for a book already downloaded or when the login check fails. The size is the
     * sum of each section's doubi, pro and en sizes, and a zero total skips prepareBefore.
     */
    public void addDownload() {
        if (listenModeBean == null) {
            return;
        }
        if (!TemporaryVariable.downLoadedList.contains(listenModeBean.getBookId())) {
            if (!CommonMethod.checkUserLogin(getActivity())) {
                return;
            }
            // Example: sections with sizes (10, 20, 30) and (5, 0, 5) give 70.
            int size = 0;
            if (listenModeBean != null && listenModeBean.getSectionList() != null) {
                List<SelectionVo> list = listenModeBean.getSectionList();
                for (SelectionVo item : list) {
                    size += item.getDoubiSize() + item.getProSize() + item.getEnSize();
                }
                if (size > 0) {
                    DownLoadManager.getInstance(getActivity()).setContext(getActivity()).prepareBefore(bookId, size);
                }
            }
        }
    }

    /**
     * Used only when break_point_continue is 1. It loads the saved resume position from
     * preferences continuePlay_time and continuePlay_time_total into both sets of seek bars and
     * time labels.
     */
    private void breakPointView() {
        if (break_point_continue == 1) { // 断点
            int currentTime = (Integer) SharedPreferencesUtils.getParam(getActivity(), "continuePlay_time", 0);
            int totalTime = (Integer) SharedPreferencesUtils.getParam(getActivity(), "continuePlay_time_total", 0);
            // Both values must be positive with total at least current; for example 90 of 300 sets
            // max 300 and progress 90, while 0 or 400 of 300 leaves the views untouched.
            if (currentTime > 0 && totalTime > 0 && totalTime >= currentTime) {
                my_seekbar.setMax(totalTime);
                my_seekbar_back.setMax(totalTime);
                my_seekbar.setProgress(currentTime);
                my_seekbar_back.setProgress(currentTime);
                tv_current_time.setText(CommonMethod.getNowTime(currentTime));
                tv_current_time_back.setText(CommonMethod.getNowTime(currentTime));
                tv_total_time.setText(CommonMethod.getNowTime(totalTime));
                tv_total_time_back.setText(CommonMethod.getNowTime(totalTime));
            }
        }
    }

    /**
     * Copies this book's id, sections, name, slogan and covers from listenModeBean into a new
     * BookBean.
     */
    public void onPlayClick() {
        BookBean bookBean = new BookBean();
        bookBean.setBookId(bookId);
        bookBean.setSectionList(listenModeBean != null ? listenModeBean.getSectionList() : null);
        bookBean.setBookName(listenModeBean.getBookName());
        bookBean.setSlogan(listenModeBean.getSlogan());
        bookBean.setFaceImg(listenModeBean.getFaceImg());
        bookBean.setFaceImgPlay(listenModeBean.getFaceImgPlay());
    }

    private ImageView image_play_list;
    /**
     * The _back views mirror the front seek bar, labels and play button in the layer marked for
     * blurring; every update writes both.
     */
    private TextView tv_current_time_back;
    private TextView tv_total_time_back;
    private RelativeLayout play_contain_back;
    private LinearLayout liner_dome;
    private ImageView image_render;// 模糊的源图像控件
    private View view2;// 模糊结果显示的控件

    /**
     * A null or empty list leaves the previous chapters in place. Otherwise the list is copied,
     * the adapter type is chosen from the first section and the stored preference, and sections
     * missing the chosen title are removed.
     */
    private void initChapterUI(List<SelectionVo> list) {
        if (list != null && chapterList != null && list.size() > 0) {
            chapterList.clear();
            chapterList.addAll(list);

            // Priority: titles for stored types 1 and 2, English titles for type 3, otherwise
            // whichever title the first section has. For example, stored type 3 with only
            // getTitle() set gives adapter type 1; with neither title set, the adapter keeps its
            // current type.
            int type = (Integer) SharedPreferencesUtils.getParam(getActivity(), "chapter_type", 1);
            if (!TextUtils.isEmpty(list.get(0).getTitle()) && (type == 1 || type == 2)) {
                chapterAdapter.setType(1);
            } else if (!TextUtils.isEmpty(list.get(0).getTitleEn()) && type == 3) {
                chapterAdapter.setType(2);
            } else if (!TextUtils.isEmpty(list.get(0).getTitle())) {
                chapterAdapter.setType(1);
            } else if (!TextUtils.isEmpty(list.get(0).getTitleEn())) {
                chapterAdapter.setType(2);
            }

            // remove(i) followed by --i re-checks the index the next item shifted into: removing
            // index 2 of [a, b, c, d] moves d to index 2, which is checked next.
            for (int i = 0; i < chapterList.size(); i++) {
                if (chapterAdapter.getType() == 1) {
                    if (TextUtils.isEmpty(chapterList.get(i).getTitle())) {
                        chapterList.remove(i);
                        --i;
                    }
                } else if (chapterAdapter.getType() == 2) {
                    if (TextUtils.isEmpty(chapterList.get(i).getTitleEn())) {
                        chapterList.remove(i);
                        --i;
                    }
                }
            }

            if (chapterAdapter != null) {
                chapterAdapter.notifyDataSetChanged();
                listview_chapters.notifyChange();
            }
        }
    }

    /**
     * Text target for download percentages; DOWNLOAD_PROGRESS skips it while null.
     */
    Button downloadButton;
    List<Button> buttonList;

    @SuppressLint("NewApi")
    private void initBottom(List<SelectionVo> list) throws Exception {
        if (list == null || list.size() <= 0) {
            return;
        }

    }

    /**
     * Replaces anchorList in place; null or empty input keeps the previous anchors, and any
     * exception is only printed.
     */
    private void initAnchorUI(List<AnchorBean> list) {
        // anchorList
        try {
            if (list != null && anchorList != null && list.size() > 0) {
                anchorList.clear();
                anchorList.addAll(list);


                if (chapterAdapter != null) {
                    chapterAdapter.notifyDataSetChanged();
                }
                listview_chapters.notifyChange();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses ids from isPlayingBookId(): the playing_big icon is shown only when ids[0] is this book
     * and ids[2] is 0, and play_big in every other case, including no book (ids[0] 0). Front and
     * back buttons always get the same bitmap; callers wrap the checked Exception.
     */
    public void updateUi() throws Exception {
        int[] ids = MusicPlayManager.getInstance(getActivity()).isPlayingBookId();

        if (ids[0] == 0 || ids[0] != bookId) {
            image_play.setImageBitmap(CommonMethod.readBitMap(getActivity(), R.drawable.play_big));
            image_play_back.setImageBitmap(CommonMethod.readBitMap(getActivity(), R.drawable.play_big));
        } else {
            if (ids[2] == 0) {
                image_play.setImageBitmap(CommonMethod.readBitMap(getActivity(), R.drawable.playing_big));
                image_play_back.setImageBitmap(CommonMethod.readBitMap(getActivity(), R.drawable.playing_big));
            } else {
                image_play.setImageBitmap(CommonMethod.readBitMap(getActivity(), R.drawable.play_big));
                image_play_back.setImageBitmap(CommonMethod.readBitMap(getActivity(), R.drawable.play_big));
            }
        }
    }

    /**
     * Each bus callback forwards its payload to handler, so all view work happens in
     * handleMessage.
     */
    @Subscribe
    public void onEventPlayStute(Boolean isPlaying) {
        handler.obtainMessage(UPDATE_UI_VIEW, isPlaying).sendToTarget();
    }

    @Subscribe
    public void onEventPlayTime(NowPlayEvent nowPlayBean) {
        handler.obtainMessage(UPDATE_PLAY_TIME, nowPlayBean).sendToTarget();
    }

    @Subscribe
    public void onEventProgress(ProgressEvent event) {
        handler.obtainMessage(DOWNLOAD_PROGRESS, event).sendToTarget();
    }

    /**
     * temp is a book id as text. If this page last saw its book playing and the new id differs,
     * the player screen opens for the player's current book with its cover and canRead. needBuy
     * comes from the last playlist entry with that book id, or is 1 when none matches.
     */
    @Subscribe
    public void onEventPlayBeanChange(String temp) {
        final MusicPlayManager manager = MusicPlayManager.getInstance(getActivity());
        final int[] ids = manager.isPlayingBookId();
        if (isPlaying && !temp.equals(bookId + "")) {
            Intent intent = new Intent(getActivity(), PlayActivity.class);
            intent.putExtra("bookId", ids[0]);
            intent.putExtra("faceImg", TextUtils.isEmpty(manager.getFaceImage()) ? "" : manager.getFaceImage());
            intent.putExtra("canRead", manager.getCanRead());
            int needBuy = 1;
            // Does not break on a match, so with duplicates the last entry wins.
            for (int i = 0; i < manager.getPlayList().size(); i++) {
                if (manager.isPlayingBookId()[0] == manager.getPlayList().get(i).getBookId()) {
                    needBuy = manager.getPlayList().get(i).getNeedBuy();
                }
            }
            intent.putExtra("needBuy", needBuy);
            startActivity(intent);
        }
    }

    /**
     * Re-checks the radio button that matches the stored chapter type.
     */
    @Subscribe
    public void onEventPlayTypeRefresh(PlayTypeEvent event) {
        chooseButton();
    }

    /**
     * Rebuilds chapterList from the full section list: stored type 3 keeps sections with an
     * English title (adapter type 2), any other type keeps sections with a title (adapter type 1).
     */
    @Subscribe
    public void onEventRefreshPlayList(RefreshPlayListEvent event) {
        if (chapterAdapter != null) {
            int currType = (Integer) SharedPreferencesUtils.getParam(getActivity(), "chapter_type", 1);
            if (currType == 3) {
                chapterAdapter.setType(2);
            } else {
                chapterAdapter.setType(1);
            }
            chapterList.clear();
            // With no sections loaded the list stays cleared and the adapter is not notified.
            if (listenModeBean != null && listenModeBean.getSectionList() != null) {
                chapterList.addAll(listenModeBean.getSectionList());
                if (chapterList != null && chapterList.size() > 0) {
                    for (int i = 0; i < chapterList.size(); i++) {
                        if (chapterAdapter.getType() == 1) {
                            if (TextUtils.isEmpty(chapterList.get(i).getTitle())) {
                                chapterList.remove(i);
                                --i;
                            }
                        } else if (chapterAdapter.getType() == 2) {
                            if (TextUtils.isEmpty(chapterList.get(i).getTitleEn())) {
                                chapterList.remove(i);
                                --i;
                            }
                        }
                    }
                    if (chapterAdapter != null) {
                        chapterAdapter.notifyDataSetChanged();
                        listview_chapters.notifyChange();
                    }
                }
            }
        }

    }

    /**
     * Shows the resume tip for 2 s; a second event while it is visible is ignored, so it cannot
     * stack timers.
     */
    @Subscribe
    public void onShowBreakPointTipsEvent(BreakPointTipsEvent breakPointTipsEvent){
        if(tv_break_piont_tips.getVisibility() == View.GONE){
            tv_break_piont_tips.setVisibility(View.VISIBLE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tv_break_piont_tips.setVisibility(View.GONE);
                }
            },2000);
        }
    }
    /**
     * The purchased book id travels in arg1 (see BUY_SUCCESS).
     */
    @Subscribe
    public void onEventBuySuccess(BuySuccessEvent buySuccessEvent) {
        handler.obtainMessage(BUY_SUCCESS, buySuccessEvent.getBookId(), 0).sendToTarget();
    }

    @Subscribe
    public void onEventShareSuccess(QTShareSuccessEvent qtShareSuccessEvent) {
        handler.obtainMessage(QTSHARE_SUCCESS, qtShareSuccessEvent.getBookId(), 0).sendToTarget();
    }

    /**
     * Registers with nine named Otto buses, each restricted to the main thread. Otto picks
     * subscriber methods by parameter type, so every bus delivers Boolean, NowPlayEvent,
     * ProgressEvent, String and the event classes to the matching method here.
     */
    public void registerEvent() {
        EventBus.getEventBus("m_play_stute", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("m_now_play_time", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("downloadProgress", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("m_play_bookbean_change", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("current_play_Type", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("refresh_PlayList", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("m_show_break_point_tips", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("m_buy_success", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("m_share_success_qiangting", ThreadEnforcer.MAIN).register(this);

    }

    /**
     * Mirrors registerEvent bus for bus; it is called from onDestroy.
     */
    public void unRegisterEvent() {
        EventBus.getEventBus("m_play_stute", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("m_now_play_time", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("downloadProgress", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("m_play_bookbean_change", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("current_play_Type", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("refresh_PlayList", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("m_show_break_point_tips", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("m_buy_success", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("m_share_success_qiangting", ThreadEnforcer.MAIN).unregister(this);
    }

    /**
     * Stops the 500 ms visibility loop before the view is torn down.
     */
    @Override
    public void onDestroyView() {
        handler.removeCallbacks(runnable);
        super.onDestroyView();
    }

    /**
     * Bus subscriptions end with the fragment rather than its view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterEvent();

    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getBreakPointContinue() {
        return break_point_continue;
    }

    public void setBreakPointContinue(int breakPointContinue) {
        break_point_continue = breakPointContinue;
    }

    /**
     * On a pool thread, writes the server data to the database. A BookBean row is created only
     * when none exists, so existing rows keep their fields. Existing sections get their title and
     * English title updated and new ones are inserted, and each anchor is upserted. Every item has
     * its own try, so one failure does not stop the rest.
     */
    private void cacheListenMode2Local(final ListenModeBean listenModeBean) {
        Pool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                if (listenModeBean != null) {
                    /** 缓存 book对象 */
                    try {
                        BookBean bookBean = StaticReference.mutilDBSupport.getDao(BookBean.class)
                                .queryForId(listenModeBean.getBookId());
                        if (bookBean == null) { // 初始化 book对象
                            bookBean = new BookBean();
                            bookBean.setBookId(listenModeBean.getBookId());
                            bookBean.setBookName(listenModeBean.getBookName());
                            bookBean.setFaceImg(listenModeBean.getFaceImg());
                            bookBean.setFaceImgPlay(listenModeBean.getFaceImgPlay());
                            bookBean.setSlogan(listenModeBean.getSlogan());
                            bookBean.setNationImg(listenModeBean.getNationImg());
                            StaticReference.mutilDBSupport.getDao(BookBean.class).create(bookBean);
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    /** 缓存 List<SelectionVo> 对象 */
                    for (SelectionVo selectionVo : listenModeBean.getSectionList()) {
                        try {
                            SelectionVo vo = StaticReference.mutilDBSupport
                                    .getDao(SelectionVo.class).queryBuilder().where()
                                    .eq("sectionId", selectionVo.getSectionId())
                                    .queryForFirst();
                            // Sections are matched by sectionId alone.
                            if (vo != null) {
                                vo.setTitle(selectionVo.getTitle());
                                vo.setTitleEn(selectionVo.getTitleEn());
                                vo.update();
                            } else {
                                StaticReference.mutilDBSupport.getDao(SelectionVo.class).create(
                                        selectionVo);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    /** 缓存 anchorList对象 */
                    for (AnchorBean bean : listenModeBean.getAnchorList()) {
                        try {
                            // The anchor is upserted; the book-anchor link row is added only when
                            // the pair is not yet stored.
                            StaticReference.mutilDBSupport.getDao(AnchorBean.class).createOrUpdate(bean);
                            AnchorBookBean anchorBookBean = StaticReference.mutilDBSupport.getDao(AnchorBookBean.class).queryBuilder()
                                    .where().eq("bookId", listenModeBean.getBookId()).and().eq("anchorId", bean.getId()).queryForFirst();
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
        });
    }

    /**
     * Database lookup keyed by bookId on a pool thread. A stored book fills the existing
     * listenModeBean in place with its fields, sections and anchors, then sends
     * GETCACHEDATA_SUCCESS; no stored book sends GETCACHEDATA_FAIL. An SQLException sends neither,
     * so getData is not called.
     */
    public void getPageCache() {
        Pool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs off the main thread and reads bookId when it starts.
                    BookBean bean = StaticReference.mutilDBSupport.getDao(BookBean.class)
                            .queryBuilder().where().eq("bookId", bookId).queryForFirst();
                    if (bean != null) {
                        listenModeBean.setBookId(bookId);
                        listenModeBean.setBookName(bean.getBookName());
                        listenModeBean.setFaceImg(bean.getFaceImg());
                        listenModeBean.setFaceImgPlay(bean.getFaceImgPlay());
                        listenModeBean.setNationImg(bean.getNationImg());
                        listenModeBean.setSlogan(bean.getSlogan());
                        listenModeBean.setFree(bean.getFree());
                        listenModeBean.setPriceTag(bean.getPriceTag());
                        listenModeBean.setNeedBuy(bean.getNeedBuy());
                        listenModeBean.setCanRead(bean.getCanRead());
                        // Sections are those stored with this bookId; a null result keeps the
                        // bean's current list.
                        List<SelectionVo> list_vo = StaticReference.mutilDBSupport.getDao(SelectionVo.class).queryBuilder().where().eq("bookId", bookId).query();
                        if (list_vo != null) {
                            listenModeBean.setSectionList(list_vo);
                        }
                        // Anchors are found through the link table, then loaded one by one by
                        // anchor id.
                        List<AnchorBookBean> anchorList = StaticReference.mutilDBSupport.getDao(AnchorBookBean.class).queryBuilder()
                                .where().eq("bookId", bookId).query();
                        ArrayList<AnchorBean> m_anchorList = new ArrayList<>();
                        if (anchorList != null && anchorList.size() > 0) {
                            for (AnchorBookBean anchorBookBean : anchorList) {
                                AnchorBean m_anchor_list = StaticReference.mutilDBSupport.getDao(AnchorBean.class).queryForId(anchorBookBean.getAnchorId());
                                m_anchorList.add(m_anchor_list);
                            }
                            if (m_anchorList != null) {
                                listenModeBean.setAnchorList(m_anchorList);
                            }
                        }

                        // UI work is handed to handler, since this code is not on the view thread.
                        handler.sendEmptyMessage(GETCACHEDATA_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(GETCACHEDATA_FAIL);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns null unless both the name and slogan are non-empty. The URL is MURL followed by
     * authorware-detail?id= and the book id, so id 42 ends in authorware-detail?id=42.
     */
    public ShareBean getShareValue() {
        ShareBean m_share = null;
        if (!TextUtils.isEmpty(listenModeBean.getBookName()) && !TextUtils.isEmpty(listenModeBean.getSlogan())) {
            m_share = new ShareBean();
            m_share.setBookId(bookId);
            m_share.setUrl(HttpCommonInfo.MURL + "authorware-detail?id=" + bookId);
            m_share.setTitle(listenModeBean.getBookName());
            m_share.setContent(listenModeBean.getSlogan());
            m_share.setImageUrl(listenModeBean.getFaceImgPlay());

        }
        return m_share;
    }

    private void initImageLoader() {
    }

    /**
     * Builds a BookBean from listenModeBean and posts it as message -2, with the field bookId in
     * arg1 and position in arg2.
     */
    public void playCharpter(int bId, int position) {
        BookBean bean = new BookBean();
        bean.setBookId(bId);
        bean.setFaceImg(listenModeBean.getFaceImg());
        bean.setFaceImgPlay(listenModeBean.getFaceImgPlay());
        bean.setBookName(listenModeBean.getBookName());
        bean.setSlogan(listenModeBean.getSlogan());
        bean.setSectionList(listenModeBean.getSectionList());
        handler.obtainMessage(-2, bookId, position, bean).sendToTarget();
    }

    /**
     * Reloads the page through the same cache-then-server path as becoming visible.
     */
    public void refreData() {
        getPageCache();
    }

    public ListenModeBean getListenModeBean() {
        return listenModeBean;
    }

    /**
     * Replaces the bean reference; later cache loads fill whichever instance is set here.
     */
    public void setListenModeBean(ListenModeBean listenModeBean) {
        this.listenModeBean = listenModeBean;
    }

    private ImageView image_play_back;

    /**
     * The three radio buttons select chapter types 1, 2 and 3.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_one:
                onClickChecked(1);
                break;
            case R.id.button_two:
                onClickChecked(2);
                break;
            case R.id.button_three:
                onClickChecked(3);
                break;
        }

    }

    /**
     * Acts only when this book is not the player's book or the type differs from the stored one. A
     * type with audio is saved; for the playing book, playback restarts at chapter 0, and
     * refresh_PlayList is posted so chapter lists rebuild. A type without audio resets the buttons
     * to the stored type.
     */
    private void onClickChecked(int type) {
        try {
            int playBookId = MusicPlayManager.getInstance(getActivity()).isPlayingBookId()[0];
            // The stored value and type are compared as text, for example 2 becomes "2".
            if (bookId != playBookId || !SharedPreferencesUtils.getParam(getActivity(), "chapter_type", 1).toString().equals(type + "")) { //不是当前相同的话
                if (checkTypeExist(type)) {
                    SharedPreferencesUtils.setParam(getActivity(), "chapter_type", type);
                    if (bookId == playBookId) {
                        MusicPlayManager.getInstance(getActivity()).setChapterPosition(0).play();
                    } else {
                        //如果当前播放的bookid不同
                        BookBean bookBean = new BookBean();
                        bookBean.setBookId(bookId);
                        bookBean.setSectionList(listenModeBean != null ? listenModeBean.getSectionList() : null);
                        bookBean.setBookName(listenModeBean.getBookName());
                        bookBean.setSlogan(listenModeBean.getSlogan());
                        bookBean.setFaceImg(listenModeBean.getFaceImg());
                        bookBean.setFaceImgPlay(listenModeBean.getFaceImgPlay());
                    }
                    EventBus.getEventBus("refresh_PlayList").post(new RefreshPlayListEvent());
                } else {
                    chooseButton();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks the first section only: type 1 needs getProSec() > 0, type 2 getDoubiSec() > 0 and
     * type 3 getEnSec() > 0. An empty list or any other type gives false.
     */
    private boolean checkTypeExist(int type) {
        boolean flag = false;
        List<SelectionVo> list = listenModeBean.getSectionList();
        if (list != null && list.size() > 0) {
            switch (type) {
                case 1:
                    flag = list.get(0).getProSec() > 0 ? true : false;
                    break;
                case 2:
                    flag = list.get(0).getDoubiSec() > 0 ? true : false;
                    break;
                case 3:
                    flag = list.get(0).getEnSec() > 0 ? true : false;
                    break;
            }
        }
        // Every negative answer also shows a notice to the user.
        if (!flag) {
            flag = false;
            CommonMethod.makeNotice(getActivity(), getResources().getString(R.string.text_notify));
        }
        return flag;
    }

    /**
     * Checks the radio button for the stored type; other values leave the group unchanged.
     */
    private void chooseButton() {
        int type = (Integer) SharedPreferencesUtils.getParam(getActivity(), "chapter_type", 1);
        switch (type) {
            case 1:
                button_one.setChecked(true);
                break;
            case 2:
                button_two.setChecked(true);
                break;
            case 3:
                button_three.setChecked(true);
                break;
        }
    }

    /**
     * Each instance posts CheckStatusEvent on m_check_play_status twice, 1 s apart: i goes from 2
     * to 1 to 0, and the third run posts nothing and stops rescheduling.
     */
    class CheckStatus implements Runnable {
        int i = 2;

        @Override
        public void run() {
            if (i > 0) {
                i--;
                EventBus.getEventBus("m_check_play_status").post(new CheckStatusEvent());
                handler.postDelayed(this, 1000);
            }

        }
    }

    /**
     * Every callback returns true, reporting the gesture as handled.
     */
    public class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        /**
         * Only horizontal travel counts: more than 120 px leftward calls next() and more than 120
         * px rightward calls previous(). For example, x moving from 400 to 250 is 150 px left, so
         * next() runs. With minVelocity 0 any nonzero horizontal speed passes.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (canFling) {
                canFling = false;

                float minMove = 120;         //最小滑动距离
                float minVelocity = 0;      //最小滑动速度
                float beginX = e1.getX();
                float endX = e2.getX();

                if (beginX - endX > minMove && Math.abs(velocityX) > minVelocity) {   //左滑
                    MusicPlayManager.getInstance(getActivity()).next();
                } else if (endX - beginX > minMove && Math.abs(velocityX) > minVelocity) {   //右滑
                    MusicPlayManager.getInstance(getActivity()).previous();
                }
                // Further flings are ignored until this resets canFling 1 s later.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        canFling = true;
                    }
                }, 1000);
            }

            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return true;
        }
    }
}
