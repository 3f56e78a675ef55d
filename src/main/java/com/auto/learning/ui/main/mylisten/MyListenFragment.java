/*
 * Shows the user's listening page: a header with VIP info and four counters (downloads, bought,
 * listened, favourites) above a paged list of books filled by MyListenPresenter. initView builds
 * the header and adapter, then posts a refresh that reloads page zero; the swipe gesture does the
 * same, and reaching the list's end asks for the next page. Each return to view after the first
 * rereads the login state and refreshes the counters without replacing the list. The presenter
 * reports back through addData, noMoreData and showError, which end the spinner and load-more
 * states.
 */
package com.auto.learning.ui.main.mylisten;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.auto.learning.R;
import com.auto.learning.adapter.viewbinder.CommonHozBookBinder;
import com.auto.learning.adapter.viewbinder.HomeGroupHeaderBinder;
import com.auto.learning.event.EventDownCount;
import com.auto.learning.mvp.MVPBaseFragment;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.MyListenBookModel;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.net.retrofit.UIException;
import com.auto.learning.utils.JumpUtil;
import com.auto.learning.utils.StatusBarUtil;
import com.auto.learning.utils.UserInfoManager;
import com.auto.learning.widget.FontTextView;
import com.auto.learning.widget.MyListenVipInfoView;
import com.auto.learning.widget.recycle.WrapRecyclerView;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyListenFragment extends MVPBaseFragment<MyListenContract.View, MyListenPresenter> implements MyListenContract.View {
    WrapRecyclerView recyclerView;
    SwipeRefreshLayout swipe_refresh;
    View fillStatusBarView;
    private Items items = new Items();
    private MultiTypeAdapter adapter;

    private MyListenVipInfoView vip_info_view;

    private FontTextView tv_my_download;
    private FontTextView tv_my_buy;
    private FontTextView tv_my_record;
    private FontTextView tv_my_collect;

    private LinearLayout ly_download;
    private LinearLayout ly_buy;
    private LinearLayout ly_record;
    private LinearLayout ly_collect;

    /**
     * Skips the refresh on the first onResume or onHiddenChanged, because initView already starts
     * one; whichever of the two runs first clears it.
     */
    private boolean isFirst = true;

    @Override
    protected MyListenPresenter createPresenter() {
        return new MyListenPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_listen;
    }

    @Override
    protected void initView(Bundle saveInstance) {
        setStatusBarHeight();
        // Inflated without a parent because the recycler view adds it as a header row below.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.layout_mylisten_recycle_head, null);
        vip_info_view = headView.findViewById(R.id.vip_info_view);
        tv_my_download = headView.findViewById(R.id.tv_my_download);
        tv_my_buy = headView.findViewById(R.id.tv_my_buy);
        tv_my_record = headView.findViewById(R.id.tv_my_record);
        tv_my_collect = headView.findViewById(R.id.tv_my_collect);
        ly_download = headView.findViewById(R.id.ly_download);
        ly_buy = headView.findViewById(R.id.ly_buy);
        ly_record = headView.findViewById(R.id.ly_record);
        ly_collect = headView.findViewById(R.id.ly_collect);
        ly_download.setOnClickListener(onClickListener);
        ly_buy.setOnClickListener(onClickListener);
        ly_record.setOnClickListener(onClickListener);
        ly_collect.setOnClickListener(onClickListener);
        // The adapter holds the same items list that addData and clearData change, so those
        // changes appear once notifyDataSetChanged is called.
        adapter = new MultiTypeAdapter(items);
        // Registers both row types the presenter puts in the list: book rows, and the group header
        // it adds on page zero.
        adapter.register(BookModel.class, new CommonHozBookBinder());
        adapter.register(HomeGroupHeaderBinder.UIHomeGroupHeaderModel.class, new HomeGroupHeaderBinder());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addHeaderView(headView);
        recyclerView.setAdapter(adapter);
        swipe_refresh.setColorSchemeResources(R.color.def_text_green_color);
        swipe_refresh.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        // Posted so that it runs after the layout pass; the listener is called by hand because
        // setRefreshing(true) alone does not fire onRefresh.
        swipe_refresh.post(new Runnable() {
            @Override
            public void run() {
                swipe_refresh.setRefreshing(true);
                onRefreshListener.onRefresh();
            }
        });
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshData(false) updates only the counters and VIP view; the loaded rows stay as they
        // are.
        if (!isFirst) {
            initData();
            mPresenter.refreshData(false);
        }
        isFirst = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && !isFirst) {
            initData();
            mPresenter.refreshData(false);
        }
        isFirst = false;
    }

    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Clears the end-of-list flag so that loading more works again after an earlier page
            // had marked the end.
            recyclerView.setNoMoreDate(false);
            mPresenter.refreshData(true);
        }
    };

    private WrapRecyclerView.OnLoadMoreListener onLoadMoreListener = new WrapRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            mPresenter.loadMoreData();
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passes index 0 to 3 to JumpUtil; downloads open without a login check, the other
            // three only when checkLogin returns true.
            switch (v.getId()) {
                case R.id.ly_download:
                    JumpUtil.MyListenDetailClick(getContext(), 0);
                    break;
                case R.id.ly_buy:
                    if (checkLogin())
                        JumpUtil.MyListenDetailClick(getContext(), 1);
                    break;
                case R.id.ly_record:
                    if (checkLogin())
                        JumpUtil.MyListenDetailClick(getContext(), 2);
                    break;
                case R.id.ly_collect:
                    if (checkLogin())
                        JumpUtil.MyListenDetailClick(getContext(), 3);
                    break;
            }
        }
    };

    private void setStatusBarHeight() {
        // The cast assumes that the filler view sits inside a LinearLayout; its height is set to
        // the status bar height so content starts below it.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) fillStatusBarView.getLayoutParams();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = StatusBarUtil.getStatusBarHeight(getContext());
        fillStatusBarView.setLayoutParams(lp);
    }

    private void initData() {
        // Counts as logged in only when a user bean exists and has a non-empty session id;
        // otherwise the VIP view gets null.
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfoBean();
        if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getSessionId())) {
            vip_info_view.setData(userInfoBean.getVipInfo());
        } else {
            vip_info_view.setData(null);
        }
    }

    /**
     * Used for the first page and for later pages alike, so it ends both the refresh spinner and
     * the load-more state before appending.
     */
    @Override
    public void addData(Items items) {
        recyclerView.finshLoadMore(true);
        swipe_refresh.setRefreshing(false);
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        items.clear();
    }

    @Override
    public void noMoreData() {
        swipe_refresh.setRefreshing(false);
        recyclerView.setNoMoreDate(true);
    }

    @Override
    public void showMyDownBookCount(int count) {
        // Builds a string because setText with an int would be read as a resource id.
        tv_my_download.setText(count + "");
    }

    @Override
    public void showMyListenBookModel(MyListenBookModel model) {
        tv_my_buy.setText(model.getBuyBookNum() + "");
        tv_my_collect.setText(model.getFavourBookNum() + "");
        tv_my_record.setText(model.getListenBookNum() + "");
    }

    @Override
    public void showError(UIException e) {
        // Ends both loading indicators; passing false to finshLoadMore marks the load-more attempt
        // as failed.
        super.showError(e);
        swipe_refresh.setRefreshing(false);
        recyclerView.finshLoadMore(false);
    }

    /**
     * Any EventDownCount rereads the local download count on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogin(EventDownCount event) {
        mPresenter.getDownBookCount();
    }
}
