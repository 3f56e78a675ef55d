/*
 * Shows one book list or paid course: a scrolling list whose header holds the cover, name, counts,
 * collect button and a two-tab bar, with buy bars at the bottom. The model arrives as an intent
 * extra, fills the header through initData, and is handed to the presenter, which pushes back a
 * fresher model (showBookList), info rows (addData) and book rows (addBooks). The tab bar and the
 * list stay in step both ways: choosing a tab scrolls to the presenter's section position, and
 * user scrolling picks the tab. Book rows and the download bar forward select-all and edit-mode
 * changes to each other, and player and EventBus events re-bind or reload the list.
 */
package com.auto.learning.ui.booklistdeatil;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.auto.learning.R;
import com.auto.learning.adapter.interfaces.OnItemCheckChangeListener;
import com.auto.learning.adapter.viewbinder.BookListDownLoadBinder;
import com.auto.learning.adapter.viewbinder.CommonDesBinder;
import com.auto.learning.adapter.viewbinder.CommonHozBookBinder;
import com.auto.learning.adapter.viewbinder.CourseBinder;
import com.auto.learning.adapter.viewbinder.EmptyLineBinder;
import com.auto.learning.adapter.viewbinder.HomeGroupHeaderBinder;
import com.auto.learning.download.DownManger;
import com.auto.learning.event.EventBuyBookList;
import com.auto.learning.event.EventBuyVIP;
import com.auto.learning.mvp.MVPBaseActivity;
import com.auto.learning.net.model.BookListModel;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.SectionModel;
import com.auto.learning.net.retrofit.UIException;
import com.auto.learning.pay.BuyUtil;
import com.auto.learning.player.AudioPlayer;
import com.auto.learning.player.OnPlayerEventListener;
import com.auto.learning.ui.play.PlayTabEntity;
import com.auto.learning.utils.GlideUtil;
import com.auto.learning.utils.JumpUtil;
import com.auto.learning.utils.ToastUtils;
import com.auto.learning.widget.DownLoadControlView;
import com.auto.learning.widget.FontTextView;
import com.auto.learning.widget.ShareDialog;
import com.auto.learning.widget.recycle.WrapRecyclerView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookListDetailActivity extends MVPBaseActivity<BookListDetailContract.View, BookListDetailPresenter> implements BookListDetailContract.View {

    @BindView(R.id.ly_buy_booklist)
    LinearLayout ly_buy_booklist;
    @BindView(R.id.ly_buy_booklist_price)
    LinearLayout ly_buy_booklist_price;
    @BindView(R.id.tv_buy_vip)
    FontTextView tv_buy_vip;
    @BindView(R.id.tv_booklist_now_price)
    FontTextView tv_booklist_now_price;
    @BindView(R.id.tv_booklist_old_price)
    FontTextView tv_booklist_old_price;

    @BindView(R.id.ly_buy_course)
    LinearLayout ly_buy_course;
    @BindView(R.id.ly_buy_course_price)
    LinearLayout ly_buy_course_price;
    @BindView(R.id.tv_test_listen)
    FontTextView tv_test_listen;
    @BindView(R.id.tv_course_now_price)
    FontTextView tv_course_now_price;
    @BindView(R.id.tv_course_old_price)
    FontTextView tv_course_old_price;

    @BindView(R.id.recyclerview)
    WrapRecyclerView recyclerView;

    private ImageView img_head;
    private ImageView img_collect;
    private CommonTabLayout commonTabLayout;

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private FontTextView tv_name;
    private FontTextView tv_book_count;
    private FontTextView tv_collect_count;

    /**
     * Intent extra key shared by StartActivity and initView for the BookListModel.
     */
    private static final String BOOkLIST_MODEL = "BOOkLIST_MODEL";

    private BookListModel bookListModel;
    /**
     * Passed to the book binder's constructor in initView; addBooks refills this instance in place
     * rather than replacing it.
     */
    private ArrayList<BookModel> bookModelList = new ArrayList<>();
    private List<String> courseList = new ArrayList<>();

    /**
     * Backing rows of the adapter: leading info rows from addData, then the book rows from
     * addBooks, each row class matched to a binder registered in initView.
     */
    private Items items = new Items();
    private MultiTypeAdapter adapter;

    private LinearLayoutManager manager;

    private int offsetHeight = 200;


    /**
     * Opens the detail screen for the given list; the model travels as a serializable extra,
     * because initView reads it back with getSerializableExtra.
     */
    public static void StartActivity(Context context, BookListModel bookListModel) {
        Intent intent = new Intent(context, BookListDetailActivity.class);
        intent.putExtra(BOOkLIST_MODEL, bookListModel);
        context.startActivity(intent);
    }


    /**
     * Registered with the shared player at the end of initView and removed in onDestroy; only a
     * book change is acted on.
     */
    private OnPlayerEventListener playerEventListener = new OnPlayerEventListener() {
        @Override
        public void onPublish(int progress, int duration) {

        }

        @Override
        public void onPlayerStart() {

        }

        @Override
        public void onPlayerPause() {

        }

        @Override
        public void onSectionChangeed(SectionModel newMusic) {

        }

        @Override
        public void onBookChangeed(BookModel bookInfo) {
            // Re-binds every row so the play-state marks enabled on the book binder follow the
            // newly playing book.
            adapter.notifyDataSetChanged();
        }
    };


    /**
     * Collect, VIP and both purchase actions run only after checkLogin() returns true; the back
     * and trial buttons need no login.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_back:
                    finish();
                    break;
                case R.id.img_collect:
                    if (checkLogin()) {
                        mPresenter.collectOrCancelBookList();
                    }

                    break;
                case R.id.tv_buy_vip:
                    if (checkLogin()) {
                        JumpUtil.StartVipActivity(BookListDetailActivity.this);
                    }

                    break;
                case R.id.ly_buy_booklist_price:
                    if (checkLogin()) {
                        BuyUtil buyUtil = new BuyUtil(BookListDetailActivity.this);
                        buyUtil.buyBookList(bookListModel);
                    }

                    break;

                case R.id.ly_buy_course_price:
                    if (checkLogin()) {
                        BuyUtil buyUtil = new BuyUtil(BookListDetailActivity.this);
                        buyUtil.buyCourse(bookListModel);
                    }

                    break;

                //试听
                case R.id.tv_test_listen:
                    // Trial needs a free-listen book with a positive id; a missing model, a
                    // missing free book or an id of 0 shows a toast instead.
                    if (bookListModel != null && bookListModel.getFreeListen() != null && bookListModel.getFreeListen().getBookId() > 0) {
                        JumpUtil.BookClick(BookListDetailActivity.this, bookListModel.getFreeListen());
                    } else {
                        ToastUtils.showToast(BookListDetailActivity.this, getResources().getString(R.string.can_not_test_listen));
                    }

                    break;
            }
        }
    };

    /**
     * Tab 0 targets the info section and any other tab the book section; the presenter's positions
     * are shifted by one, matching the header view added to the list in initView.
     */
    private OnTabSelectListener onTabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            if (position == 0) {
                smoothMoveToPosition(mPresenter.infoPosition + 1);
            } else {
                smoothMoveToPosition(mPresenter.detailPosition + 1);
            }

        }

        @Override
        public void onTabReselect(int position) {

        }
    };

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Skipped while smoothMoveToPosition drives the scroll, so a tab tap is not overridden
            // by the sections the scroll passes. Example: with detailPosition 5, a first visible
            // layout position of 4 selects tab 0 and 5 selects tab 1.
            if (isRecyclerScroll) {
                int firstPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
                if (firstPosition < mPresenter.detailPosition) {
                    commonTabLayout.setCurrentTab(0);
                } else {
                    commonTabLayout.setCurrentTab(1);
                }
            }

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Second pass of a two-step scroll: once the first smooth scroll settles the target is
            // on screen, and this call aligns it under the toolbar.
            if (mShouldScroll && RecyclerView.SCROLL_STATE_IDLE == newState) {
                mShouldScroll = false;
                smoothMoveToPosition(mToPosition);
            }
        }
    };

    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A new finger touch hands tab selection back to scrolling; returning false leaves the
            // event to the list, so it still scrolls.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isRecyclerScroll = true;
            }
            return false;
        }
    };

    /**
     * Pending second scroll and its target, set by smoothMoveToPosition and consumed when
     * scrolling goes idle.
     */
    private boolean mShouldScroll;
    private int mToPosition;
    /**
     * False while a tab-driven scroll runs, true again on the next touch.
     */
    private boolean isRecyclerScroll = true;

    /**
     * Scrolls so adapter position n sits just below the toolbar. A target between the first and
     * last visible child is reached in one step, by its top minus the toolbar bottom; a target off
     * screen is first scrolled into view, then finished when scrolling goes idle. Example: with
     * children 3..8 visible and n = 12, the list scrolls until 12 shows, flags a retry, and the
     * retry takes the middle branch.
     */
    private void smoothMoveToPosition(int n) {
        isRecyclerScroll = false;
        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        if (n < firstItem) {
            recyclerView.smoothScrollToPosition(n);
            mToPosition = n;
            mShouldScroll = true;
        } else if (n <= lastItem) {
            int index = n - firstItem;
            // Guards against a child index that is off screen or not laid out; in that case
            // nothing scrolls.
            if (index >= 0 && index < recyclerView.getChildCount() && recyclerView.getChildAt(index) != null) {
                int height = toolbar_common.getBottom();
                int top = recyclerView.getChildAt(index).getTop();
                recyclerView.smoothScrollBy(0, top - height);
            }
        } else {
            recyclerView.smoothScrollToPosition(n);
            mToPosition = n;
            mShouldScroll = true;
        }
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Inflated without a parent and added below as the list header; its children are looked up
        // before initData runs, since initData writes to them.
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_booklist_detail_head, null);

        // Each row class maps to one binder; Integer rows are drawn by the download control
        // binder.
        adapter = new MultiTypeAdapter(items);
        commonHozBookBinder = new CommonHozBookBinder(bookModelList);
        commonHozBookBinder.setShowPlayState(true);
        commonHozBookBinder.setOnCheckChangeListener(onCheckChangeListener);

        HomeGroupHeaderBinder homeGroupHeaderBinder = new HomeGroupHeaderBinder();
        homeGroupHeaderBinder.setOnClickListener(onHeaderClickListener);

        adapter.register(HomeGroupHeaderBinder.UIHomeGroupHeaderModel.class, homeGroupHeaderBinder);


        adapter.register(BookModel.class, commonHozBookBinder);


        adapter.register(CommonDesBinder.DesModel.class, new CommonDesBinder());

        adapter.register(CourseBinder.CourseModel.class, new CourseBinder());

        downLoadBinder = new BookListDownLoadBinder(onDownClickListener);
        adapter.register(Integer.class, downLoadBinder);

        adapter.register(EmptyLineBinder.EmptyModel.class, new EmptyLineBinder());

        recyclerView.setAdapter(adapter);

        recyclerView.setOnTouchListener(onTouchListener);
        recyclerView.addOnScrollListener(onScrollListener);


        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addHeaderView(headView);

        img_head = headView.findViewById(R.id.img_head);
        img_collect = headView.findViewById(R.id.img_collect);
        commonTabLayout = headView.findViewById(R.id.tablayout);

        tv_name = headView.findViewById(R.id.tv_name);
        tv_book_count = headView.findViewById(R.id.tv_book_count);
        tv_collect_count = headView.findViewById(R.id.tv_collect_count);

        img_collect.setOnClickListener(onClickListener);
        tv_buy_vip.setOnClickListener(onClickListener);
        ly_buy_booklist_price.setOnClickListener(onClickListener);

        ly_buy_course_price.setOnClickListener(onClickListener);
        tv_test_listen.setOnClickListener(onClickListener);

        // Without the extra, the header stays empty and the presenter is not initialized, but
        // refreshData is still called.
        bookListModel = (BookListModel) getIntent().getSerializableExtra(BOOkLIST_MODEL);
        if (bookListModel != null) {
            initData();
            mPresenter.init(bookListModel);
        }

        mPresenter.refreshData();

        recyclerView.setShowNoMoreEnabled(false);

        AudioPlayer.get().addOnPlayEventListener(playerEventListener);


    }


    /**
     * Skips the redraw on the first resume, which directly follows initView; later resumes re-bind
     * the rows so their state is read again.
     */
    private boolean isFirst = true;


    @Override
    public void onResume() {
        super.onResume();

        if (!isFirst) {
            adapter.notifyDataSetChanged();
        }
        isFirst = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AudioPlayer.get().removeOnPlayEventListener(playerEventListener);
    }

    /**
     * Rebuilds the header, buy bars and tabs from bookListModel. It runs more than once
     * (showBookList calls it again), so the tab list is cleared first and a second call still
     * yields two tabs, not four.
     */
    private void initData() {
        mTabEntities.clear();

        // An extra-charge value of 2 marks a course, which gets the course bar and labels; any
        // other value is treated as a book list.
        if (bookListModel.getIsExtraCharge() != 2) {
            initBookListView();
            mTabEntities.add(new PlayTabEntity(getResources().getString(R.string.booklist_detail_info), 0, 0));
            mTabEntities.add(new PlayTabEntity(getResources().getString(R.string.booklist_detail_book), 0, 0));
        } else {
            initCourseView();
            mTabEntities.add(new PlayTabEntity(getResources().getString(R.string.course_detail_info), 0, 0));
            mTabEntities.add(new PlayTabEntity(getResources().getString(R.string.course_detail_book), 0, 0));
        }


        GlideUtil.loadImage(this, bookListModel.getFaceImg(), img_head);

        // A follow value of 2 means collected and shows the selected icon.
        img_collect.setImageResource(bookListModel.getIsFollow() == 2 ? R.drawable.ic_play_collect_sel : R.drawable.ic_play_collect_def);

        tv_collect_count.setText("" + bookListModel.getFavorNum());
        tv_name.setText(bookListModel.getName());
        setTitle(bookListModel.getName());
        showShareItem();
        commonTabLayout.setTabData(mTabEntities);
        commonTabLayout.setOnTabSelectListener(onTabSelectListener);


    }

    /**
     * Book-list bottom bar: hides the course bar, shows the buy bar only when canBuy is 1, and
     * shows the VIP button only when isVipFree is 2.
     */
    private void initBookListView() {
        String countStr = String.format(getResources().getString(R.string.book_count), "" + bookListModel.getSumCount());
        tv_book_count.setText(countStr);


        ly_buy_course.setVisibility(View.GONE);

        if (bookListModel.getCanBuy() != 1) {
            ly_buy_booklist.setVisibility(View.GONE);
        } else {
            ly_buy_booklist.setVisibility(View.VISIBLE);
        }


        tv_booklist_now_price.setText(getResources().getString(R.string.buy) + " " + bookListModel.getBuyPrice());

        // The old price is shown struck through only when it is present and differs from the buy
        // price. Example: buy 9.9 and original 19.9 shows both, while equal prices hide the old
        // one.
        if (!TextUtils.isEmpty(bookListModel.getOriginalPrice()) && !bookListModel.getBuyPrice().equals(bookListModel.getOriginalPrice())) {
            tv_booklist_old_price.setVisibility(View.VISIBLE);
            tv_booklist_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tv_booklist_old_price.setText(getResources().getString(R.string.old_price) + " " + bookListModel.getOriginalPrice());
        } else {
            tv_booklist_old_price.setVisibility(View.GONE);
        }

        tv_buy_vip.setVisibility(bookListModel.getIsVipFree() == 2 ? View.VISIBLE : View.GONE);
    }

    private void initCourseView() {


        // An unsubscribed course shows the course buy bar and no end-of-list footer; a subscribed
        // one (value 2) hides the bar and shows the footer.
        if (bookListModel.getIsSubscribe() != 2) {
            recyclerView.setShowNoMoreEnabled(false);
            ly_buy_course.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setShowNoMoreEnabled(true);
            ly_buy_course.setVisibility(View.GONE);
        }


        ly_buy_booklist.setVisibility(View.GONE);

        String countStr = String.format(getResources().getString(R.string.course_count), "" + bookListModel.getSumCount());
        tv_book_count.setText(countStr);

        tv_course_now_price.setText(getResources().getString(R.string.buy) + " " + bookListModel.getBuyPrice());

        if (!TextUtils.isEmpty(bookListModel.getOriginalPrice()) && !bookListModel.getBuyPrice().equals(bookListModel.getOriginalPrice())) {
            tv_course_old_price.setVisibility(View.VISIBLE);
            tv_course_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tv_course_old_price.setText(getResources().getString(R.string.old_price) + " " + bookListModel.getOriginalPrice());
        } else {
            tv_course_old_price.setVisibility(View.GONE);
        }


    }

    /**
     * Book rows report check changes to the download bar so its select-all state follows;
     * onDownClickListener carries changes the other way.
     */
    private OnItemCheckChangeListener onCheckChangeListener = new OnItemCheckChangeListener() {
        @Override
        public void onCheckChanged(boolean isChecked) {
            downLoadBinder.setSelectAll(isChecked);
        }
    };

    private HomeGroupHeaderBinder.OnClickListener onHeaderClickListener = new HomeGroupHeaderBinder.OnClickListener() {
        @Override
        public void onRightClick() {
            // The group header's right action resets the presenter's order and reloads the detail.
            mPresenter.resetOrder();
            mPresenter.getBookListDetail();
        }
    };

    @Override
    protected BookListDetailPresenter createPresenter() {
        return new BookListDetailPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_booklist_detail;
    }

    /**
     * The presenter's model replaces the one from the intent, so later reads, such as sharing, the
     * collect count and event matching, use it.
     */
    @Override
    public void showBookList(BookListModel bookListModel) {
        this.bookListModel = bookListModel;

        initData();
    }


    /**
     * Book rows follow the info rows, and infoItemSize counts those leading info rows. On the
     * first call every current row is an info row, so the count becomes the item count. Later
     * calls cut everything from that index, after which the size equals the old count again.
     * Example: 4 info rows plus 10 books drop to 4, infoItemSize stays 4, and the new books append
     * at index 4.
     */
    @Override
    public void addBooks(ArrayList<BookModel> bookModels) {
        bookModelList.clear();
        bookModelList.addAll(bookModels);
        // An empty list leaves the rows and the adapter untouched.
        if (bookModels != null && bookModels.size() != 0) {
            if (infoItemSize != 0) {
                // drop the previously added books, keeping the info items in front
                for (int i = infoItemSize; i < items.size(); ) {
                    items.remove(i);
                }
            }

            infoItemSize = items.size();
            items.addAll(bookModels);

            adapter.notifyDataSetChanged();

        }

    }

    /**
     * Appends without clearing, so a fresh load relies on clearData having emptied the rows.
     */
    @Override
    public void addData(List list) {
        items.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Resets infoItemSize so the next addBooks treats all rows present at that time as info rows;
     * the adapter is not notified here, and the next add does that.
     */
    @Override
    public void clearData() {
        items.clear();
        infoItemSize = 0;
    }

    @Override
    public void showError(UIException uiException) {
        super.showError(uiException);
    }


    /**
     * The count is read from the current bookListModel, so it shows whatever favorNum that object
     * holds when this is called.
     */
    @Override
    public void collectOrCancelBookListSuccess(boolean isCollect) {
        img_collect.setImageResource(isCollect ? R.drawable.ic_play_collect_sel : R.drawable.ic_play_collect_def);
        tv_collect_count.setText("" + bookListModel.getFavorNum());
    }

    /**
     * Reloads the whole screen through the presenter; the purchase and VIP events below also lead
     * here.
     */
    @Override
    protected void onUserInfoChangeRefrshData() {
        super.onUserInfoChangeRefrshData();
        mPresenter.refreshData();
    }

    private CommonHozBookBinder commonHozBookBinder;
    private BookListDownLoadBinder downLoadBinder;
    /**
     * Number of leading non-book rows; see addBooks.
     */
    private int infoItemSize = 0;

    /**
     * The toolbar right item is enabled by showShareItem in initData; it opens the share dialog
     * for the current list.
     */
    @Override
    public void rightClick() {
        super.rightClick();

        ShareDialog.shareBookList(this, bookListModel);


    }

    /**
     * Delivered on the main thread; only a purchase with this list's id reloads. For example, an
     * event for list 12 is ignored on list 7's screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogin(EventBuyBookList event) {
        if (event.getListId() == bookListModel.getListId()) {
            onUserInfoChangeRefrshData();
        }


    }

    /**
     * Any VIP purchase reloads, whatever list it came from.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogin(EventBuyVIP event) {
        onUserInfoChangeRefrshData();
    }

    /**
     * Download bar actions applied to the book rows.
     */
    private DownLoadControlView.OnClickListener onDownClickListener = new DownLoadControlView.OnClickListener() {
        @Override
        public void selectAll(boolean isSelectAll) {
            commonHozBookBinder.selectAll(isSelectAll);
        }

        @Override
        public void delete() {

        }

        @Override
        public void editModel(boolean isEditModel) {
            commonHozBookBinder.setEditModel(isEditModel);
        }

        @Override
        public void downLoad() {
            // Only a non-empty selection starts downloads, after which both the rows and the bar
            // leave edit mode; an empty selection leaves edit mode on.
            List<BookModel> list = commonHozBookBinder.getSelectedBooks();
            if (list != null && list.size() > 0) {
                DownManger.get().downLoadBooks(BookListDetailActivity.this, list);
                commonHozBookBinder.setEditModel(false);
                downLoadBinder.setEditModel(false);
            }

        }


    };
}
