/*
 * Shows the user's followed anchors as a paged, pull-to-refresh list in which each row can toggle
 * following. Swipe and load-more gestures call the presenter, which answers through addData,
 * clearData, noMoreData and showError. All rows live in one list that the adapter wraps, so
 * appending to it and notifying redraws the screen. initView starts the first refresh itself, so
 * no other call is needed to fill the screen.
 */
package com.auto.learning.ui.my.myanchorcollect;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.auto.learning.R;
import com.auto.learning.adapter.viewbinder.AnchorBinder;
import com.auto.learning.mvp.MVPBaseActivity;
import com.auto.learning.net.model.AnchorModel;
import com.auto.learning.net.retrofit.UIException;
import com.auto.learning.widget.EmptyView;
import com.auto.learning.widget.recycle.WrapRecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class MyAnchorCollectActivity extends MVPBaseActivity<MyAnchorCollectContract.View, MyAnchorCollectPresenter> implements MyAnchorCollectContract.View {
    /**
     * These fields are package-private so the binding class in this package can assign them.
     */
    WrapRecyclerView recyclerView;
    SwipeRefreshLayout swipe_refresh;
    EmptyView empty_view;
    private MultiTypeAdapter adapter;
    private List<AnchorModel> list = new ArrayList<>();
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener=new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The no-more flag is cleared first so load-more works again after an earlier page
            // came back short.
            recyclerView.setNoMoreDate(false);
            mPresenter.refreshData();
        }
    };
    private WrapRecyclerView.OnLoadMoreListener onLoadMoreListener=new WrapRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            mPresenter.loadMoreData();
        }
    };
    private AnchorBinder.OnCollectClickListener onCollectClickListener=new AnchorBinder.OnCollectClickListener() {
        @Override
        public void onClick(AnchorModel anchorModel, int position) {
            mPresenter.followOrCancelAnchor(anchorModel);
        }
    };
    @Override
    protected int getLayoutId() {
        return R.layout.activity_anchor_collect;
    }
    @Override
    protected MyAnchorCollectPresenter createPresenter() {
        return new MyAnchorCollectPresenter();
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.my_follow));
        empty_view.setType(3);
        recyclerView.setEmptyView(empty_view);
        swipe_refresh.setColorSchemeResources(R.color.def_text_green_color);
        swipe_refresh.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        // The adapter keeps this same list, so later addAll and clear calls change what it shows.
        adapter = new MultiTypeAdapter(list);
        AnchorBinder itemViewBinder = new AnchorBinder(onCollectClickListener);
        adapter.register(AnchorModel.class, itemViewBinder);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // This is posted to the refresh layout's queue so it runs after initView returns; it shows
        // the spinner and then calls the same listener a user swipe would.
        swipe_refresh.post(new Runnable() {
            @Override
            public void run() {
                swipe_refresh.setRefreshing(true);
                onRefreshListener.onRefresh();
            }
        });
    }

    @Override
    public void addData(List data) {
        // Both loading indicators end before the new rows are appended and the whole list is
        // redrawn.
        recyclerView.finshLoadMore(true);
        swipe_refresh.setRefreshing(false);
        list.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        // This does not notify the adapter, because the presenter calls addData right after and
        // that redraws.
        list.clear();
    }

    @Override
    public void noMoreData() {
        swipe_refresh.setRefreshing(false);
        recyclerView.setNoMoreDate(true);
    }

    @Override
    public void followOrCancelAnchorSuccess() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(UIException error) {
        super.showError(error);
        // Load-more ends with false and the spinner stops, so neither indicator stays stuck after
        // a failed request.
        recyclerView.finshLoadMore(false);
        swipe_refresh.setRefreshing(false);
    }
}
