/*
 * Shows the messages of one type, passed in the launch intent, as a paged pull-to-refresh list.
 * The type's notify value goes both to the presenter, which sends it with each page request, and
 * to the row binder. A pull or the automatic first refresh reloads page 0, while the load-more
 * listener asks for the next page. The presenter answers through addData, clearData, noMoreData
 * and showError, each of which stops the spinner.
 */
package com.auto.learning.ui.my.messagelist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.auto.learning.R;
import com.auto.learning.adapter.viewbinder.MessageDetailBinder;
import com.auto.learning.mvp.MVPBaseActivity;
import com.auto.learning.net.model.MessAgeDeatilModel;
import com.auto.learning.net.model.MessAgeTypeModel;
import com.auto.learning.net.retrofit.UIException;
import com.auto.learning.widget.recycle.WrapRecyclerView;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class MessageListActivity extends MVPBaseActivity<MessageListContract.View, MessageListPresenter> implements MessageListContract.View {

    WrapRecyclerView recyclerView;

    SwipeRefreshLayout swipe_refresh;

    private MultiTypeAdapter adapter;
    private Items items = new Items();
    /**
     * Read from the intent in initView; stays null when the activity starts without it.
     */
    private MessAgeTypeModel messAgeTypeModel;
    private static final String MESSAGE_TYPE = "MESSAGE_TYPE";

    /**
     * Stores the type as a Serializable extra, which initView reads back under the same key.
     */
    public static void StartActivity(Context context, MessAgeTypeModel messAgeTypeModel) {
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra(MESSAGE_TYPE, messAgeTypeModel);
        context.startActivity(intent);
    }

    @Override
    protected MessageListPresenter createPresenter() {
        return new MessageListPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        messAgeTypeModel = (MessAgeTypeModel) getIntent().getSerializableExtra(MESSAGE_TYPE);
        if (messAgeTypeModel != null) {
            setTitle(messAgeTypeModel.getMessageName());
            // Runs before the first refresh so requests carry the type; without a type the
            // presenter keeps notifyType 0.
            mPresenter.init(messAgeTypeModel.getNotifyType());
        }
        adapter = new MultiTypeAdapter(items);
        // Falls back to 0, the same notify type the presenter keeps when init was never called.
        adapter.register(MessAgeDeatilModel.class, new MessageDetailBinder(messAgeTypeModel != null ? messAgeTypeModel.getNotifyType() : 0));
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        swipe_refresh.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);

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
        // true marks the page load as done; showError passes false instead.
        recyclerView.finshLoadMore(true);
        swipe_refresh.setRefreshing(false);
        items.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        // Empties the list without notifying the adapter; on page 0 addData follows at once and
        // its notify redraws.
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
            // Clears the end-of-list flag set by noMoreData before reloading from page 0.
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
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }

}
