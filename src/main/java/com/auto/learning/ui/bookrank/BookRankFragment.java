/*
 * Shows one ranking of books with pull-to-refresh and load-more paging. initView hands the rank
 * type to the presenter, sets up a MultiTypeAdapter over the items list, and starts the first
 * refresh from code. The presenter answers through clearData, addData, noMoreData or showError;
 * all but clearData also stop the refresh spinner or the load-more footer.
 */
package com.auto.learning.ui.bookrank;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.auto.learning.R;
import com.auto.learning.adapter.viewbinder.HomeSubItemBookRankBinder;
import com.auto.learning.mvp.MVPBaseFragment;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.retrofit.UIException;
import com.auto.learning.widget.recycle.WrapRecyclerView;

import java.util.ArrayList;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class BookRankFragment extends MVPBaseFragment<BookRankContract.View, BookRankPresenter> implements BookRankContract.View {
    private static final String RANK_TYPE = "RANK_TYPE";
    WrapRecyclerView recyclerView;
    SwipeRefreshLayout swipe_refresh;

    private Items items = new Items();
    private MultiTypeAdapter adapter;

    public static BookRankFragment newInstance(int rankType) {
        BookRankFragment fragment = new BookRankFragment();
        Bundle bundle = new Bundle();
        // Stored as a boxed Integer; getInt reads it back as the same int.
        bundle.putSerializable(RANK_TYPE, rankType);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ranklist;
    }

    @Override
    protected BookRankPresenter createPresenter() {
        return new BookRankPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // 3 is used only when no rank type was stored.
        int rankType = getArguments().getInt(RANK_TYPE,3);
        mPresenter.initRankType(rankType);

        adapter = new MultiTypeAdapter(items);
        // Only BookModel is registered, so items must hold nothing else.
        adapter.register(BookModel.class,new HomeSubItemBookRankBinder());
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        swipe_refresh.setColorSchemeResources(R.color.def_text_green_color);
        swipe_refresh.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);

        // Posted so it runs after initView returns; it then takes the same path as a user's
        // pull-down.
        swipe_refresh.post(new Runnable() {
            @Override
            public void run() {
                swipe_refresh.setRefreshing(true);
                onRefreshListener.onRefresh();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every row on each resume.
        adapter.notifyDataSetChanged();
    }

    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // Turns load-more back on after an earlier noMoreData turned it off.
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
    public void addData(ArrayList<BookModel> data) {
        recyclerView.finshLoadMore(true);
        swipe_refresh.setRefreshing(false);
        // Appends; a refresh relies on clearData having emptied items first.
        items.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        // Sends no adapter notification; the presenter calls addData right after, and addData
        // notifies.
        items.clear();
    }

    @Override
    public void noMoreData() {
        swipe_refresh.setRefreshing(false);
        recyclerView.setNoMoreDate(true);
    }

    @Override
    public void showError(UIException error) {
        super.showError(error);
        // Load-more is finished with false on errors, true on success.
        recyclerView.finshLoadMore(false);
        swipe_refresh.setRefreshing(false);
    }
}
