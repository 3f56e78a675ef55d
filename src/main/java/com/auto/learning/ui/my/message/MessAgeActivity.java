/*
 * Shows a pull-to-refresh list of message types fetched by the presenter. Setup posts an automatic
 * first refresh. The presenter answers with clearData then addData for a replacement list, with
 * noMoreData when nothing came back, or with showError on failure, and each of these stops the
 * refresh spinner. Rows are drawn by the binder registered for the message-type model.
 */
package com.auto.learning.ui.my.message;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.auto.learning.R;
import com.auto.learning.adapter.viewbinder.MessageTypeBinder;
import com.auto.learning.mvp.MVPBaseActivity;
import com.auto.learning.net.model.MessAgeTypeModel;
import com.auto.learning.net.retrofit.UIException;
import com.auto.learning.widget.recycle.WrapRecyclerView;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class MessAgeActivity extends MVPBaseActivity<MessAgeContract.View, MessAgePresenter> implements MessAgeContract.View {

    /**
     * Filled by the matching view binding class and set back to null when it unbinds.
     */
    WrapRecyclerView recyclerView;

    SwipeRefreshLayout swipe_refresh;

    private MultiTypeAdapter adapter;
    private Items items = new Items();


    @Override
    protected MessAgePresenter createPresenter() {
        return new MessAgePresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.my_message));
        adapter = new MultiTypeAdapter(items);
        adapter.register(MessAgeTypeModel.class, new MessageTypeBinder());
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Only a refresh listener is set; this screen registers no load-more listener, so the list
        // comes from one request.
        swipe_refresh.setOnRefreshListener(onRefreshListener);

        //自动刷新
        swipe_refresh.post(new Runnable() {
            @Override
            public void run() {
                // Posted so it runs after layout; setRefreshing does not call the listener, so
                // onRefresh is called by hand.
                swipe_refresh.setRefreshing(true);
                onRefreshListener.onRefresh();
            }
        });
    }

    @Override
    public void addData(List data) {
        recyclerView.finshLoadMore(true);
        swipe_refresh.setRefreshing(false);
        items.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        // Only empties the backing list and does not notify the adapter; the presenter calls
        // addData right after, and its notify redraws the rows.
        items.clear();
    }

    @Override
    public void noMoreData() {
        swipe_refresh.setRefreshing(false);
        recyclerView.setNoMoreDate(true);
    }

    @Override
    public void showError(UIException exception) {
        super.showError(exception);
        recyclerView.finshLoadMore(false);
        swipe_refresh.setRefreshing(false);
    }

    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Clears the end-of-list flag set by noMoreData, so an earlier empty result does not
            // carry over into the new request.
            recyclerView.setNoMoreDate(false);
            mPresenter.refreshData();
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

}
