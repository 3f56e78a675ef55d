/*
 * Shows the user's bill history in a pull-to-refresh list that loads more pages as the user
 * scrolls. The swipe-refresh and load-more listeners ask BillPresenter for page 0 or for the next
 * page. The presenter answers through clearData, addData, noMoreData or showError. Those methods
 * change the shared items list, stop the spinners and set the list's no-more flag. initView starts
 * the first refresh itself once the layout has been posted.
 */
package com.auto.learning.ui.my.bill;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.auto.learning.R;
import com.auto.learning.adapter.viewbinder.BillItemBinder;
import com.auto.learning.mvp.MVPBaseActivity;
import com.auto.learning.net.model.BillItemModel;
import com.auto.learning.net.retrofit.UIException;
import com.auto.learning.widget.recycle.WrapRecyclerView;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 账单
 */

public class BillActivity extends MVPBaseActivity<BillContract.View,BillPresenter> implements BillContract.View {

    /**
     * Bound from R.id.recyclerview by BillActivity_ViewBinding; swipe_refresh is bound the same
     * way.
     */
    WrapRecyclerView recyclerView;

    SwipeRefreshLayout swipe_refresh;

    private MultiTypeAdapter adapter;
    /**
     * The single list the adapter shows. clearData and addData change it in place, so the adapter
     * always holds the same reference.
     */
    private  Items items = new Items();

    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Resetting the no-more flag first lets scrolling load pages again after an earlier
            // end of list.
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
    protected BillPresenter createPresenter() {
        return new BillPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.bill));
        swipe_refresh.setColorSchemeResources(R.color.def_text_green_color);
        swipe_refresh.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        adapter = new MultiTypeAdapter(items);
        adapter.register(BillItemModel.class, new BillItemBinder());
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Posted so the spinner is set after layout. The listener is called directly because
        // setRefreshing(true) does not fire onRefresh.
        swipe_refresh.post(new Runnable() {
            @Override
            public void run() {
                swipe_refresh.setRefreshing(true);
                onRefreshListener.onRefresh();
            }
        });
    }

    /**********************刷新控制**********************/

    @Override
    public void addData(List list) {
        recyclerView.finshLoadMore(true);
        swipe_refresh.setRefreshing(false);
        // The notifyDataSetChanged below also covers a preceding clearData, which empties the list
        // without notifying the adapter.
        items.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        // No notify here; on page 0 the presenter calls addData right after this, and that call
        // redraws.
        items.clear();
    }

    @Override
    public void noMoreData() {
        swipe_refresh.setRefreshing(false);
        // Both the swipe spinner and further load-more requests stop; only a refresh clears the
        // flag again.
        recyclerView.setNoMoreDate(true);
    }

    @Override
    public void showError(UIException e) {
        // After the base handling, both loading indicators are stopped so the user can pull or
        // scroll to try again.
        super.showError(e);
        recyclerView.finshLoadMore(false);
        swipe_refresh.setRefreshing(false);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill;
    }

}
