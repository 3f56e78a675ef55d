/*
 * Shows a paged, pull-to-refresh list of books for one type id, which can be filtered by a set
 * picked from a toolbar dialog. On start it asks the presenter for the set list. showSets then
 * puts an "all" entry first, selects it and starts the first book refresh. Refresh and load-more
 * callbacks go to the presenter, which answers through showBooks, clearBooks, noMoreData or
 * showError. Each of those answers stops the spinner or ends the pending load-more.
 */
package com.auto.learning.ui.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.auto.learning.R;
import com.auto.learning.adapter.viewbinder.CommonHozBookBinder;
import com.auto.learning.mvp.MVPBaseActivity;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.HistoryBookSetsModel;
import com.auto.learning.net.retrofit.UIException;
import com.auto.learning.widget.HistorySetsDialog;
import com.auto.learning.widget.recycle.WrapRecyclerView;

import java.util.ArrayList;

import butterknife.BindView;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class HistoryActivity extends MVPBaseActivity<HistoryContract.View, HistoryPresenter> implements HistoryContract.View {
    @BindView(R.id.recyclerview)
    WrapRecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;

    private MultiTypeAdapter adapter;
    /**
     * Backing list shared with the adapter: clearBooks empties it and showBooks appends to it, so
     * page 0 replaces the rows and later pages extend them.
     */
    private Items items = new Items();

    private static final String TYPE_ID = "TYPE_ID";
    private HistorySetsDialog setsDialog;

    /**
     * Fallback type id used when the launching intent has no TYPE_ID extra; initView passes it on
     * to the presenter.
     */
    private int typeId = 12;

    /**
     * Stores the type id under TYPE_ID so that initView can read it back from the intent.
     */
    public static void StartActivity(Context context, int typeId) {
        Intent intent = new Intent(context, HistoryActivity.class);
        intent.putExtra(TYPE_ID, typeId);
        context.startActivity(intent);
    }


    @Override
    protected HistoryPresenter createPresenter() {
        return new HistoryPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.history));
        setRightItem(getResources().getString(R.string.choose_sqlit));
        typeId = getIntent().getIntExtra(TYPE_ID, 12);

        swipe_refresh.setColorSchemeResources(R.color.def_text_green_color);
        swipe_refresh.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        adapter = new MultiTypeAdapter(items);
        adapter.register(BookModel.class, new CommonHozBookBinder());
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);


        // Starts only the set request; the book list is first loaded from showSets once the sets
        // arrive, not here.
        mPresenter.init(typeId);
        // Posted to the view's queue so the refresh indicator is switched on after the view is
        // laid out.
        swipe_refresh.post(new Runnable() {
            @Override
            public void run() {
                swipe_refresh.setRefreshing(true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every row on return to the screen without fetching any data again.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void rightClick() {
        super.rightClick();
        // The dialog is created on the first click and reused after that; it is handed setsModels
        // only at creation.
        if (setsDialog == null) {
            setsDialog = new HistorySetsDialog(this, tv_toolbar_right);
            setsDialog.setOnHistorySetClickListener(listener);
            setsDialog.setSetsModels(setsModels);
        }
        setsDialog.show();
    }

    @Override
    public void showSets(ArrayList<HistoryBookSetsModel> sets) {
        // Fills the existing list in place instead of assigning a new one, so any holder of this
        // list instance sees the new contents.
        setsModels.clear();
        setsModels.addAll(sets);
        // Adds an "all" entry with key -1 at index 0; the presenter treats a negative key as no
        // set and queries by type id alone. For example, server sets with keys 5 and 8 become -1,
        // 5, 8, and -1 is selected.
        HistoryBookSetsModel model = new HistoryBookSetsModel();
        model.setKey(-1);
        model.setValue(getResources().getString(R.string.history_all));
        setsModels.add(0, model);
        mPresenter.setSetKey(setsModels.get(0).getKey());
        // First book load; the spinner was already turned on in initView.
        onRefreshListener.onRefresh();
    }

    @Override
    public void showBooks(ArrayList<BookModel> books) {
        // Ends the pending load-more with true and stops the spinner before the page is appended.
        recyclerView.finshLoadMore(true);
        swipe_refresh.setRefreshing(false);
        items.addAll(books);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearBooks() {
        items.clear();
    }

    /**
     * Sets shown in the dialog; after showSets, index 0 holds the "all" entry.
     */
    public ArrayList<HistoryBookSetsModel> setsModels = new ArrayList<>();

    @Override
    public void noMoreData() {
        swipe_refresh.setRefreshing(false);
        // Passes true to setNoMoreDate; onRefresh passes false again before the next page 0
        // request.
        recyclerView.setNoMoreDate(true);
    }

    @Override
    public void showError(UIException e) {
        super.showError(e);
        // Ends any pending load-more with false and stops the spinner so the list can be used
        // again after a failure.
        recyclerView.finshLoadMore(false);
        swipe_refresh.setRefreshing(false);
    }

    /**
     * Picking a set stores its key and reloads from page 0; the spinner is turned on here because
     * this path does not come from a swipe.
     */
    private HistorySetsDialog.OnHistorySetClickListener listener = new HistorySetsDialog.OnHistorySetClickListener() {
        @Override
        public void onSetClick(int value) {
            mPresenter.setSetKey(value);
            swipe_refresh.setRefreshing(true);
            onRefreshListener.onRefresh();
        }
    };
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Clears the no-more flag before reloading page 0, so paging can resume after an
            // earlier last page.
            recyclerView.setNoMoreDate(false);
            mPresenter.refreshData();
        }
    };
    private WrapRecyclerView.OnLoadMoreListener onLoadMoreListener = new WrapRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The presenter moves pageIndex forward before the request and moves it back if the
            // request fails.
            mPresenter.loadMoreData();

        }
    };
}
