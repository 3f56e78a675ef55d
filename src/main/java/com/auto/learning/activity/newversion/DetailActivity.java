/*
 * Shows one screen of books or book lists chosen by the "typeId" intent extra, such as new books,
 * one classification, favorites, reading history, labelled local books or curated book lists, and
 * keeps it in step with app-wide events. initView reads the extras, wires the views and starts the
 * first refresh. getData then picks a network request, cache lookup or database query for the
 * current type. Every path reports back through the handle field as a Message whose what code
 * decides how the reply is parsed. The handler fills bookList or bookListBeans, both shared with
 * DetailPageAdapter, and drives paging through pageIndex and the recycler's "1"/"2" tag, while
 * Otto subscribers registered in onCreate and removed in onDestroy patch those lists when books
 * are collected, bought, read or subscribed.
 */
package com.auto.learning.activity.newversion;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.activity.newversion.booklist.BookListActivity;
import com.auto.learning.activity.newversion.booklist.SubscribeCouseActivity;
import com.auto.learning.activity.newversion.lable.LableManagerActivity;
import com.auto.learning.adapter.newversion.DetailPageAdapter;
import com.auto.learning.adapter.newversion.OnRecyclerClickLister;
import com.auto.learning.adapter.newversion.onClickListenr;
import com.auto.learning.base.BaseActivity;
import com.auto.learning.bean.BookBean;
import com.auto.learning.bean.BookListBean;
import com.auto.learning.bean.BookListModel;
import com.auto.learning.bean.ResponeResult;
import com.auto.learning.bean.SelectionVo;
import com.auto.learning.net.model.HistoryBookSetsModel;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.event.BookNumChangeEvent;
import com.auto.learning.event.BuySuccessEvent;
import com.auto.learning.event.CollectEvent;
import com.auto.learning.event.EventBus;
import com.auto.learning.event.Handle;
import com.auto.learning.event.LoginSuccessEvent;
import com.auto.learning.net.Cache;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.okhttp.OkHttpUtils;
import com.auto.learning.service.MyUserInfo;
import com.auto.learning.store.core.StaticReference;
import com.auto.learning.store.core.table.BookLableRelationTable;
import com.auto.learning.thread.pool.Pool;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TemporaryVariable;
import com.auto.learning.tools.TypefaceUtil;
import com.auto.learning.view.TabView;
import com.auto.learning.view.UserViewPopWindow;
import com.auto.learning.view.recycle.SpaceItemDecoration;
import com.auto.learning.widget.recycle.WrapRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**作品详情界面**/
public class DetailActivity extends BaseActivity {
    private static final int NEW_GETDATA_SUCCESS = 1;//标记请求数据成功
    private static final int GETDATA_FAIL = 2;//标记请求数据失败
    private static final int SPLIT_CLICK = 88;//点击分集
    private static final int GET_SPLIT_LIST_SUCCESS = 97;//获取分集列表成功
    private static final int GET_SPLIT_LIST_FAIL = 98;//获取分集列表失败
    private static final int GETCACHE_SUCCESS = 101;//获取本地缓存成功
    public static final int BOOKLIST_SORT =3;//排序

    public static final int BOOKLIST_ONLY_UNREAD = 102;//只看未读
    private static final int GET_HOT_SALE_SUCCESS = 103;//热卖界面

    /**
     * Held only for the split-selection popup, so a SPLIT_CLICK message can dismiss it; the other
     * popups are created and not kept.
     */
    UserViewPopWindow userViewPopWindow;

    /**
     * Kept so code can start a reload by calling onRefresh directly, since showing the spinner
     * with setRefreshing does not invoke the listener.
     */
    SwipeRefreshLayout.OnRefreshListener listener;
    private DetailPageAdapter adapter;
    /**
     * Set from the typeId extra and used throughout to pick the data source and parsing branch: 2,
     * 9 and 14 are book lists, 6 favorites, 7 reading, 8 and 10 labelled books, 12 album books.
     * getData rewrites it to 2 when currentClassifyId is -2.
     */
    private int type = 0;//区分是那个界面

    private int currentClassifyId = 0;//当前分类id
    private int listType = 0;//书单类型
    /**
     * Values 1 and 2 are sent as isAsc and toggled by BOOKLIST_SORT; value 3 sends no isAsc and
     * switches getClassifyBookData to the hot-search endpoint.
     */
    private int sortType = 1;//排序类型，3表示按热度
    /**
     * Passed to the new-book and all-stories requests; BOOKLIST_SORT toggles it between 0 and 2,
     * or sets 1 for hot order.
     */
    private int orderBy = 0;//排序方式

    public ArrayList<BookBean> bookList = new ArrayList<>();//书籍列表
    public ArrayList<BookListBean> bookListBeans = new ArrayList<>();//书单列表
    public ArrayList<HistoryBookSetsModel> splitBeans = new ArrayList<>();//分集信息
    private WrapRecyclerView recyclerView_list;
    SwipeRefreshLayout swipe_layout;
    /**
     * Next page to request. It is reset to 0 on refresh or split change and raised by the handler
     * only after a full page arrives.
     */
    int pageIndex = 0;
    private RelativeLayout rel_main_view_sort;//排序容器
    TextView tv_sort;//全部分集排序
    private LinearLayout linear_view;//排序的容器
    private ImageView image_sort;//排序图标
    LinearLayoutManager linearLayoutManager;//bookList的layoutManager
    private boolean isNeedShowSortView = false;//显示筛选框
    int sortViewHeight = 0;

    /**
     * Refreshed on every scroll from findLastVisibleItemPosition and compared with the adapter
     * count when scrolling stops, to detect that the footer is visible.
     */
    int lastVisibleItem;//用来保存可见条目
    /**
     * First visible position seen by the last scroll; used only while the sort bar follows the
     * list.
     */
    int mCurrentPosition = 0;

    private View lvProductFooter;
    private TextView lvProductFooterMore;
    private ProgressBar lvProductFooterProgress;
    private TextView lvBtn_more;
    private LinearLayout lvLinear_more;

    LinearLayout linear_tab;
    TabView tab_left;
    TabView tab_right;
    private RelativeLayout rel_empty;

    private TextView tv_text_value;

    private ImageView image_download;
    private LinearLayout linear_left;
    private LinearLayout linear_buttom;
    private LinearLayout linear_buttom_left;
    private LinearLayout linear_buttom_right;

    private int isSplit = 1;//是否分集 2表示分集
    /**
     * Selected split key. -1 stands for the "all" entry and makes getClassifyBookData use the
     * normal search; any other value is sent as setKey.
     */
    private int key=-1;

    private int lableId = 0;


    private TextView head_title;//同步故事头部

    private boolean only_unread = false;//是否只看未读

    /**
     * Both are read from the intent: albumId feeds the type 12 album cache lookup and relateBookId
     * the type 11 related-books request.
     */
    int albumId=0;
    private int relateBookId  = 0;

    /**
     * Receives every data reply as a Message. what picks the branch; obj carries the JSON string,
     * cached list, login result or flag; arg1 carries a split key or sort choice. It also runs the
     * delayed spinner-hiding tasks.
     */
    private Handle handle = new Handle(this) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NEW_GETDATA_SUCCESS://表示获取数据成功
                    // The spinner is stopped before the empty-result check, so an empty reply
                    // still ends a pull refresh.
                    if (swipe_layout.isRefreshing()) {
                        swipe_layout.setRefreshing(false);//取消进度条动画
                    }
                    String result = (String) msg.obj;
                    if (result == null || TextUtils.isEmpty(result)) {
                        return;
                    }
                    // These types return book lists rather than books, so the JSON is parsed into
                    // BookListBean and stored in bookListBeans. Type 5 with classify id -2 also
                    // lands here, because getData has already set type to 2.
                    if (type == 2 || type == 9 || type == 14) {//表示书单列表
                        ArrayList<BookListBean> book_list_resultList = new Gson().fromJson(result, new TypeToken<ArrayList<BookListBean>>() {
                        }.getType());
                        if (book_list_resultList != null) {
                            // Page 0 replaces the list (a refresh); any later page appends to it.
                            if (pageIndex == 0) {
                                bookListBeans.clear();
                                bookListBeans.addAll(book_list_resultList);
                            } else {
                                bookListBeans.addAll(book_list_resultList);
                            }
                            // Another page is offered only when this one had at least 10 items,
                            // and types below 5 stop after page 4. Trace for type 2: pages 0 to 3,
                            // each with 10 items, leave pageIndex at 4. Page 4 with 10 items then
                            // fails both tests, so the tag becomes "2" and the footer shows the
                            // end text. Types 9 and 14 keep paging while pages stay full.
                            if ((pageIndex < 4 && book_list_resultList.size() >= 10) || (type >= 5 && book_list_resultList.size() >= 10)) {
                                // Tag "1" lets the scroll listener request the next page. Tag "2"
                                // blocks it, either while a load is running or when no more data
                                // exists.
                                recyclerView_list.setTag("1");
                                pageIndex++;
                                lvBtn_more.setVisibility(View.VISIBLE);
                                lvProductFooterMore.setText("");
                                recyclerView_list.setFooterVisibility(true);
                            } else {
                                recyclerView_list.setTag("2");
                                lvLinear_more.setVisibility(View.VISIBLE);
                                lvProductFooterMore.setText(getResources().getString(R.string.text_hompage_data));
                                lvProductFooterProgress.setVisibility(View.GONE);
                                lvBtn_more.setVisibility(View.GONE);
                                recyclerView_list.setFooterVisibility(false);
                            }
                        }
                    } else {
                        ArrayList<BookBean> resultList = new Gson().fromJson(result, new TypeToken<ArrayList<BookBean>>() {
                        }.getType());
                        // Each book page is handed to Cache.cacheChoosePageList2Local before it is
                        // merged into the shown list.
                        Cache.cacheChoosePageList2Local(resultList);//缓存到本地
                        if (pageIndex == 0) {
                            bookList.clear();
                            bookList.addAll(resultList);
                        } else {
                            bookList.addAll(resultList);
                        }
                        // Same paging rule as the book-list branch: at least 10 items, and for
                        // types below 5 only while pageIndex is under 4.
                        if ((pageIndex < 4 && resultList.size() >= 10) || (type >= 5 && resultList.size() >= 10)) {
                            recyclerView_list.setTag("1");
                            pageIndex++;
                            lvBtn_more.setVisibility(View.VISIBLE);
                            lvProductFooterMore.setText("");
                            recyclerView_list.setFooterVisibility(true);
                        } else {
                            recyclerView_list.setTag("2");
                            lvLinear_more.setVisibility(View.VISIBLE);
                            lvProductFooterMore.setText(getResources().getString(R.string.text_hompage_data));
                            lvProductFooterProgress.setVisibility(View.GONE);
                            lvBtn_more.setVisibility(View.GONE);
                            recyclerView_list.setFooterVisibility(false);
                        }
                    }
                    // showEmptyView runs after each data change so the favorites empty view
                    // follows the list size.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        showEmptyView();
                    }
                    break;
                case GETDATA_FAIL://获取数据失败
                    // The failure text comes straight from msg.obj.
                    CommonMethod.makeNotice(DetailActivity.this,(String) msg.obj);
                    // After a failed pull refresh or page load, paging is allowed again.
                    if (swipe_layout.isRefreshing()) {
                        recyclerView_list.setTag("1");
                        swipe_layout.setRefreshing(false);
                    } else {
                        recyclerView_list.setTag("1");
                        lvProductFooterProgress.setVisibility(View.GONE);
                        lvBtn_more.setVisibility(View.VISIBLE);
                        lvProductFooterMore.setText("");
                    }
                    break;
                case 18://登录成功回调
                    // A non-null login result is broadcast on the login_success_refreshUI bus and
                    // the list reloads from page 0, so user-specific flags are fetched again.
                    ResponeResult login_result = (ResponeResult) msg.obj;
                    if (login_result != null) {
                        EventBus.getEventBus("login_success_refreshUI").post(login_result);
                        swipe_layout.post(new Runnable() {
                            @Override
                            public void run() {
                                swipe_layout.setRefreshing(true);
                            }
                        });
                        listener.onRefresh();
                    }
                    break;
                case 19://登录失败提示
                    CommonMethod.makeNotice(DetailActivity.this, msg.obj.toString());
                    break;
                case SPLIT_CLICK://点击分集
                    if (userViewPopWindow != null) {
                        userViewPopWindow.dismiss();
                    }
                    // The split popup sends the chosen key in arg1. The list restarts at page 0,
                    // and getData routes it to getClassifyBookData with that key.
                    key = msg.arg1;
                    pageIndex = 0;
                    getData();
                    break;
                // On success the split list is rebuilt with an extra "all" entry at index 0
                // carrying key -1, then getData runs again. Because splitBeans is no longer empty,
                // that second call fetches books instead of splits. An empty reply string leaves
                // everything unchanged.
                case GET_SPLIT_LIST_SUCCESS://获取分集信息成功
                    String split_result = (String) msg.obj;
                    if (!TextUtils.isEmpty(split_result)) {
                        ArrayList<HistoryBookSetsModel> split_list = new Gson().fromJson(split_result, new TypeToken<ArrayList<HistoryBookSetsModel>>() {
                        }.getType());
                        splitBeans.clear();
                        splitBeans.addAll(split_list);
                        HistoryBookSetsModel splitBean = new HistoryBookSetsModel();
                        splitBean.setKey(-1);
                        splitBean.setValue(getResources().getString(R.string.main_fg_detail_all_classify));
                        splitBeans.add(0,splitBean);
                        getData();
                    }
                    break;
                case GET_SPLIT_LIST_FAIL://获取分集信息失败
                    if (msg.obj != null) {
                        // Split-list failures show a notice only when a message object was sent.
                        CommonMethod.makeNotice(DetailActivity.this, "" + msg.obj.toString());
                    }
                    break;
                case GETCACHE_SUCCESS://获取缓存成功
                    // Cached or local lists arrive whole. The tag is set to "2" so the scroll
                    // listener requests no further pages, and the load-more footer is hidden.
                    recyclerView_list.setTag("2");
                    if (msg.obj != null) {
                        ArrayList<BookBean> result_BookList = (ArrayList<BookBean>) msg.obj;
                        if (result_BookList != null) {
                            bookList.clear();
                            bookList.addAll(result_BookList);
                        }
                        lvLinear_more.setVisibility(View.GONE);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                            showEmptyView();
                        }
                    }
                    // The spinner is hidden after 600 ms whether or not the cache returned a list.
                    handle.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (swipe_layout != null && swipe_layout.isRefreshing()) {
                                swipe_layout.setRefreshing(false);
                            }
                        }
                    }, 600);
                    break;
                case BOOKLIST_SORT:
                    // arg1 0 flips the direction: sortType toggles between 1 and 2 (3 becomes 2),
                    // and orderBy toggles between 0 and 2 (1 becomes 0). arg1 3 picks hot order
                    // with sortType 3 and orderBy 1. Example: after hot order (3, 1), choosing 0
                    // gives (2, 0). Any other arg1 keeps both values but still reloads.
                    if (msg.arg1 == 0) {
                        if (sortType == 2) {
                            sortType = 1;
                        } else {
                            sortType = 2;
                        }
                        if (orderBy == 0) {
                            orderBy = 2;
                        } else if (orderBy == 2) {
                            orderBy = 0;
                        } else {
                            orderBy = 0;
                        }
                    } else if (msg.arg1 == 3) {
                        sortType = 3;
                        orderBy = 1;
                    }
                    // post queues setRefreshing on the view's message queue. onRefresh is then
                    // called directly, because setRefreshing alone does not run the listener.
                    swipe_layout.post(new Runnable() {
                        @Override
                        public void run() {
                            swipe_layout.setRefreshing(true);
                        }
                    });
                    listener.onRefresh();
                    break;
                case BOOKLIST_ONLY_UNREAD:

                    // obj is the new unread-only flag. It changes the isRead and unread arguments
                    // of later requests, and the whole list reloads from page 0.
                    if (msg.obj != null){
                        only_unread = (Boolean) msg.obj;
                        swipe_layout.post(new Runnable() {
                            @Override
                            public void run() {
                                swipe_layout.setRefreshing(true);
                            }
                        });
                        listener.onRefresh();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    int tabPosition = 0;

    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views; initView also starts the
        // first load.
        setContentView(R.layout.newversion_detail_activity);
        initView();
        registerEvent();
        // The activity is pushed onto the shared TemporaryVariable.activities stack and removed
        // from it in onDestroy.
        TemporaryVariable.activities.push(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //登录成功后回调
        if (requestCode == 100 && resultCode == 203) {
            // Request 100 with result 203 carries third-party login data. It is passed to login2
            // together with handle, whose cases 18 and 19 process login replies.
            if (null != data) {
                HttpRequestHelper.login2(this, data.getStringExtra("userId"), data.getStringExtra("nickName"),
                        data.getStringExtra("headImgUrl"), data.getBooleanExtra("isweixin", false), data.getIntExtra("needGotoBunding", 0), handle);
            }
        } else if (requestCode == 100 && resultCode == 204) {
            // Result 204 on request 100 only broadcasts a LoginSuccessEvent on the login_refreshUI
            // bus; nothing is reloaded here.
            EventBus.getEventBus("login_refreshUI").post(new LoginSuccessEvent());
        } else if (requestCode==899){
            // Returning from request 899 reloads with the current settings, without resetting
            // pageIndex.
            getData();
        }
    }


    @Override
    protected void onDestroy() {
        // Unregistering first stops the Otto buses from calling this activity during teardown. The
        // bus names must match those in registerEvent.
        unRegisterEvent();
        TemporaryVariable.activities.removeElement(this);
        super.onDestroy();
    }

    /**
     * Keeps the batch-download control in step with the adapter's mode. Outside selection mode it
     * offers batch download. In selection mode it shows the select-all state, checked only when
     * the selected-id count equals a non-zero loaded book count. Example: 12 books with 12
     * selected shows icon_select_pre; with 11 selected it shows image_uncheck.
     */
    public void changeImageStatus() {
        if (adapter != null) {
            if (!adapter.isShowCheckBox()) {
                image_download.setImageResource(R.drawable.all_download);
                tv_text_value.setText(getResources().getString(R.string.main_fg_download_page_batch_download));
            } else {
                if (bookList != null && bookList.size() > 0 && bookList.size() == adapter.getSelectedIds().size()) {
                    image_download.setImageResource(R.drawable.icon_select_pre);
                } else {
                    image_download.setImageResource(R.drawable.image_uncheck);
                }
                tv_text_value.setText(getResources().getString(R.string.main_fg_download_page_all));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The light typeface is reapplied to the four labels on every resume.
        TypefaceUtil.getInstance(this).setLightTypeface(tv_text_value, tv_sort, findViewById(R.id.tv_download), findViewById(R.id.tv_cal));
    }

    private void showEmptyView() {
        // Only the favorites screen (type 6) ever shows the empty view; every other type hides it.
        if (type == 6 && bookList != null && bookList.size() == 0) {
            rel_empty.setVisibility(View.VISIBLE);
        } else {
            rel_empty.setVisibility(View.GONE);
        }
    }

    private void initView() {
        linear_tab = (LinearLayout) findViewById(R.id.linear_top);
        tab_left = (TabView) findViewById(R.id.tab_left);
        tab_right = (TabView) findViewById(R.id.tab_right);
        rel_empty = (RelativeLayout) findViewById(R.id.rel_empty);

        tv_text_value = (TextView) findViewById(R.id.tv_text_value);
        image_download = (ImageView) findViewById(R.id.image_download);
        linear_left = (LinearLayout) findViewById(R.id.linear_left);

        // The first tap enters selection mode and shows the bottom bar. A tap while selecting
        // calls cancelSelectAll and refreshes the icon.
        linear_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    if (!adapter.isShowCheckBox()) {
                        if (adapter != null) {
                            adapter.setShowCheckBox(true);
                            adapter.notifyDataSetChanged();
                            showEmptyView();
                            linear_buttom.setVisibility(View.VISIBLE);

                            changeImageStatus();
                        }
                    } else {
                        adapter.cancelSelectAll();
                        changeImageStatus();
                    }
                }
            }
        });
        linear_buttom = (LinearLayout) findViewById(R.id.linear_buttom);
        linear_buttom_left = (LinearLayout) findViewById(R.id.linear_buttom_left);
        linear_buttom_right = (LinearLayout) findViewById(R.id.linear_buttom_right);
        // The right bottom button leaves selection mode: it clears selections, hides the bar and
        // restores the batch-download icon and label.
        linear_buttom_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    adapter.setShowCheckBox(false);
                    adapter.removeSelectAll();
                    adapter.notifyDataSetChanged();
                    showEmptyView();
                    linear_buttom.setVisibility(View.GONE);

                    image_download.setImageResource(R.drawable.all_download);
                    tv_text_value.setText(getResources().getString(R.string.main_fg_download_page_batch_download));
                }
            }
        });
        // The left bottom button downloads the selected books and leaves selection mode; with
        // nothing selected it does nothing.
        linear_buttom_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    if (adapter.getSelectedIds().size() > 0) {
                        adapter.downloadSelectedBook();
                        adapter.setShowCheckBox(false);
                        adapter.removeSelectAll();
                        adapter.notifyDataSetChanged();
                        showEmptyView();
                        linear_buttom.setVisibility(View.GONE);

                        image_download.setImageResource(R.drawable.all_download);
                        tv_text_value.setText(getResources().getString(R.string.main_fg_download_page_batch_download));
                    }
                }
            }
        });
        rel_main_view_sort = (RelativeLayout) findViewById(R.id.rel_main_view);
        linear_view = (LinearLayout) findViewById(R.id.linear_view);
        tv_sort = (TextView) findViewById(R.id.tv_sort);
        image_sort = (ImageView) findViewById(R.id.image_sort);
        String title = getIntent().getStringExtra("groupName") + "";
        // isSplit 2 turns the sort bar into a split picker, with the "all" label and its own icon.
        isSplit = getIntent().getIntExtra("isSplit", 1);
        lableId = getIntent().getIntExtra("lableId", 0);
        albumId = getIntent().getIntExtra("albumId",0);
        relateBookId = getIntent().getIntExtra("relateBookId",0);
        if (isSplit == 2) {
            tv_sort.setText(getResources().getString(R.string.main_fg_detail_all));
            image_sort.setImageResource(R.drawable.xuanji_green_ico);
        }
        type = getIntent().getIntExtra("typeId", 0);
        // Type 5 is a single classification. Classify id -2 takes listType from the bookListType
        // extra and hides the sort bar, and getData later treats it as type 2. Other types show
        // the bar but hide linear_view, until type 1 or 3 shows it below.
        if (type == 5) {
            currentClassifyId = getIntent().getIntExtra("currentClassifyId", 0);
            isNeedShowSortView = false;
            if (currentClassifyId == -2) {//故事聚乐园
                listType = getIntent().getIntExtra("bookListType", 0);
                rel_main_view_sort.setVisibility(View.GONE);
            }
        } else {
            isNeedShowSortView = false;
            rel_main_view_sort.setVisibility(View.VISIBLE);
            linear_view.setVisibility(View.GONE);
        }

        if (type == 6 || type == 7 || type == 8) {
            isNeedShowSortView = false;
        }

        if (type == 6) {//表示收藏
            showRightLable();
            // On favorites, the right title button opens label management with currentLableType 1.
            activity_base_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(DetailActivity.this, LableManagerActivity.class);
                    mIntent.putExtra("currentLableType", 1);
                    startActivity(mIntent);
                }
            });
        }

        if (type == 1 || type == 3) {//新书或全部故事
            rel_main_view_sort.setVisibility(View.VISIBLE);
            linear_view.setVisibility(View.VISIBLE);
        }
        // With isSplit 1, the popup gets handle and a flag that is true while unread-only is off.
        // Otherwise it receives splitBeans and the current key, and it is kept so SPLIT_CLICK can
        // close it.
        rel_main_view_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSplit == 1) {
                    new UserViewPopWindow(DetailActivity.this, v, handle,only_unread?false:true);
                } else {
                    userViewPopWindow = new UserViewPopWindow(DetailActivity.this, v, splitBeans,key,handle);
                }
            }
        });
        setTitle(title);
        setTitileBackGroundColor(R.color.white);
        swipe_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        swipe_layout.setColorSchemeColors(getResources().getColor(R.color.main_green_color), getResources().getColor(R.color.blue));
        // A refresh is refused while the adapter is missing or in selection mode, so the list
        // stays fixed during batch selection; the spinner is then cleared after 600 ms. Otherwise
        // paging restarts at 0.
        swipe_layout.setOnRefreshListener(listener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (adapter == null || adapter.isShowCheckBox()) {
                    handle.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (swipe_layout != null && swipe_layout.isRefreshing()) {
                                swipe_layout.setRefreshing(false);
                            }
                        }
                    }, 600);
                    return;
                }
                pageIndex = 0;
                getData();
            }
        });

        recyclerView_list = (WrapRecyclerView) findViewById(R.id.recycler_list);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView_list.setLayoutManager(linearLayoutManager);
        // The adapter reads bookList and bookListBeans directly, so the handler's in-place clear
        // and addAll show up after notifyDataSetChanged. getCurrentType picks the adapter's
        // display mode.
        adapter = new DetailPageAdapter(this, bookList, bookListBeans, handler, isNeedShowSortView, getCurrentType());
        recyclerView_list.setAdapter(adapter);
        /******************add footer******************/
        recyclerView_list.setTag("1");// 用于判断当前是否处于上拉加载过程中，主要防止上拉加载过程重复请求
        lvProductFooter = getLayoutInflater().inflate(R.layout.listview_footer, null);

        lvProductFooterMore = (TextView) lvProductFooter.findViewById(R.id.listview_foot_more);
        lvProductFooterProgress = (ProgressBar) lvProductFooter.findViewById(R.id.listview_foot_progress);
        lvBtn_more = (TextView) lvProductFooter.findViewById(R.id.btn_more);
        lvLinear_more = (LinearLayout) lvProductFooter.findViewById(R.id.linear_more);
        // The footer sits after the adapter's items, so its position equals
        // adapter.getItemCount(), which is what the idle-scroll check compares against.
        recyclerView_list.addFooterView(lvProductFooter);
        // The adapter's own sort control opens the same sort and unread popup as the sort bar.
        adapter.setOnClickListenr(new onClickListenr() {
            @Override
            public void onClik(View view) {
                new UserViewPopWindow(DetailActivity.this, view, handle,!only_unread);
            }
        });
        recyclerView_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 当不滚动时
                super.onScrollStateChanged(recyclerView, newState);
                if (isNeedShowSortView) {
                    sortViewHeight = rel_main_view_sort.getHeight();
                }
                // A page load starts only when scrolling stops on the footer, the tag is "1" and
                // no pull refresh is running. The tag is set to "2" at once so repeated idle
                // events send no duplicate request; the handler sets it back to "1" on failure or
                // when more pages remain.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 判断是否滚动到底部
                    if (lastVisibleItem == adapter.getItemCount() && recyclerView_list.getTag().toString().equals("1") && !swipe_layout.isRefreshing()) {
                        // 加载更多功能的代码
                        recyclerView_list.setTag("2");
                        lvProductFooterMore.setText("加载中");
                        lvProductFooterProgress.setVisibility(View.VISIBLE);
                        lvLinear_more.setVisibility(View.VISIBLE);
                        lvBtn_more.setVisibility(View.GONE);
                        getData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // While the sort bar follows the list, it slides up as the second item's top
                // reaches the bar height. For example, a 120 px bar with the item top at 80 px
                // gives setY(-40). The bar is hidden while item 0 is fully visible.
                if (isNeedShowSortView) {
                    if (mCurrentPosition < 1) {
                        View mCurrentView = linearLayoutManager.findViewByPosition(mCurrentPosition + 1);
                        if (null == mCurrentView) {
                            return;
                        }
                        if (mCurrentView.getTop() <= sortViewHeight) {
                            rel_main_view_sort.setY(-(sortViewHeight - mCurrentView.getTop()));
                        } else {
                            rel_main_view_sort.setY(0);
                        }
                    }
                    if (mCurrentPosition != linearLayoutManager.findFirstVisibleItemPosition()) {
                        mCurrentPosition = linearLayoutManager.findFirstVisibleItemPosition();
                        rel_main_view_sort.setY(0);
                    }
                    if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                        rel_main_view_sort.setVisibility(View.GONE);
                    } else {
                        rel_main_view_sort.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // position indexes bookList directly for view type 1 and bookListBeans directly for view
        // type 2.
        adapter.setOnRecyclerItemClickLister(new OnRecyclerClickLister() {
            @Override
            public void onItemClick(View child, int position) {
                int ItemType = adapter.getItemViewType(position);
                if (ItemType == 1) {//书籍
                    Intent mIntent = new Intent(DetailActivity.this, PlayActivity.class);
                    mIntent.putExtra("bookId", bookList.get(position).getBookId());
                    mIntent.putExtra("imageFace", bookList.get(position).getFaceImg());
                    startActivity(mIntent);
                }else if (ItemType == 2) {//书单
                    // && binds tighter than ||, so the book list opens when it is not extra-charge
                    // (not 2), or when it is extra-charge and subscribed (2). An unsubscribed
                    // extra-charge list goes to the subscription screen instead.
                    if (bookListBeans.get(position).getIsExtraCharge() == 2 && bookListBeans.get(position).getIsSubscribe() == 2
                            || bookListBeans.get(position).getIsExtraCharge() != 2) {
                        Intent intent = new Intent(DetailActivity.this, BookListActivity.class);
                        BookListModel bookListModel = new BookListModel();
                        bookListModel.setListId(bookListBeans.get(position).getListId());
                        bookListModel.setName(bookListBeans.get(position).getName());
                        bookListModel.setFaceImg(bookListBeans.get(position).getFaceImg());
                        bookListModel.setIsExtraCharge(bookListBeans.get(position).getIsExtraCharge());
                        intent.putExtra("data", bookListModel);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(DetailActivity.this, SubscribeCouseActivity.class);
                        BookListModel bookListModel = new BookListModel();
                        bookListModel.setListId(bookListBeans.get(position).getListId());
                        bookListModel.setFaceImg(bookListBeans.get(position).getFaceImg());
                        bookListModel.setName(bookListBeans.get(position).getName());
                        intent.putExtra("data", bookListModel);
                        startActivity(intent);
                    }
                }
            }
        });
        UserInfoBean userInfoBean = MyUserInfo.getInstance().getUserInfoBean();
        // Batch download is offered only to users whose vip type is 1, and never on book-list
        // screens (2, 9, 14) or on type 12. Without it, the sort bar is hidden as well, unless
        // linear_view was made visible for type 1 or 3.
        if (userInfoBean != null && userInfoBean.getVipInfo() != null && userInfoBean.getVipInfo().getVipType() == 1&&type != 2 && type != 9 && type != 14&&type != 12) {
            linear_left.setVisibility(View.VISIBLE);
        } else {
            linear_left.setVisibility(View.GONE);
            if (linear_view.getVisibility() == View.GONE){
                rel_main_view_sort.setVisibility(View.GONE);
            }

        }

        // Reading history has two tabs: tab 0 loads the record list from the server, and tab 1
        // loads the locally cached in-progress books (see getData case 7).
        if (type == 7) {//表示我的阅读
            linear_tab.setVisibility(View.VISIBLE);
            tab_left.setChecked(true);
            tab_left.setTitle(getResources().getString(R.string.main_fg_download_page_has_read));
            tab_right.setChecked(false);
            tab_right.setTitle(getResources().getString(R.string.main_fg_download_page_has_reading));
            tab_left.setOnClickListener(new TabView.OnClickListener() {
                @Override
                public void onClick(boolean checked) {
                    tabPosition = 0;
                    changeTabStu();
                }
            });
            tab_right.setOnClickListener(new TabView.OnClickListener() {
                @Override
                public void onClick(boolean checked) {
                    tabPosition = 1;
                    changeTabStu();
                }
            });
        } else {
            linear_tab.setVisibility(View.GONE);
        }
        TypefaceUtil.getInstance(this).setMediumTypeface(tv_sort);
        // Book-list layouts get spacing decorations, with a divider above the first item.
        if (type == 2 || type == 9 || type == 14 || (type == 5 && currentClassifyId == -2)) {//书单列表的界面
            recyclerView_list.addItemDecoration(new SpaceItemDecoration(20, 20, 0, 0, getResources().getColor(R.color.main_backgroud_color)).setShowFirstTopDivider(true));
        }

        // listType picks which curated list getChooseBookList returns: 2 for type 2, 3 for type 9,
        // 4 for type 14. Type 5 with classify id -2 already set it from the intent.
        if (type == 2) {//表示精选书单
            listType = 2;
        } else if (type == 14) {//精品有声书
            listType = 4;
        } else if (type == 9) {//老歌经典
            listType = 3;
        }
        // Initial load: the same spinner-then-onRefresh pattern as elsewhere, so the first page
        // comes through getData.
        swipe_layout.post(new Runnable() {
            @Override
            public void run() {
                swipe_layout.setRefreshing(true);
            }
        });
        listener.onRefresh();
        setShowPlayBottom(true);

    }

    /**
     * Updates both tabs' checked state, then reloads from page 0 for the tab in tabPosition.
     */
    private void changeTabStu() {
        if (tabPosition == 0) {
            tab_left.setChecked(true);
            tab_right.setChecked(false);
        } else if (tabPosition == 1) {
            tab_left.setChecked(false);
            tab_right.setChecked(true);
        }
        swipe_layout.post(new Runnable() {
            @Override
            public void run() {
                swipe_layout.setRefreshing(true);
            }
        });
        listener.onRefresh();
    }

    /**
     * Maps the screen type to the adapter's mode: type 8 gives 1, types 6 and 10 give 2, all
     * others 0.
     */
    private int getCurrentType() {
        int mode = 0;
        if (type == 8) {
            mode = 1;
        } else if (type == 6 || type == 10) {
            mode = 2;
        }
        return mode;
    }
    @Subscribe
    public void onEventCollect(CollectEvent dm) {
        if (type == 6 && bookList != null && bookList.size() > 0) {//说明是收藏界面
            for (int i = 0; i < bookList.size(); i++) {
                if (dm.getBookId() == bookList.get(i).getBookId()) {
                    bookList.remove(i);
                    break;
                }
            }
        } else {
            if (bookList != null && bookList.size() > 0) {
                for (int i = 0; i < bookList.size(); i++) {
                    if (dm.getBookId() == bookList.get(i).getBookId()) {
                        bookList.get(i).setIsFavor(dm.isCollect() ? 2 : 1);
                    }
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            showEmptyView();
        }
    }

    @Subscribe
    public void onEventPlayStute(Boolean isplaying) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        playState(isplaying);
    }

    @Subscribe
    public void onEventBuyBookSuccess(BuySuccessEvent buySuccessEvent) {//点击购买按钮
        if (bookList != null) {
            int size = bookList.size();
            for (int i = 0; i < size; i++) {
                if (buySuccessEvent.getBookId() == 0) {//完全解锁
                    bookList.get(i).setNeedBuy(1);
                } else {
                    if (bookList.get(i).getBookId() == buySuccessEvent.getBookId()) {
                        bookList.get(i).setNeedBuy(1);
                    }
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                showEmptyView();
            }
        }
    }

    @Subscribe
    public void onEventBookNumChanged(BookNumChangeEvent dm) {
        dm.getBookNum();
        if (bookList != null && bookList.size() > 0) {
            for (int i = 0; i < bookList.size(); i++) {
                if (bookList.get(i).getBookId() == dm.getBookId()) {
                    bookList.get(i).setIsRead(2);
                    break;
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                showEmptyView();
            }
        }
    }

    @Subscribe
    public void onBuyCouseSuccess(final Integer couseId) {
        if (type == 9) {//表示老歌经典
            if (bookListBeans != null && bookListBeans.size() > 0) {
                for (int i = 0; i < bookListBeans.size(); i++) {
                    if (bookListBeans.get(i).getListId() == couseId.intValue()) {
                        bookListBeans.get(i).setIsSubscribe(2);//已订阅
                        break;
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        } else if(type == 12){//表示同步故事
            getData();
        }
    }

    //通过EventBus注册事件处理者
    public void registerEvent() {
        // Each bus is looked up by name with main-thread enforcement, and Otto delivers to the
        // @Subscribe methods by parameter type. unRegisterEvent must name the same six buses.
        EventBus.getEventBus("s_collect_success", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("m_play_stute", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("m_buy_success", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("readbook_num_change", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("m_buy_course_success", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("downloadRefresh",ThreadEnforcer.MAIN).register(this);
    }

    public void unRegisterEvent() {
        EventBus.getEventBus("s_collect_success", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("m_play_stute", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("m_buy_success", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("readbook_num_change", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("m_buy_course_success", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("downloadRefresh",ThreadEnforcer.MAIN).unregister(this);
    }

    /**
     * 获取数据
     */
    private void getData() {
        //故事乐园按精选书单获取
		if(currentClassifyId == -2){
			// Classify id -2 is served as curated book lists, so type is switched to 2 here. It
			// stays 2, and the handler then parses replies as BookListBean.
			type = 2;
		}
        // Each case starts one asynchronous load whose reply reaches handle with the given success
        // and failure codes; no case waits for the result.
        switch (type) {
            case 1:
                HttpRequestHelper.getNewBookList(this, pageIndex, handle, orderBy, !only_unread?1:2 , NEW_GETDATA_SUCCESS, GETDATA_FAIL);
                break;
            case 5://具体分类
                // With splitting on and no split list yet, the split list is fetched first, and
                // its success handler calls getData again.
                if (isSplit == 2&&splitBeans != null && splitBeans.size() == 0) {//说明分类没有数据或者还没获取
                    getSplitListData();
                } else {
                    getClassifyBookData(sortType, key);
                }
                break;
            case 3://全部故事
                HttpRequestHelper.getHotBookList(this, pageIndex, handle, orderBy, !only_unread?1:2, NEW_GETDATA_SUCCESS, GETDATA_FAIL);
                break;
            case 7://我的阅读
                if (tabPosition == 0) {
                    // type is 7 inside this case, so this passes 2; favorites in case 6 passes 1.
                    HttpRequestHelper.getCollectOrRecordList(this, pageIndex, handle, type == 6 ? 1 : 2, NEW_GETDATA_SUCCESS, GETDATA_FAIL);
                } else if (tabPosition == 1) {
                    // Tab 1 reads in-progress books from the cache and replies with
                    // GETCACHE_SUCCESS, which turns paging off.
                    Cache.getReadingBook(handle, GETCACHE_SUCCESS);
                }
                break;
            case 8://本地故事
              // Types 8 and 10 share getLocalBookByLable, which branches on type.
              getLocalBookByLable(lableId);
                break;
            case 10:
               getLocalBookByLable(lableId);
                break;
            case 6://我的收藏
              HttpRequestHelper.getCollectOrRecordList(this,pageIndex,handle,1,NEW_GETDATA_SUCCESS,GETDATA_FAIL);
                break;
            case 2://精选故事
            case 9://老歌经典
            case 14://精品有声故事
                HttpRequestHelper.getChooseBookList(this, pageIndex, listType, handle, NEW_GETDATA_SUCCESS, GETDATA_FAIL);
                break;
            case 11:
                HttpRequestHelper.getRelateBookList(this,relateBookId,pageIndex,handle,NEW_GETDATA_SUCCESS,GETDATA_FAIL);
                break;
            case 12://同步故事
                // Album books come from the cache as one full list through GETCACHE_SUCCESS.
                Cache.getAlbumListByAlbumId(albumId,handle,GETCACHE_SUCCESS);
                break;
            case 13://热卖故事
                HttpRequestHelper.getHotSaleList(this,pageIndex,handle,NEW_GETDATA_SUCCESS,GETDATA_FAIL);
                break;
            default:
                break;
        }
    }

    @Override
    protected void userHandleMessage(Message msg) {
    }


    /**
     * 按分类获取书籍
     *
     * @param sortType 排序类型
     * @param splitKey 分集key，小于0表示不按分集
     */
    private void getClassifyBookData(int sortType, int splitKey) {
        // Builds the classification request. Example: sortType 2, key -1, unread-only on and page
        // 0 sends pageIndex 0, typeId, isRead 2 and isAsc 2 to /book/search. sortType 3 with the
        // same key drops isAsc and uses /book/search-hot.
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("typeId", String.valueOf(currentClassifyId));
        if(only_unread){
            params.put("isRead",String.valueOf(2));
        }
        if (sortType != 3) {//正常排序
            params.put("isAsc", String.valueOf(sortType));
        }
        if (splitKey < 0) {
            OkHttpUtils.getInstance().
                    commonHttpRequest(this, sortType == 3 ? "/book/search-hot" : "/book/search", params, handle, NEW_GETDATA_SUCCESS, GETDATA_FAIL);
        } else {
            // A split key of 0 or more goes to the split detail endpoint with setKey. The sort and
            // unread parameters are still sent, and the hot endpoint is not used on this path.
            params.put("setKey", String.valueOf(splitKey));
            OkHttpUtils.getInstance().
                    commonHttpRequest(this, "/history-book-set-detail", params, handle, NEW_GETDATA_SUCCESS, GETDATA_FAIL);
        }
    }

    /**
     * 获取分集列表
     */
    private void getSplitListData() {
        // Asks for split entries of type 1 for the current listType; the reply arrives as
        // GET_SPLIT_LIST_SUCCESS or GET_SPLIT_LIST_FAIL.
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(1));
        params.put("listType", String.valueOf(listType));
        OkHttpUtils.getInstance().commonHttpRequest(this, "/history-book-sets", params, handle, GET_SPLIT_LIST_SUCCESS, GET_SPLIT_LIST_FAIL);
    }

    /**
     * 按标签获取故事
     *
     * @param lableId 标签id
     */
    private void getLocalBookByLable(final int lableId) {
        // Type 8 reads labelled books from the local database on a Pool thread. Type 10 requests
        // them from the server page by page. Other types do nothing.
        if (type==8){
            Pool.getPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // All book ids related to the label are loaded first.
                        List<BookLableRelationTable> m_list = StaticReference.mutilDBSupport
                                .getDao(BookLableRelationTable.class)
                                .queryBuilder()
                                .where()
                                .eq("lableId",lableId)
                                .query();
                        String where = "";
                        // The ids are joined with commas, e.g. ids 3, 7 and 9 give "3,7,9".
                        if (m_list != null&&m_list.size()>0) {
                            for (int i = 0; i < m_list.size(); i++) {
                                if (m_list.size() - 1 == i) {
                                    where = where + m_list.get(i).getBookId();
                                } else {
                                    where = where + m_list.get(i).getBookId() + ",";
                                }
                            }
                        }

                        // With no ids, the filter becomes " 0 = 1 ", which matches no row, so the
                        // result is an empty list. Otherwise it becomes " a.bookId in ( 3,7,9 ) ".
                        if (TextUtils.isEmpty(where)) {
                            where = " 0 = 1 ";
                        } else {
                            where = " a.bookId in ( " + where + " ) ";
                        }
                        // Only books that also have a cachetype row of type 1 are returned,
                        // ordered by ascending id.
                        GenericRawResults<BookBean> result = StaticReference.mutilDBSupport.getDao(BookBean.class)
                                .queryRaw("select a.about,a.author,a.slogan,a.bookName,a.commentNum,a.createTime,a.nationImg," +
                                        " a.faceImg, a.faceimgplay,a.favorNum,a.goldword,a.listenNum,a.isfavor,a.ensize,a.prosize,a.doubisize,a.bookid," +
                                        "a.isRead,a.isNew, a.canRead, a.free, a.priceTag, a.needBuy, a.buyUrl " +
                                        "from book a inner join  cachetype b on a.bookId = b.bookId " +
                                        "and b.type = 1 and " + where + " order by a.bookId asc", new RawRowMapper<BookBean>() {
                                    @Override
                                    public BookBean mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                                        // Columns are read by their position in the select list,
                                        // so the select and these indexes must change together.
                                        // Index 5 is not read, and createTime takes the current
                                        // time.
                                        BookBean bookBean = new BookBean();
                                        bookBean.setAbout(resultColumns[0]);
                                        bookBean.setAuthor(resultColumns[1]);
                                        bookBean.setSlogan(resultColumns[2]);
                                        bookBean.setBookName(resultColumns[3]);
                                        bookBean.setCommentNum(resultColumns[4]);
                                        bookBean.setCreateTime(new Date());
                                        bookBean.setNationImg(resultColumns[6]);
                                        bookBean.setFaceImg(resultColumns[7]);
                                        bookBean.setFaceImgPlay(resultColumns[8]);
                                        bookBean.setFavorNum(resultColumns[9]);
                                        bookBean.setGoldWord(resultColumns[10]);
                                        bookBean.setListenNum(resultColumns[11]);
                                        // These parseInt calls have no fallback. A null or
                                        // non-numeric isfavor, size or id value throws out of the
                                        // mapper, and the outer catch then sends no message.
                                        bookBean.setIsFavor(Integer.parseInt(resultColumns[12]));
                                        bookBean.setEnSize(Integer.parseInt(resultColumns[13]));
                                        bookBean.setProSize(Integer.parseInt(resultColumns[14]));
                                        bookBean.setDoubiSize(Integer.parseInt(resultColumns[15]));
                                        bookBean.setBookId(Integer.parseInt(resultColumns[16]));
                                        // When a column cannot be parsed, for example when it is
                                        // null, isRead and isNew fall back to 1, and canRead and
                                        // free fall back to 2.
                                        int isRead = 1;
                                        try {
                                            isRead = Integer.parseInt(resultColumns[17]);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        bookBean.setIsRead(isRead);
                                        int isNew = 1;
                                        try {
                                            isNew = Integer.parseInt(resultColumns[18]);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        bookBean.setIsNew(isNew);
                                        int canRead = 2;
                                        try {
                                            canRead = Integer.parseInt(resultColumns[19]);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        int free = 2;
                                        try {
                                            free = Integer.parseInt(resultColumns[20]);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        bookBean.setCanRead(canRead);
                                        bookBean.setFree(free);
                                        bookBean.setPriceTag(resultColumns[21]);
                                        // needBuy is always 1 for local books. containLable is 2
                                        // when the book has any label relation and 1 when it has
                                        // none, at the cost of one count query per row.
                                        bookBean.setNeedBuy(1);
                                        if (StaticReference.mutilDBSupport.getDao(BookLableRelationTable.class).queryBuilder().where().eq("bookId", bookBean.getBookId()).countOf() > 0) {
                                            bookBean.setContainLable(2);
                                        } else {
                                            bookBean.setContainLable(1);
                                        }
                                        bookBean.setBuyUrl(resultColumns[23]);
                                        return bookBean;
                                    }
                                });
                        // This local list shadows the bookList field; the field is only replaced
                        // later, on the handler's thread, in GETCACHE_SUCCESS.
                        List<BookBean> bookList = result.getResults();
                        for (int i = 0; i < bookList.size(); i++) {
                            // Each book also gets its stored sections by bookId, with one query
                            // per book.
                            List<SelectionVo> selectionList = StaticReference.mutilDBSupport.getDao(SelectionVo.class).queryBuilder().where().eq("bookId", bookList.get(i).getBookId()).query();
                            if (selectionList != null) {
                                bookList.get(i).setSectionList(selectionList);
                            }
                        }
                        // The list goes to the handler, which copies it into the field. Any
                        // exception above is only printed, and in that case no message is sent.
                        handle.obtainMessage(GETCACHE_SUCCESS, bookList).sendToTarget();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (type == 10){
            // Type 10 sends tagId and pageIndex, and its reply is parsed as a normal book page, so
            // it pages like the network types.
            Map<String, String> params = new HashMap<>();
            params.put("tagId", lableId + "");
            params.put("pageIndex", String.valueOf(pageIndex));
            OkHttpUtils.getInstance().commonHttpRequest(this, "/usertag/favour-tag-books", params, handle, NEW_GETDATA_SUCCESS, GETDATA_FAIL);
        }
    }

}
