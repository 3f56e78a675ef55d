/*
 * Shows one paged ranking list, whose rank type comes from the fragment arguments. Pull-to-refresh
 * asks the presenter for the first page and reaching the list end asks for the next one. For the
 * first page the presenter calls clearData and then addData, which appends to the items shared
 * with the adapter and redraws. noMoreData marks the end of the list, and the first load starts
 * through a posted refresh.
 */
package com.auto.learning.ui.my.userranklist;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.auto.learning.R;
import com.auto.learning.adapter.viewbinder.UserRankBinder;
import com.auto.learning.mvp.MVPBaseFragment;
import com.auto.learning.net.model.UserRankModel;
import com.auto.learning.net.retrofit.UIException;
import com.auto.learning.widget.recycle.WrapRecyclerView;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class UserRankListFragment extends MVPBaseFragment<UserRankListContract.View, UserRankListPresenter> implements UserRankListContract.View {

    WrapRecyclerView recyclerView;
    SwipeRefreshLayout swipe_refresh;

    /**
     * This same list backs the adapter, so changes here show up after a notify call.
     */
    private Items items = new Items();
    private MultiTypeAdapter adapter;
    private static final String RANK_TYPE = "RANK_TYPE";

    /**
     * The rank type travels in the arguments bundle, so it is still there when the fragment is
     * recreated.
     */
    public static UserRankListFragment newInstance(int rankType) {
        UserRankListFragment fragment = new UserRankListFragment();
        Bundle args = new Bundle();
        args.putInt(RANK_TYPE, rankType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ranklist;
    }

    @Override
    protected UserRankListPresenter createPresenter() {
        return new UserRankListPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Defaults to rank type 1 when the argument is missing.
        int rankType = getArguments().getInt(RANK_TYPE, 1);
        // Must run before the first refresh so the first request uses this tab's rank type.
        mPresenter.init(rankType);//初始化Rank类型
        swipe_refresh.setColorSchemeResources(R.color.def_text_green_color);
        swipe_refresh.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);

        recyclerView.setShowNoMoreEnabled(false);
        adapter = new MultiTypeAdapter(items);
        adapter.register(UserRankModel.class, new UserRankBinder());//用户排行Binder
        recyclerView.setAdapter(adapter);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);//设置为垂直布局，这也是默认的
        // Posted so it runs once the layout is attached, showing the spinner and starting the
        // first page load.
        swipe_refresh.post(new Runnable() {
            @Override
            public void run() {
                swipe_refresh.setRefreshing(true);
                onRefreshListener.onRefresh();
            }
        });
    }

    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Clears the end-of-list flag so paging can resume after a refresh.
            recyclerView.setNoMoreDate(false);
            mPresenter.refreshData();
        }
    };

    private WrapRecyclerView.OnLoadMoreListener onLoadMoreListener = new WrapRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            mPresenter.loadMoreData();
        }
    };

    @Override
    public void addData(List dataList) {
        // Ends the load-more state as successful and stops the refresh spinner before appending
        // the rows.
        recyclerView.finshLoadMore(true);
        swipe_refresh.setRefreshing(false);
        items.addAll(dataList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        // No redraw here; the presenter calls addData right after, and that call notifies the
        // adapter.
        items.clear();
    }

    @Override
    public void noMoreData() {
        swipe_refresh.setRefreshing(false);
        // Stops further load-more requests until the next refresh clears this flag.
        recyclerView.setNoMoreDate(true);
    }

    @Override
    public void showError(UIException e) {
        super.showError(e);
        // Ends the load-more state as failed so the list can request that page again.
        recyclerView.finshLoadMore(false);
        swipe_refresh.setRefreshing(false);
    }

}
