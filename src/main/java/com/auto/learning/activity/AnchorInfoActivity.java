/*
 * Shows one anchor's profile as a list header above a paged list of that anchor's books, and keeps
 * that list in step with events from elsewhere in the app. The AnchorBean from the starting intent
 * fills the header and supplies the id for each "/anchor-book-list" request. Replies come back to
 * the main-thread handler, which replaces or extends the shared list and switches the footer
 * between a load-more state and an end state. Pull-to-refresh, login results and new intents
 * restart at page 0, while scrolling to the footer fetches the next page, gated by the recycler's
 * "1"/"2" tag. Collect, play, read and purchase events on four named buses update entries in
 * place; they are registered in onCreate and unregistered in onDestroy.
 */
package com.auto.learning.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.adapter.newversion.DetailPageAdapter;
import com.auto.learning.bean.AnchorBean;
import com.auto.learning.bean.BookBean;
import com.auto.learning.bean.ResponeResult;
import com.auto.learning.event.BookNumChangeEvent;
import com.auto.learning.event.BuySuccessEvent;
import com.auto.learning.event.CollectEvent;
import com.auto.learning.event.EventBus;
import com.auto.learning.event.LoginSuccessEvent;
import com.auto.learning.image.GlideImageLoader;
import com.auto.learning.net.Cache;
import com.auto.learning.net.HttpCommonInfo;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.okhttp.OkHttpUtils;
import com.auto.learning.service.MusicPlayManager;
import com.auto.learning.thread.pool.Pool;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TemporaryVariable;
import com.auto.learning.tools.TypefaceUtil;
import com.auto.learning.view.ShareView;
import com.auto.learning.widget.recycle.WrapRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * @Description 主播信息页面
 */

public class AnchorInfoActivity extends SwipeBackActivity {

    private ImageView image_a_face;
    private RatingBar rat_num;
    private TextView name;
    private TextView tv_anchor_book_num, tv_anchor_favor_number;
    private TextView tv_anchor_info;
    private RelativeLayout rel_top;
    private LinearLayout activity_base_back, activity_base_more;
    /**
     * Recycler that carries the profile header and the paging footer around the adapter rows; its
     * String tag doubles as the load-more gate, "1" meaning another page may be requested and "2"
     * meaning a request is running or no pages remain.
     */
    private WrapRecyclerView listview_anchor_book;
    private DetailPageAdapter adapter;
    TextView tv_book_desc_title;
    View topView;
    private View lvProductFooter;
    private TextView lvProductFooterMore;
    private ProgressBar lvProductFooterProgress;
    private LinearLayout lvLinear_more;
    private TextView lvBtn_more;
    private SwipeRefreshLayout swipe_layout;
    LinearLayoutManager linearLayoutManager;
    /**
     * Read from the intent in initView and used afterwards by the header, the share button and
     * every book-list request, so it must be set before any request is made.
     */
    AnchorBean anchorBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anchor_info_activity);
        initView();
        registerEvent();
        // The shared activity stack holds this screen from here until onDestroy removes it, so the
        // push and the removal must stay paired.
        TemporaryVariable.activities.push(this);
    }

    private void initView() {
        // The footer and header are inflated with no parent because the recycler adds them itself
        // further down.
        lvProductFooter = getLayoutInflater().inflate(R.layout.listview_footer, null);
        lvProductFooterMore = (TextView) lvProductFooter.findViewById(R.id.listview_foot_more);
        lvProductFooterProgress = (ProgressBar) lvProductFooter.findViewById(R.id.listview_foot_progress);
        lvBtn_more = (TextView) lvProductFooter.findViewById(R.id.btn_more);
        lvLinear_more = (LinearLayout) lvProductFooter.findViewById(R.id.linear_more);
        topView = getLayoutInflater().inflate(R.layout.anchor_info_top, null);
        TypefaceUtil.getInstance(this).replaceFont(topView);
        tv_book_desc_title = (TextView) topView.findViewById(R.id.tv_title_desc);
        activity_base_back = (LinearLayout) findViewById(R.id.activity_base_back);
        activity_base_more = (LinearLayout) findViewById(R.id.activity_base_more);
        image_a_face = (ImageView) topView.findViewById(R.id.image_a_face);
        rat_num = (RatingBar) topView.findViewById(R.id.rat_num);
        name = (TextView) topView.findViewById(R.id.name);
        tv_anchor_book_num = (TextView) topView.findViewById(R.id.tv_anchor_book_num);
        tv_anchor_favor_number = (TextView) topView.findViewById(R.id.tv_anchor_favor_number);
        tv_anchor_info = (TextView) topView.findViewById(R.id.tv_anchor_info);

        activity_base_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        rel_top = (RelativeLayout) topView.findViewById(R.id.rel_top);
        // The intent must carry an AnchorBean under this key; every line below dereferences it
        // without a check.
        anchorBean = (AnchorBean) getIntent().getSerializableExtra("m_anchor_bean");
        GlideImageLoader.loadImageCircle(this, anchorBean.getFace(), image_a_face);
        name.setText(anchorBean.getName() + "");
        tv_book_desc_title.setText(String.format(getResources().getString(R.string.speaker_page_album), anchorBean.getName() + ""));
        rat_num.setNumStars(anchorBean.getStars());
        // Appending "" turns the numeric count into a String, so setText takes it as text rather
        // than as a resource id.
        tv_anchor_book_num.setText(anchorBean.getBookNum() + "");
        tv_anchor_favor_number.setText(anchorBean.getFavorNum() + "");
        tv_anchor_info.setText(anchorBean.getIntro() + "");
        activity_base_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Sharing is offered only for an anchor with a positive id, because the id forms
                // both the share link and the id handed to ShareView.
                if (anchorBean != null && anchorBean.getId() > 0) {
                    String shareUrl = HttpCommonInfo.MURL + "anchor-share?anchorId=" + anchorBean.getId();
                    String shareContent = anchorBean.getIntro();
                    String shareTitle = String.format(AnchorInfoActivity.this.getString(R.string.anchor_share_title), anchorBean.getName());
                    new ShareView(AnchorInfoActivity.this).setTitle(shareTitle).setUrl(shareUrl).setContent(shareContent).
                            setImageUrl(anchorBean.getFace()).setType(5).setId(anchorBean.getId() + "").show(findViewById(R.id.main_view));
                }
            }
        });
        swipe_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        swipe_layout.setColorSchemeColors(getResources().getColor(R.color.main_green_color), getResources().getColor(R.color.blue));
        // The listener is kept in a field so onCreate, the login result path and handler case 18
        // can all start the same page-0 reload by calling it directly.
        swipe_layout.setOnRefreshListener(onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 makes the success handler clear the list and replace it instead
                // of appending.
                pageIndex = 0;
                getBookList();
            }
        });

        listview_anchor_book = (WrapRecyclerView) findViewById(R.id.anchor_recycle);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(linearLayoutManager.VERTICAL);
        listview_anchor_book.setLayoutManager(linearLayoutManager);

        // The adapter gets the same list object this activity mutates, so every change below must
        // be followed by notifyDataSetChanged to show up.
        adapter = new DetailPageAdapter(this, list, null, handler);
        listview_anchor_book.setAdapter(adapter);
        // Starts open so the first scroll to the footer may request a page.
        listview_anchor_book.setTag("1");
        listview_anchor_book.addHeaderView(topView);
        listview_anchor_book.addFooterView(lvProductFooter);
        // Posting defers the spinner until the layout has been attached; the direct onRefresh call
        // after it is needed because setRefreshing does not invoke the refresh listener.
        swipe_layout.post(new Runnable() {
            @Override
            public void run() {
                swipe_layout.setRefreshing(true);
            }
        });
        onRefreshListener.onRefresh();
        listview_anchor_book.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when scrolling has stopped (state 0 is idle), the last visible
                // position equals the adapter count plus one and the gate is open; with 10 books
                // that position is 11.
                if (newState == 0 && lastVisibleItem == (adapter.getItemCount() + 1) && listview_anchor_book.getTag().toString().equals("1")) {
                    if (swipe_layout.isRefreshing()) {    //如果正在刷新中,就不再执行加载更多的操作
                        return;
                    }
                    // Closing the gate before the request stops later idle events from sending the
                    // same page again; the handler reopens it on failure or after a full page.
                    listview_anchor_book.setTag("2");
                    lvProductFooterMore.setText("加载中");
                    lvProductFooterProgress.setVisibility(View.VISIBLE);
                    lvLinear_more.setVisibility(View.VISIBLE);
                    lvBtn_more.setVisibility(View.GONE);
                    getBookList();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded on every scroll so the idle check above can compare against the latest
                // last visible position.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        TypefaceUtil.getInstance(this).setLightTypeface(findViewById(R.id.activity_base_titlename));
        TypefaceUtil.getInstance(this).setMediumTypeface(name);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 with result 203 and data carrying user fields performs a login on a pool
        // thread; the main-thread handler is passed along so its cases 18 and 19 can show the
        // outcome.
        if (requestCode == 100 && resultCode == 203 && data != null) {
            Pool.getPool().execute(new Runnable() {
                @Override
                public void run() {
                    HttpRequestHelper.login2(AnchorInfoActivity.this,
                            data.getStringExtra("userId"),
                            data.getStringExtra("nickName"),
                            data.getStringExtra("headImgUrl"),
                            data.getBooleanExtra("isweixin", false),
                            data.getIntExtra("needGotoBunding", 0),
                            handler);
                }
            });
        } else if (requestCode == 100 && resultCode == 204) {
            EventBus.getEventBus("login_refreshUI").post(new LoginSuccessEvent());
            swipe_layout.post(new Runnable() {
                @Override
                public void run() {
                    swipe_layout.setRefreshing(true);
                }
            });
            onRefreshListener.onRefresh();

        }


    }

    private int time = 5;

    @Override
    protected void onDestroy() {
        // Unregistering here matches registerEvent, so a finished activity stops receiving bus
        // events.
        TemporaryVariable.activities.removeElement(this);
        unRegisterEvent();
        super.onDestroy();
    }

    @Subscribe
    public void onEventCollect(CollectEvent collectEvent) {
        // Every entry with the event's book id is updated: a collect sets isFavor to 2 and an
        // uncollect sets it to 1.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (collectEvent.getBookId() == list.get(i).getBookId()) {
                    list.get(i).setIsFavor(collectEvent.isCollect() ? 2 : 1);
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe
    public void onEventPlayStute(Boolean playStute) {
        // The play state is stored in the shared player manager before redrawing, so the adapter
        // reads the new state when it rebinds rows.
        MusicPlayManager.getInstance(this).setPlaying(playStute);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void readBookNumChange(BookNumChangeEvent bookNumChangeEvent) {
        // The book id travels in arg1 and is handled by case 100 of the handler, which marks that
        // book as read on the main looper.
        handler.obtainMessage(100, bookNumChangeEvent.getBookId(), 0).sendToTarget();
    }

    @Subscribe
    public void onEventBuyBookSuccess(BuySuccessEvent buySuccessEvent) {
        if (list != null) {
            int listSize = list.size();
            for (int i = 0; i < listSize; i++) {
                // A book id of 0 marks every loaded book as no longer needing purchase; any other
                // id updates only the first matching book and then stops.
                if (buySuccessEvent.getBookId() == 0) {
                    list.get(i).setNeedBuy(1);
                } else {
                    if (list.get(i).getBookId() == buySuccessEvent.getBookId()) {
                        list.get(i).setNeedBuy(1);
                        break;
                    }
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Each event type arrives on its own named bus, and ThreadEnforcer.MAIN keeps the subscriber
     * methods on the main thread, where the list and views are touched.
     */
    public void registerEvent() {
        EventBus.getEventBus("s_collect_success", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("m_play_stute", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("readbook_num_change", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("m_buy_success", ThreadEnforcer.MAIN).register(this);
    }

    public void unRegisterEvent() {
        EventBus.getEventBus("s_collect_success", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("m_play_stute", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("readbook_num_change", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("m_buy_success", ThreadEnforcer.MAIN).unregister(this);

    }

    /**
     * Message codes that the HTTP helper posts back to the handler for a book-list reply: 1
     * carries the JSON text and 2 carries an error text.
     */
    private static final int GETDATA_SUCCESS = 1;
    private static final int GETDATA_FAIL = 2;
    private ArrayList<BookBean> list = new ArrayList<>();


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The new intent replaces the old one, so initView rebuilds the screen from the new
        // AnchorBean and starts again at page 0.
        initView();
    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener;
    /**
     * Index of the next page to fetch; it starts at 0 on refresh and grows by one only after a
     * full page arrives.
     */
    private int pageIndex = 0;

    /**
     * Sends the current page index and the anchor id; the reply reaches the handler as
     * GETDATA_SUCCESS or GETDATA_FAIL.
     */
    public void getBookList() {
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("anchorId", String.valueOf(anchorBean.getId()));
        OkHttpUtils.getInstance().commonHttpRequest(this,
                "/anchor-book-list",
                params,
                handler,
                GETDATA_SUCCESS, GETDATA_FAIL);
    }


    /**
     * Created on the main thread, so replies from network and pool threads are processed where the
     * views may be changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GETDATA_SUCCESS:
                    // The spinner is cleared before parsing, so a pull-to-refresh ends even when
                    // the reply carries no text.
                    if (swipe_layout.isRefreshing()) {
                        swipe_layout.setRefreshing(false);
                    }
                    if (msg.obj != null) {
                        String menuInfoJsonString = (String) msg.obj;
                        if (menuInfoJsonString != null && !TextUtils.isEmpty(menuInfoJsonString)) {
                            ArrayList<BookBean> compentList;
                            // An empty JSON array parses to an empty list, which then falls into
                            // the end-of-data branch below.
                            compentList = new Gson().fromJson(menuInfoJsonString, new TypeToken<ArrayList<BookBean>>() {
                            }.getType());
                            Cache.cacheChoosePageList2Local(compentList);
                            // pageIndex has not advanced yet at this point, so 0 still means this
                            // reply is the first page and replaces what the list held.
                            if (pageIndex == 0) {
                                list.clear();
                                list.addAll(compentList);
                            } else {
                                list.addAll(compentList);
                            }
                            // Ten or more books count as a full page: with 10 the gate reopens and
                            // pageIndex goes from 0 to 1, while 7 shows the end text and leaves
                            // the gate closed.
                            if (compentList.size() >= 10) {
                                listview_anchor_book.setTag("1");
                                pageIndex++;
                                lvBtn_more.setVisibility(View.VISIBLE);
                                lvProductFooterMore.setText("");
                                listview_anchor_book.setFooterVisibility(true);
                            } else {
                                listview_anchor_book.setTag("2");
                                String bottom = getResources().getString(R.string.text_hompage_data);
                                lvLinear_more.setVisibility(View.VISIBLE);
                                lvProductFooterMore.setText(bottom);
                                lvProductFooterProgress.setVisibility(View.GONE);
                                lvBtn_more.setVisibility(View.GONE);
                                listview_anchor_book.setFooterVisibility(false);
                            }
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                // The tag goes back to "1" after any failure, so the page can be requested again.
                case GETDATA_FAIL:
                    CommonMethod.makeNotice(AnchorInfoActivity.this, (String) msg.obj);
                    listview_anchor_book.setTag("1");
                    // The footer returns to its idle look with the more button showing and the
                    // spinner hidden.
                    lvProductFooterProgress.setVisibility(View.GONE);
                    lvProductFooterMore.setText("");
                    lvBtn_more.setVisibility(View.VISIBLE);
                    if (swipe_layout.isRefreshing()) {
                        swipe_layout.setRefreshing(false);
                    }
                    break;
                // Login succeeded: the result is posted on the "login_success_refreshUI" bus and
                // the book list is reloaded from page 0, but only when a result object came with
                // the message.
                case 18:
                    CommonMethod.makeNotice(AnchorInfoActivity.this, getString(R.string.user_login_success));
                    ResponeResult result = (ResponeResult) msg.obj;
                    if (result != null) {
                        EventBus.getEventBus("login_success_refreshUI").post(result);
                        swipe_layout.post(new Runnable() {
                            @Override
                            public void run() {
                                swipe_layout.setRefreshing(true);
                            }
                        });
                        onRefreshListener.onRefresh();
                    }
                    break;
                case 19:
                    CommonMethod.makeNotice(AnchorInfoActivity.this, msg.obj.toString());
                    break;
                case 100:
                    // Sets isRead to 2 on the first book whose id equals arg1 as sent by
                    // readBookNumChange; ids that are not in the list only cause a redraw.
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getBookId() == msg.arg1) {
                                list.get(i).setIsRead(2);
                                break;
                            }
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };
    /**
     * Last visible adapter position, written by onScrolled and read by the idle check in
     * onScrollStateChanged.
     */
    int lastVisibleItem = 0;
}
