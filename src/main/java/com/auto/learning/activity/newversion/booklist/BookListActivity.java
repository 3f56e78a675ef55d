/*
 * Shows one book list (a plain list, a series course or a serial) as a header that describes it
 * above a paged list of its books. The model comes from the launching intent and is fetched again
 * on every refresh. Network replies, bus events and a download worker all reach the UI as messages
 * to the single handler, and the message code decides whether the header, the book rows or the
 * download queue change. Paging depends on a string tag on the list view ("1" may load more, "2"
 * blocks), on pageIndex and on the last visible row. showView draws the header, can run many
 * times, and reads header views that initView must bind first.
 */
package com.auto.learning.activity.newversion.booklist;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.activity.WebActivity;
import com.auto.learning.adapter.newversion.CommonAdapter;
import com.auto.learning.adapter.newversion.DetailPageAdapter;
import com.auto.learning.adapter.newversion.base.ViewHolder;
import com.auto.learning.base.BaseActivity;
import com.auto.learning.bean.BookBean;
import com.auto.learning.bean.BookListModel;
import com.auto.learning.bean.ResponeResult;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.event.BookNumChangeEvent;
import com.auto.learning.event.BuySuccessEvent;
import com.auto.learning.event.CollectEvent;
import com.auto.learning.event.EventBus;
import com.auto.learning.event.Handle;
import com.auto.learning.event.LoginSuccessEvent;
import com.auto.learning.event.listener.DialogListener;
import com.auto.learning.image.GlideImageLoader;
import com.auto.learning.net.Cache;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.okhttp.OkHttpUtils;
import com.auto.learning.pay.UserBuyUtils;
import com.auto.learning.service.DownLoadManager;
import com.auto.learning.service.MusicPlayManager;
import com.auto.learning.service.MyUserInfo;
import com.auto.learning.thread.pool.Pool;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TemporaryVariable;
import com.auto.learning.tools.TypefaceUtil;
import com.auto.learning.view.CommonAlertDialog;
import com.auto.learning.view.PuPSdPaySucceedDialog;
import com.auto.learning.view.ShareView;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.auto.learning.widget.recycle.WrapRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Also serves as the click listener for the title bar's back and share buttons; other clicks use
 * their own anonymous listeners.
 */
public class BookListActivity extends BaseActivity implements OnClickListener {

    /**
     * Message code for the list detail reply; the other codes in the handler are plain literals
     * passed to the request helpers below.
     */
    private final static int GET_BOOK_LIST_INFO_SUCCESS = 1;

    private LinearLayout activity_base_back, activity_base_more;
    private TextView activity_base_titlename;

    /**
     * 下拉刷新
     */
    private SwipeRefreshLayout swipe_layout;

    /**
     * Recycler that holds headView as its header and lvProductFooter as its footer, with the books
     * from list between them.
     */
    private WrapRecyclerView listview_list_book;
    /**
     * Adapter over list; it also gets the handler and owns the checkbox selection used for batch
     * download.
     */
    private DetailPageAdapter adapter;

    /**
     * 列表头部信息
     */
    private View headView;
    private TextView tv_time, tv_time2, tv_price, tv_old_price, tv_buy_booklist, tv_text_value;
    private RelativeLayout rel_right, rel_time, rel_time2;
    private ImageView image_download;
    private LinearLayout linear_left;
    private RelativeLayout rel_download_all;

    /**
     * Current list description; it is replaced whole when the detail reply is parsed, so code must
     * reread the field rather than keep an old reference.
     */
    private BookListModel bookListModel;
    private ImageView image_face, im_collect;
    private TextView tv_name, tv_intro_all, tv_collect_status;
    private TextView tv_title_1, tv_title_2, tv_title_3;
    private TextView tv_suitobj, tv_buy_notify, image_operator;
    private LinearLayout linear_intro, linear_booklist_info, linear_booklist_collect;
    private RecyclerView recycler_course_list;
    /**
     * Shows courseList inside the header; each entry is a pair of title and duration strings.
     */
    private CommonAdapter courseAdapter;
    /**
     * 是否已将书籍加入下载队列
     */
    private boolean ischeck = false;

    /**
     * Books shown below the header, in server order; page 0 replaces it and later pages append.
     * Bus events and the buy messages edit its items in place, then ask the adapter to redraw.
     */
    private ArrayList<BookBean> list = new ArrayList<BookBean>();
    /**
     * Course rows for the header, copied from the model in showView; only entries holding exactly
     * two strings get their text set.
     */
    private ArrayList<String[]> courseList = new ArrayList<String[]>();

    /**
     * 加载更多
     */// 用于底部的“加载更多”
    private View lvProductFooter;
    private TextView lvProductFooterMore, lvBtn_more;
    private LinearLayout lvLinear_more, lvLinear_kejian;
    private ProgressBar lvProductFooterProgress;
    /**
     * Zero-based page to request next; a refresh resets it to 0, and it advances only after a full
     * page arrives.
     */
    private int pageIndex = 0;

    /**
     * Title passed by the caller; when non-empty it overrides the branch title set in showView,
     * but a known list type still overrides it.
     */
    String title_name = "";

    /**
     * 底部控件
     */
    private LinearLayout linear_buttom, linear_buttom_left, linear_buttom_right;

    /**
     * initView runs before the bus subscriptions, so events arrive only after every view field is
     * bound; the activity is also pushed on the shared activity stack, and onDestroy removes it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newversion_booklist_info);
        initView();
        registerEvent();
        TemporaryVariable.activities.push(this);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }

    /**
     * Left empty; messages for this screen go to the handler field below.
     */
    @Override
    protected void userHandleMessage(Message msg) {

    }

    /**
     * Redraws the batch download control in the header. In checkbox mode the icon is checked only
     * when the list is non-empty and every book is selected (12 books and 12 selected ids, for
     * example); otherwise it is unchecked, and the label reads select-all. Outside checkbox mode
     * it shows the batch download icon and label. Does nothing while adapter is null.
     */
    public void changeImageStatus() {
        if (adapter != null) {
            if (adapter.isShowCheckBox()) {
                if (list != null && list.size() > 0 && list.size() == adapter.getSelectedIds().size()) {
                    image_download.setImageResource(R.drawable.icon_select_pre);
                } else {
                    image_download.setImageResource(R.drawable.image_uncheck);
                }
                tv_text_value.setText(getString(R.string.main_fg_download_page_all));
            } else {
                image_download.setImageResource(R.drawable.all_download);
                tv_text_value.setText(getString(R.string.main_fg_download_page_batch_download));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Applies the light typeface to two views looked up in the activity layout on each resume.
        TypefaceUtil.getInstance(this).setLightTypeface(findViewById(R.id.tv_download), findViewById(R.id.tv_cal));
    }

    /**
     * Language code read in initView, "zh" by default; it picks which countdown row is shown and
     * whether the "remaining" word goes before or after the time.
     */
    String language = "";

    /**
     * Binds every view, wires all listeners, adds the header and footer to the list, shows the
     * intent's model if it has a name, and last starts the first refresh. The order matters:
     * showView and the refresh read fields such as headView, lvLinear_kejian and swipe_layout,
     * which must already be set.
     */
    private void initView() {
        language = (String) SharedPreferencesUtils.getParam(this, "language", "lan_key", "zh");

        linear_buttom = (LinearLayout) findViewById(R.id.linear_buttom);
        linear_buttom_left = (LinearLayout) findViewById(R.id.linear_buttom_left);
        linear_buttom_right = (LinearLayout) findViewById(R.id.linear_buttom_right);
        // Cancel button of the bottom bar: leaves checkbox mode, clears the selection, hides the
        // bar and restores the batch download icon and label.
        linear_buttom_right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    adapter.setShowCheckBox(false);
                    adapter.removeSelectAll();
                    adapter.notifyDataSetChanged();
                    linear_buttom.setVisibility(View.GONE);
                    image_download.setImageResource(R.drawable.all_download);
                    tv_text_value.setText(getString(R.string.main_fg_download_page_batch_download));
                }
            }
        });
        // Confirm button: acts only when at least one book is selected. It hands the selection to
        // the adapter for download, then resets the UI the same way the cancel button does.
        linear_buttom_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (adapter != null && adapter.getSelectedIds().size() > 0) {
                    adapter.downloadSelectedBook();
                    adapter.setShowCheckBox(false);
                    adapter.removeSelectAll();
                    adapter.notifyDataSetChanged();
                    linear_buttom.setVisibility(View.GONE);
                    image_download.setImageResource(R.drawable.all_download);
                    tv_text_value.setText(getString(R.string.main_fg_download_page_batch_download));
                }
            }
        });
        // May be null if the extra is missing; the first refresh at the end of this method reads
        // its list id, so callers are expected to supply it.
        bookListModel = (BookListModel) getIntent().getSerializableExtra("data");
        listview_list_book = (WrapRecyclerView) findViewById(R.id.listview_anchor_book);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listview_list_book.setLayoutManager(linearLayoutManager);
        // The adapter keeps the same list instance, so later clear and addAll calls on list show
        // up after notifyDataSetChanged.
        adapter = new DetailPageAdapter(this, list, null, handler);
        listview_list_book.setAdapter(adapter);

        activity_base_back = (LinearLayout) findViewById(R.id.activity_base_back);
        activity_base_more = (LinearLayout) findViewById(R.id.activity_base_more);
        activity_base_titlename = (TextView) findViewById(R.id.activity_base_titlename);
        // Cleared here; showView sets the real title once the model is known.
        activity_base_titlename.setText("");
        title_name = getIntent().getStringExtra("title_name");

        TypefaceUtil.getInstance(this).setLightTypeface(activity_base_titlename);

        activity_base_back.setOnClickListener(this);
        activity_base_more.setOnClickListener(this);

        // Inflated without a parent because the wrapping recycler attaches it as a header at the
        // addHeaderView call below.
        headView = LayoutInflater.from(this).inflate(R.layout.book_list_activity_top, null);
        tv_time = (TextView) headView.findViewById(R.id.tv_time);
        tv_time2 = (TextView) headView.findViewById(R.id.tv_time2);
        if ("zh".equals(language)) {
        }
        tv_price = (TextView) headView.findViewById(R.id.tv_price);
        tv_old_price = (TextView) headView.findViewById(R.id.tv_old_price);
        // Draws the former price with a strike-through.
        tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_buy_booklist = (TextView) headView.findViewById(R.id.tv_buy_booklist);
        rel_right = (RelativeLayout) headView.findViewById(R.id.rel_right);
        rel_time = (RelativeLayout) headView.findViewById(R.id.rel_time);
        rel_time2 = (RelativeLayout) headView.findViewById(R.id.rel_time2);

        tv_text_value = (TextView) headView.findViewById(R.id.tv_text_value);
        image_download = (ImageView) headView.findViewById(R.id.image_download);
        linear_left = (LinearLayout) headView.findViewById(R.id.linear_left);
        rel_download_all = (RelativeLayout) headView.findViewById(R.id.rel_download_all);
        // Header entry to batch download. The first tap switches the adapter into checkbox mode
        // and shows the bottom bar; later taps while in that mode call cancelSelectAll and refresh
        // the icon.
        linear_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    if (!adapter.isShowCheckBox()) {
                        if (adapter != null) {
                            adapter.setShowCheckBox(true);
                            adapter.notifyDataSetChanged();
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
        UserInfoBean userInfoBean = MyUserInfo.getInstance().getUserInfoBean();
        // Only users whose VIP type is 1 see the batch download entry; showView repeats this check
        // for non-series lists after each reload.
        if (userInfoBean != null && userInfoBean.getVipInfo() != null && userInfoBean.getVipInfo().getVipType() == 1) {// 判断VIP用户
            linear_left.setVisibility(View.VISIBLE);
        } else {
            linear_left.setVisibility(View.GONE);
        }

        image_face = (ImageView) headView.findViewById(R.id.image_face);
        // Must come after image_face is bound, because it resizes that view.
        updateImageHight();

        tv_name = (TextView) headView.findViewById(R.id.tv_name);

        tv_intro_all = (TextView) headView.findViewById(R.id.tv_intro_all);

        tv_title_3 = (TextView) headView.findViewById(R.id.tv_title_3);
        tv_title_1 = (TextView) headView.findViewById(R.id.tv_title_1);
        tv_title_2 = (TextView) headView.findViewById(R.id.tv_title_2);
        linear_intro = (LinearLayout) headView.findViewById(R.id.linear_intro);
        tv_suitobj = (TextView) headView.findViewById(R.id.tv_suitobj);
        tv_buy_notify = (TextView) headView.findViewById(R.id.tv_buy_notify);
        image_operator = (TextView) headView.findViewById(R.id.image_operator);
        linear_booklist_info = (LinearLayout) headView.findViewById(R.id.linear_booklist_info);
        recycler_course_list = (RecyclerView) headView.findViewById(R.id.recycler_course_list);

        linear_booklist_collect = (LinearLayout) headView.findViewById(R.id.linear_booklist_collect);
        im_collect = (ImageView) headView.findViewById(R.id.im_collect);
        tv_collect_status = (TextView) headView.findViewById(R.id.tv_collect_status);

        // Fonts are replaced across the whole header before the medium typeface is set on the
        // titles, so the titles end up medium.
        TypefaceUtil.getInstance(this).replaceFont(headView);
        TypefaceUtil.getInstance(this).setMediumTypeface(tv_name, tv_title_3, tv_title_1, tv_title_2,
                headView.findViewById(R.id.tv_01), headView.findViewById(R.id.tv_02));

        // Collect button: sends the current follow state with the list id. A reply with code 8
        // makes the handler flip isFollow locally and redraw. Lists without a positive id are
        // ignored.
        linear_booklist_collect.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bookListModel != null && bookListModel.getListId() > 0) {
                    ArrayList<Integer> ids = new ArrayList<>();
                    ids.add(bookListModel.getListId());
                    HttpRequestHelper.collectBookList(BookListActivity.this, ids, bookListModel.getIsFollow(),
                            handler, 8, 20);
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_course_list.setLayoutManager(layoutManager);
        // Assigning courseAdapter inline sets the field before showView can call
        // notifyDataSetChanged on it.
        recycler_course_list.setAdapter(
                        courseAdapter = new CommonAdapter(BookListActivity.this, R.layout.course_list_layout, courseList) {

                            @Override
                            protected void convert(ViewHolder holder, Object t, int position) {
                                // Only the first course row shows the section heading and the
                                // dividers, so they appear once above the whole block.
                                if (position == 0) {
                                    holder.setVisible(R.id.tv_title_name, true);
                                    holder.setVisible(R.id.view_top, true);
                                    holder.setVisible(R.id.view_mid, true);
                                } else {
                                    holder.setVisible(R.id.tv_title_name, false);
                                    holder.setVisible(R.id.view_top, false);
                                    holder.setVisible(R.id.view_mid, false);
                                }
                                String[] item = courseList.get(position);
                                // Rows whose array does not hold exactly two strings keep whatever
                                // text the holder already had.
                                if (item != null && item.length == 2) {
                                    holder.setText(R.id.tv_courese_title, item[0]);
                                    holder.setText(R.id.tv_time, item[1]);
                                }
                                TypefaceUtil.getInstance(BookListActivity.this).replaceFont(holder.getConvertView());
                                TypefaceUtil.getInstance(BookListActivity.this).setMediumTypeface(holder.getView(R.id.tv_title_name));
                            }
                        });

        listview_list_book.addHeaderView(headView);

        // 设置有更多数据
        listview_list_book.setTag("1");

        // Footer that shows the loading progress and, for series lists, the link row to the
        // courseware page.
        lvProductFooter = getLayoutInflater().inflate(R.layout.listview_booklist_footer, null);
        lvProductFooterMore = (TextView) lvProductFooter.findViewById(R.id.listview_foot_more);
        lvProductFooterProgress = (ProgressBar) lvProductFooter.findViewById(R.id.listview_foot_progress);
        lvBtn_more = (TextView) lvProductFooter.findViewById(R.id.btn_more);
        lvLinear_more = (LinearLayout) lvProductFooter.findViewById(R.id.linear_more);
        lvLinear_kejian = (LinearLayout) lvProductFooter.findViewById(R.id.linear_kejian);
        // Opens the list's link page in WebActivity and passes the model along; ignored when there
        // is no link.
        lvLinear_kejian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (bookListModel == null || TextUtils.isEmpty(bookListModel.getLinkUrl())) {
                    return;
                }
                Intent mIntent = new Intent(BookListActivity.this, WebActivity.class);
                mIntent.putExtra("url", bookListModel.getLinkUrl());
                mIntent.putExtra("showtitle", true);
                mIntent.putExtra("title", getString(R.string.kt_access));
                mIntent.putExtra("bookListModel", bookListModel);
                startActivity(mIntent);
            }
        });
        listview_list_book.addFooterView(lvProductFooter);

        // Infinite scroll: onScrolled keeps lastVisibleItem current, and onScrollStateChanged
        // loads the next page once scrolling stops on the footer.
        listview_list_book.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滑动到底部且还有更多数据时加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == adapter.getItemCount() + 1
                                && listview_list_book.getTag().toString().equals("1") && !swipe_layout.isRefreshing()) {
                    // To get here, scrolling must be idle, the last visible position must equal
                    // the inner adapter's count plus one (with one header and one footer, 20 books
                    // put the footer at 21), the tag must be "1", and no pull refresh may be
                    // running. Setting tag "2" blocks further loads until the reply or an error
                    // sets it back to "1".
                    listview_list_book.setTag("2");// 防止重复请求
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

                // Read by onScrollStateChanged; linearLayoutManager is the manager set on this
                // list view.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });

        tv_intro_all.setTextIsSelectable(true);
        // Tag "1" means the series details are folded and "2" unfolded; showView reads it, so a
        // reload keeps the user's choice.
        image_operator.setTag("1");
        // Shows the intent's model at once, before the network reply replaces it; a model without
        // a name is not drawn.
        if (bookListModel != null && !TextUtils.isEmpty(bookListModel.getName())) {
            showView();
        }

        // Toggles the series details and their tag; folding also calls scrollToPosition(1) on the
        // book list.
        image_operator.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (((String) v.getTag()).equals("1")) {
                    image_operator.setTag("2");
                    linear_booklist_info.setVisibility(View.VISIBLE);
                    linear_intro.setVisibility(View.VISIBLE);
                    image_operator.setVisibility(View.VISIBLE);
                    image_operator.setText(getString(R.string.kt_fold) + "▲");
                } else {
                    image_operator.setTag("1");
                    linear_booklist_info.setVisibility(View.GONE);
                    linear_intro.setVisibility(View.GONE);
                    image_operator.setText(getString(R.string.kt_unfold) + "▼");
                    linearLayoutManager.scrollToPosition(1);
                }
            }
        });

        swipe_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        swipe_layout.setColorSchemeColors(getResources().getColor(R.color.main_green_color),
                        getResources().getColor(R.color.blue));
        // Kept in onRefreshListener so the login paths can run the same refresh. A refresh
        // restarts paging at page 0 and reloads both the books and the list details.
        swipe_layout.setOnRefreshListener(onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                pageIndex = 0;
                getBookList();
                getBookListInfo();
            }
        });

        setShowPlayBottom(true);
        // setRefreshing does not call the listener, so the spinner is shown through a posted call
        // and onRefresh is called directly to start the requests.
        swipe_layout.post(new Runnable() {
            @Override
            public void run() {
                swipe_layout.setRefreshing(true);
            }
        });
        onRefreshListener.onRefresh();
    }

    /**
     * Sets the cover height to two fifths of the screen width, dividing by 5 first in integer
     * math: a 1080 px wide display gives 216 * 2 = 432 px, and so does a 1084 px one.
     */
    public void updateImageHight() {
        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) image_face.getLayoutParams();
        WindowManager wm = (WindowManager) getSystemService(Service.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        para.height = (width / 5) * 2;
        image_face.setLayoutParams(para);
    }

    /**
     * Draws the header from bookListModel. It runs on creation, after each detail reply and after
     * the follow state flips, so each branch sets visibility both ways instead of relying on
     * earlier state. isExtraCharge 2 selects the series layout; any other value selects the book
     * list layout with prices and the buy button.
     */
    private void showView() {
        GlideImageLoader.loadImage(this, bookListModel.getFaceImg(), image_face, R.drawable.banner);
        tv_name.setText("" + bookListModel.getName());

        // The intro, buy notice and suitable-audience texts are HTML, passed through
        // CommonMethod.dealHtmlText before Html.fromHtml; the "" + prefix turns a null into the
        // text "null" instead of throwing.
        tv_intro_all.setText(Html.fromHtml(CommonMethod.dealHtmlText("" + bookListModel.getIntro(), false)));
        // The share button shows only when isShare is 2; INVISIBLE keeps its space in the title
        // bar.
        if (bookListModel.getIsShare() == 2) {
            activity_base_more.setVisibility(View.VISIBLE);// 分享按钮
        } else {
            activity_base_more.setVisibility(View.INVISIBLE);// 分享按钮
        }
        if (bookListModel.getIsExtraCharge() == 2) {// 系列课程
            activity_base_titlename.setText(getString(R.string.main_fg_home_page_sub));
            if (bookListModel != null && !TextUtils.isEmpty(bookListModel.getLinkUrl())) {
                lvLinear_kejian.setVisibility(View.VISIBLE);
            } else {
                lvLinear_kejian.setVisibility(View.GONE);
            }
            tv_title_3.setVisibility(View.VISIBLE);
            headView.findViewById(R.id.view_buttom).setVisibility(View.VISIBLE);

            tv_buy_notify.setText(Html.fromHtml(CommonMethod.dealHtmlText("" + bookListModel.getBuyNotice(), false)));
            tv_suitobj.setText(Html.fromHtml(CommonMethod.dealHtmlText("" + bookListModel.getSuitObj(), false)));

            // Restores the details to the fold state held in the operator's tag.
            if (image_operator.getTag().toString().equals("2")) {
                image_operator.setVisibility(View.VISIBLE);
                linear_booklist_info.setVisibility(View.VISIBLE);
                linear_intro.setVisibility(View.VISIBLE);
                image_operator.setText(getString(R.string.kt_fold) + "▲");
            } else {
                linear_booklist_info.setVisibility(View.GONE);
                linear_intro.setVisibility(View.GONE);
                image_operator.setText(getString(R.string.kt_unfold) + "▼");
            }

            // Series lists show the download-all row and hide prices, countdown and the buy
            // button.
            rel_download_all.setVisibility(View.VISIBLE);
            rel_right.setVisibility(View.GONE);
            rel_time.setVisibility(View.GONE);
            rel_time2.setVisibility(View.GONE);
            tv_buy_booklist.setVisibility(View.GONE);
        } else {
            lvLinear_kejian.setVisibility(View.GONE);
            // Title for serial lists; later title code in this method can replace it.
            if (bookListModel.getSerialTag() == 2) {// 原著连载
                activity_base_titlename.setText("原著连载");
            } else {
                activity_base_titlename.setText(getString(R.string.main_fg_home_page_booklist));
            }

            UserInfoBean userInfoBean = MyUserInfo.getInstance().getUserInfoBean();
            if (userInfoBean != null && userInfoBean.getVipInfo() != null && userInfoBean.getVipInfo().getVipType() == 1) {// 判断VIP用户
                linear_left.setVisibility(View.VISIBLE);
            } else {
                linear_left.setVisibility(View.GONE);
            }
            tv_title_3.setVisibility(View.GONE);
            headView.findViewById(R.id.view_buttom).setVisibility(View.GONE);
            linear_intro.setVisibility(View.VISIBLE);
            linear_booklist_info.setVisibility(View.GONE);
            image_operator.setVisibility(View.GONE);

            // A countdown of zero or less shows the normal buy price against the original price. A
            // positive one shows the limited price against the buy price and starts a ticking
            // timer.
            if (bookListModel.getCountDown() <= 0) {
                rel_time.setVisibility(View.GONE);
                rel_time2.setVisibility(View.GONE);
                tv_old_price.setVisibility(View.VISIBLE);
                tv_price.setText("" + bookListModel.getBuyPrice());
                tv_old_price.setText(getString(R.string.text_old_price) + bookListModel.getOriginalPrice());
            } else {
                // Chinese uses the second countdown row and other languages the first; both get
                // the same text on each tick.
                if ("zh".equals(language)) {
                    rel_time2.setVisibility(View.VISIBLE);
                    rel_time.setVisibility(View.GONE);
                } else {
                    rel_time.setVisibility(View.VISIBLE);
                    rel_time2.setVisibility(View.GONE);
                }
                tv_old_price.setVisibility(View.VISIBLE);
                tv_price.setText("" + bookListModel.getLimitedTimePrice());
                tv_old_price.setText(getString(R.string.text_old_price) + bookListModel.getBuyPrice());
                // The null check means only one timer is ever created per activity, so repeated
                // showView calls do not stack tickers; it keeps the countdown value it started
                // with, and its first tick comes after one second.
                if (countDownRunnable == null) {
                    handler.postDelayed(countDownRunnable = new CountDownRunnable(bookListModel.getCountDown()), 1000);
                }
            }
            // Only an empty string hides the right-hand block, and its space is kept; a null
            // original price leaves the block visible.
            if ("".equals(bookListModel.getOriginalPrice())) {// 如果原价为空，则在右边加上一个空的占位的视图
                rel_right .setVisibility(View.INVISIBLE);
            } else {
                rel_right.setVisibility(View.VISIBLE);
            }
            // The buy button appears only when canBuy is 1; the handler sets canBuy to 2 after the
            // whole list is bought.
            if (bookListModel != null && bookListModel.getCanBuy() == 1) {
                tv_buy_booklist.setVisibility(View.VISIBLE);
            } else {
                tv_buy_booklist.setVisibility(View.GONE);
            }
        }

        // Title order: first the branch title above, then a non-empty title_name from the intent,
        // then a list type from 1 to 4 below. For example, listType 3 with title_name set still
        // shows the series title.
        if (!TextUtils.isEmpty(title_name)) {
            activity_base_titlename.setText("" + title_name);
        }

        // Copied into the list the course adapter holds, so the header's course block sees the
        // change; a null course list keeps the previous rows.
        if (bookListModel.getCourseList() != null) {
            this.courseList.clear();
            this.courseList.addAll(bookListModel.getCourseList());
            if (this.courseAdapter != null) {
                this.courseAdapter.notifyDataSetChanged();
            }
        }

        // isFollow 2 means collected; any other value shows the empty heart and the collect
        // prompt.
        if (bookListModel.getIsFollow() == 2) {
            im_collect.setImageResource(R.drawable.icon_like);
            tv_collect_status.setText(getResources().getString(R.string.text_collected));
            tv_collect_status.setTextColor(getResources().getColor(R.color.black));
        } else {
            im_collect.setImageResource(R.drawable.icon_like_empty);
            tv_collect_status.setText(getResources().getString(R.string.text_collect));
            tv_collect_status.setTextColor(getResources().getColor(R.color.main_green_color));
        }

        if (bookListModel.getListType() == 1) {
            activity_base_titlename.setText(getString(R.string.text_book_list_2));
        } else if (bookListModel.getListType() == 2) {// 书单
            activity_base_titlename.setText(getString(R.string.main_fg_home_page_booklist));
        } else if (bookListModel.getListType() == 3) {// 系列
            activity_base_titlename.setText(getString(R.string.main_fg_home_page_sub));
        } else if (bookListModel.getListType() == 4) {// 连载
            activity_base_titlename.setText(getString(R.string.text_serial_list));
        }

        // The listener is reset on every showView call, so purchases always use the model now in
        // the field; 5 is passed to UserBuyUtils as is.
        tv_buy_booklist.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                new UserBuyUtils(BookListActivity.this, bookListModel, 5).buy();
            }
        });
    }

    /**
     * Timer that reposts itself on handler: each run shows the remaining time, subtracts 1000 and
     * schedules itself one second later. Started from 5000 ms it shows 5, then 4, then 3 seconds
     * and so on; onDestroy removes it from the handler.
     */
    class CountDownRunnable implements Runnable {
        private int totalCountDown;

        public CountDownRunnable(int totalCountDown) {
            this.totalCountDown = totalCountDown;
        }

        @Override
        public void run() {
            String temp = "" + formatDuring(totalCountDown);
            tv_time.setText(temp);
            tv_time2.setText(temp);
            totalCountDown -= 1000;
            handler.postDelayed(this, 1000);
        }
    }

    /**
     * Splits a millisecond count into days, hours, minutes and seconds, using the plural word only
     * for values above 1. Parts equal to 0 are skipped, except seconds, which always appear. For
     * example, 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second, each with the singular
     * word. The "remaining" word goes first in Chinese and last otherwise.
     */
    public String formatDuring(long mss) {
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;
        String day = (days > 1 ? getString(R.string.text_days) : getString(R.string.text_day)) + " ";
        String hour = (hours > 1 ? getString(R.string.text_hours) : getString(R.string.text_hour)) + " ";
        String minute = (minutes > 1 ? getString(R.string.text_minutes) : getString(R.string.text_minute)) + " ";
        String second = (seconds > 1 ? getString(R.string.text_seconds) : getString(R.string.text_second)) + " ";
        String formatText = "";
        formatText = (days > 0 ? days + day : "") + (hours > 0 ? hours + hour : "")
                + (minutes > 0 ? minutes + minute : "") + seconds + second;
        if ("zh".equals(language)) {
            formatText = getString(R.string.text_remaining) + formatText;
        } else {
            formatText = formatText + getString(R.string.text_remaining);
        }
        return formatText;
    }

    /**
     * Estimates how many lines str takes: its measured width is divided by the screen width minus
     * the parent's left and right padding, then rounded up. 900 px of text on a 1080 px screen
     * with 40 px padding on each side gives ceil(0.9) = 1. The parent must be a LinearLayout or
     * the cast fails.
     */
    private int getLineCount(String str, TextView textView) {
        // 获取屏幕的宽度
        float screenW = getWindowManager().getDefaultDisplay().getWidth();
        // 获取textView容器的左右padding值
        float paddingLeft = ((LinearLayout) textView.getParent()).getPaddingLeft();
        float paddingReft = ((LinearLayout) textView.getParent()).getPaddingRight();
        // 在str中根据指定宽度换行
        int lineCount = (int) Math.ceil(textView.getPaint().measureText(str) / (screenW - paddingLeft - paddingReft));
        return lineCount;
    }

    /**
     * Back closes the screen; share opens a ShareView built from the model's share fields and
     * square image, anchored on the main view.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_base_back:
                finish();
                break;
            case R.id.activity_base_more:
                if (bookListModel != null) {
                    String url = "" + bookListModel.getShareUrl();
                    String content = "" + bookListModel.getShareSmallTitle();
                    String title = "" + bookListModel.getShareTitle();
                    new ShareView(this).setTitle(title).setUrl(url).setContent(content)
                            .setImageUrl(bookListModel.getSquareImg()).setType(8).setId("" + bookListModel.getListId())
                            .show(findViewById(R.id.main_view));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 书单详情列表
     */
    private void getBookList() {
        // Requests one page of books for the current list id; the reply arrives as message 17, and
        // 20 is handed over as the second code, which the handler shows as a notice.
        Map<String, String> params = new HashMap<>();
        params.put("listId", "" + bookListModel.getListId());
        params.put("pageSplit", "" + 2);
        params.put("pageIndex", pageIndex + "");
        OkHttpUtils.getInstance().commonHttpRequest(this, "/book-list-detail", params, handler, 17, 20);
    }

    /**
     * 获取书单详情
     */
    private void getBookListInfo() {
        // The reply, handled under GET_BOOK_LIST_INFO_SUCCESS, replaces bookListModel and redraws
        // the header.
        HttpRequestHelper.getBookListInfo(this, bookListModel.getListId(), handler, GET_BOOK_LIST_INFO_SUCCESS, 20);
    }

    /**
     * Layout manager of the book list; set in initView before the scroll listener that reads it.
     */
    LinearLayoutManager linearLayoutManager;
    /**
     * Last visible adapter position, refreshed on every scroll.
     */
    int lastVisibleItem = 0;
    /**
     * The pull-to-refresh callback, reused by the login result paths.
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener;
    /**
     * Countdown ticker, created at most once by showView.
     */
    CountDownRunnable countDownRunnable;

    /**
     * 通知播放状态
     *
     * @param isPlaying
     */
    @Subscribe
    public void onEventPlayStute(Boolean isPlaying) {
        // Otto dispatches by parameter type, so any Boolean posted on a bus this activity joined
        // lands here; the play state is stored, rows are redrawn and playState is called with the
        // same flag.
        MusicPlayManager.getInstance(BookListActivity.this).setPlaying(isPlaying);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        playState(isPlaying);
    }

    @Subscribe
    public void onEventBuyBookListSuccess(Integer listId) {
        // Sent through the handler as message 6 with the list id in arg1, so the purchase dialog
        // and list update run in order with the other replies.
        handler.obtainMessage(6, listId, 0).sendToTarget();
    }

    /**
     * 单本购买成功
     */
    @Subscribe
    public void onEventBuyBookSuccess(BuySuccessEvent buySuccessEvent) {
        // Forwarded as message 7; a book id of 0 there marks every book as bought.
        handler.obtainMessage(7, buySuccessEvent.getBookId(), 0).sendToTarget();
    }

    @Subscribe
    public void onEventCollect(CollectEvent event) {
        // Sets isFavor to 2 (collected) or 1 (not collected) on every book with the event's id,
        // then redraws.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (event.getBookId() == list.get(i).getBookId()) {
                    list.get(i).setIsFavor(event.isCollect() ? 2 : 1);
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEventBookNumChanged(BookNumChangeEvent event) {
        event.getBookNum();
        // Marks the first book with the event's id as read (isRead 2) and stops; redraws only when
        // the list has items.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getBookId() == event.getBookId()) {
                    list.get(i).setIsRead(2);
                    break;
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Joins five named buses with main-thread enforcement; unRegisterEvent, called from onDestroy,
     * leaves the same five.
     */
    public void registerEvent() {
        EventBus.getEventBus("m_play_stute", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("m_buy_book_list_success", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("m_buy_success", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("s_collect_success", ThreadEnforcer.MAIN).register(this);
        EventBus.getEventBus("readbook_num_change", ThreadEnforcer.MAIN).register(this);
    }

    public void unRegisterEvent() {
        EventBus.getEventBus("m_play_stute", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("m_buy_book_list_success", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("m_buy_success", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("s_collect_success", ThreadEnforcer.MAIN).unregister(this);
        EventBus.getEventBus("readbook_num_change", ThreadEnforcer.MAIN).unregister(this);
    }

    /**
     * Single hub for network replies, bus forwards and download worker messages, all handled on
     * the main thread.
     */
    private Handle handler = new Handle(this) {

        public void handleMessage(Message msg) {

            // Every message, whatever its code, schedules a check 600 ms later that stops the
            // pull-refresh spinner, so a refresh ends shortly after any reply arrives.
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (swipe_layout.isRefreshing()) {
                        swipe_layout.setRefreshing(false);
                    }
                }
            }, 600);

            switch (msg.what) {
                case GET_BOOK_LIST_INFO_SUCCESS:
                    if (msg.obj != null) {
                        String book_result_info = (String) msg.obj;
                        // The parsed model replaces the field entirely; a reply without a name is
                        // stored but not drawn.
                        bookListModel = new Gson().fromJson(book_result_info, new TypeToken<BookListModel>() {
                        }.getType());
                        if (bookListModel != null && !TextUtils.isEmpty(bookListModel.getName())) {
                            showView();
                        }
                    }
                    break;
                case 5:
                    // Sent by the download worker, one id every two seconds.
                    DownLoadManager.getInstance(BookListActivity.this).addDownLoadId(msg.arg1);
                    break;
                case 6:
                    // Acts only when the bought list is this one: it shows the success dialog,
                    // sets the needed-buy count to zero, hides the buy button and marks every book
                    // as needBuy 1, which also makes them eligible for downloadByFree.
                    if (bookListModel != null && bookListModel.getListId() == msg.arg1) {// 购买成功
                        PuPSdPaySucceedDialog dialog = new PuPSdPaySucceedDialog(BookListActivity.this);
                        dialog.setImageUrl(bookListModel.getFaceImg());
                        String str = String.format(getResources().getString(R.string.test_secceed_message), bookListModel.getName());
                        dialog.setMessageText(str);
                        dialog.show(activity_base_back);

                        bookListModel.setNeedBuyCount(0);
                        bookListModel.setCanBuy(2);
                        tv_buy_booklist.setVisibility(View.GONE);
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setNeedBuy(1);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;

                case 7:// 单本购买成功
                    // Book id 0 unlocks every book; any other id unlocks only the matching ones.
                    int m_bookId = msg.arg1;
                    if (list != null) {
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            if (m_bookId == 0) {
                                list.get(i).setNeedBuy(1);
                            } else {
                                if (list.get(i).getBookId() == m_bookId) {
                                    list.get(i).setNeedBuy(1);
                                }
                            }
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 8:
                    // Reply to the collect request: flips isFollow between 2 and 1 locally and
                    // redraws the header instead of fetching it again.
                    if (bookListModel != null) {
                        if (bookListModel.getIsFollow() == 2) {
                            bookListModel.setIsFollow(1);
                        } else {
                            bookListModel.setIsFollow(2);
                        }
                        showView();
                    }
                    break;
                case 17:
                    if (msg.obj != null) {
                        String result = (String) msg.obj;
                        // Each page is also cached locally. Page 0 replaces the list; later pages
                        // append.
                        ArrayList<BookBean> resultList = new Gson().fromJson(result, new TypeToken<ArrayList<BookBean>>() {
                        }.getType());
                        String bottom = "";
                        if (resultList != null) {
                            Cache.cacheChoosePageList2Local(resultList);
                            if (pageIndex == 0) {
                                list.clear();
                                list.addAll(resultList);
                            } else {
                                list.addAll(resultList);
                            }
                            // A page of at least 10 books is taken to mean more exist: the tag
                            // goes back to "1" and pageIndex advances. For example, 10 books on
                            // page 0 make the next scroll ask for page 1, while 7 books set tag
                            // "2" and stop loading.
                            if (resultList.size() >= 10) {

                                listview_list_book.setTag("1");
                                pageIndex++;
                                lvBtn_more.setVisibility(View.GONE);

                                lvProductFooterMore.setText(bottom);
                            } else {
                                listview_list_book.setTag("2");
                                lvLinear_more.setVisibility(View.VISIBLE);
                                lvProductFooterMore.setText(bottom);
                                lvProductFooterProgress.setVisibility(View.GONE);
                                lvBtn_more.setVisibility(View.GONE);
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
                case 18:
                    // Login reply: after the notice, the result is broadcast on the
                    // login_success_refreshUI bus and the screen refreshes with the spinner shown.
                    CommonMethod.makeNotice(BookListActivity.this, getString(R.string.user_login_success));
                    if (msg.obj != null) {
                        ResponeResult login_result = (ResponeResult) msg.obj;
                        if (login_result != null) {
                            EventBus.getEventBus("login_success_refreshUI").post(login_result);
                            swipe_layout.post(new Runnable() {
                                @Override
                                public void run() {
                                    swipe_layout.setRefreshing(true);
                                }
                            });
                            onRefreshListener.onRefresh();
                        }
                    }
                    break;
                case 19:
                    // Shows the message text; msg.obj must be set for this code.
                    CommonMethod.makeNotice(BookListActivity.this, msg.obj.toString());
                    break;
                case 20:
                    // If a page load was in progress (footer progress visible), tag "1" lets the
                    // user retry by scrolling to the bottom again; the spinner is also stopped at
                    // once.
                    CommonMethod.makeNotice(BookListActivity.this, msg.obj.toString());
                    if (lvProductFooterProgress.getVisibility() == View.VISIBLE) {
                        listview_list_book.setTag("1");
                        lvProductFooterMore.setText("");
                        lvProductFooterProgress.setVisibility(View.GONE);
                    }
                    if (swipe_layout.isRefreshing()) {
                        swipe_layout.setRefreshing(false);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Undoes onCreate: leaves the activity stack and the buses, and stops the countdown so it
        // no longer reposts itself.
        TemporaryVariable.activities.removeElement(this);
        unRegisterEvent();
        if (countDownRunnable != null) {
            handler.removeCallbacks(countDownRunnable);
        }
        super.onDestroy();
    }

    /**
     * 免费下载
     */
    public void downloadByFree() {
        // Needs a non-empty list and a logged-in user. Queues only books not yet downloaded whose
        // needBuy is 1, summing their three file sizes for the mobile-data prompt. ischeck is set
        // once anything is queued, so later calls only show the already-added notice.
        if (list == null || list.size() <= 0 || !CommonMethod.checkUserLogin(this)) {
            return;
        }
        if (!ischeck) {
            ArrayList<Integer> bookIds = new ArrayList<>();
            int allSize = 0;
            for (BookBean item : list) {
                if (!TemporaryVariable.downLoadedList.contains(item.getBookId()) && item.getNeedBuy() == 1) {
                    bookIds.add(item.getBookId());
                    allSize = allSize + item.getProSize() + item.getDoubiSize() + item.getEnSize();
                }
            }
            if (bookIds.size() > 0) {
                ischeck = true;
                prepareBefore(allSize, bookIds);
            }
        } else {
            CommonMethod.makeNotice(this, getString(R.string.download_has_add_to_list));
        }
    }

    /**
     * 全部下载
     */
    public void downloadAll() {
        // Works like downloadByFree but takes every book not yet downloaded, whatever its needBuy
        // value.
        if (list == null || list.size() <= 0 || !CommonMethod.checkUserLogin(this)) {
            return;
        }
        if (!ischeck) {
            ArrayList<Integer> bookIds = new ArrayList<>();
            int allSize = 0;
            for (BookBean item : list) {
                if (!TemporaryVariable.downLoadedList.contains(item.getBookId())) {
                    bookIds.add(item.getBookId());
                    allSize = allSize + item.getProSize() + item.getDoubiSize() + item.getEnSize();
                }
            }
            if (bookIds.size() > 0) {
                ischeck = true;
                prepareBefore(allSize, bookIds);
            }
        } else {
            CommonMethod.makeNotice(this, getString(R.string.download_has_add_to_list));
        }
    }

    /**
     * 网络检测
     */
    public void prepareBefore(final int allSize, final ArrayList<Integer> bookIds) {
        // With the continue-on-mobile preference set, the network check is skipped and the books
        // are queued at once.
        boolean download_play_continue = (boolean) SharedPreferencesUtils.getParam(BookListActivity.this,
                        "download_play_continue", false);
        if (!download_play_continue) {
            // Network state 0 shows a connection error, 1 queues at once, and 2 asks first with
            // the total size; other values do nothing.
            switch (CommonMethod.getNetworkState(BookListActivity.this)) {
                // 没有网络连接
                case 0:
                    CommonMethod.makeNotice(BookListActivity.this, getResources().getString(R.string.connect_err_io));
                    break;
                case 1:
                    add2DownLoadList(bookIds);
                    break;
                case 2:
                    CommonAlertDialog alertDialog = new CommonAlertDialog(BookListActivity.this);
                    alertDialog.setTextMessage(String.format(getResources().getString(R.string.download_notice),
                                    CommonMethod.calculationNum(allSize)));
                    alertDialog.setShowTitle(true);
                    String[] a = {getResources().getString(R.string.app_continue),
                                    getResources().getString(R.string.app_cancel)};
                    // Only the continue button queues the books; the other two buttons just close
                    // the dialog.
                    alertDialog.setBtns(new DialogListener() {

                        @Override
                        public void otherButtonClick(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void okButtonClick(Dialog dialog) {
                            add2DownLoadList(bookIds);
                            dialog.dismiss();
                        }

                        @Override
                        public void cancelButtonClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    }, a);
                    alertDialog.show();
                    break;
            }
        } else {
            add2DownLoadList(bookIds);
        }
    }

    private void add2DownLoadList(final ArrayList<Integer> bookIds) {
        // Runs on the shared pool: sends message 5 for each id and sleeps two seconds between
        // them, so five books are queued over about ten seconds, the first at once. An interrupt
        // only cuts the current pause short.
        Pool.getPool().execute(new Runnable() {
            @Override
            public void run() {// 将书籍逐本添加到下载队列里
                for (int i = 0; i < bookIds.size(); i++) {
                    handler.obtainMessage(5, bookIds.get(i), 0).sendToTarget();
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 with result 203 carries third-party login data; the login call runs on a
        // pool thread and replies to the handler.
        if (requestCode == 100 && resultCode == 203 && data != null) {
            Pool.getPool().execute(new Runnable() {
                @Override
                public void run() {
                    HttpRequestHelper.login2(BookListActivity.this, data.getStringExtra("userId"),
                                    data.getStringExtra("nickName"), data.getStringExtra("headImgUrl"),
                                    data.getBooleanExtra("isweixin", false), data.getIntExtra("needGotoBunding", 0),
                                    handler);
                }
            });
        } else if (requestCode == 100 && resultCode == 204) {
            // Result 204 refreshes the screen with the spinner, requests the list details once
            // more, and tells other screens through the login_refreshUI bus.
            if (listview_list_book != null) {
                listview_list_book.post(new Runnable() {
                    @Override
                    public void run() {
                        swipe_layout.setRefreshing(true);
                    }
                });
                onRefreshListener.onRefresh();

                getBookListInfo();
            }
            EventBus.getEventBus("login_refreshUI").post(new LoginSuccessEvent());
        }
    }
}
