/*
 * Shows one kind of user comment in a pull-to-refresh list that loads more rows on scroll. The
 * comment type comes from the fragment's arguments and goes to the presenter; it also picks how
 * UserCommentBinder draws each CommentModel. Refresh and load-more gestures call into the
 * presenter, which answers through addData, clearData, noMoreData and showError. items is the one
 * list the adapter draws, and only those callbacks change it.
 */
package com.auto.learning.ui.my.comment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.auto.learning.R;
import com.auto.learning.adapter.viewbinder.UserCommentBinder;
import com.auto.learning.mvp.MVPBaseFragment;
import com.auto.learning.net.model.CommentModel;
import com.auto.learning.net.retrofit.UIException;
import com.auto.learning.widget.recycle.WrapRecyclerView;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class CommentFragment extends MVPBaseFragment<CommentContract.View, CommentPresenter> implements CommentContract.View {
    private MultiTypeAdapter adapter;
    private Items items = new Items();

    WrapRecyclerView recyclerView;
    SwipeRefreshLayout swipe_refresh;

    /**
     * Clears the list's no-more flag before asking for page 0, so load-more works again after an
     * earlier last page.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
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

    private static final String COMMENT_TYPE = "COMMENT_TYPE";

    /**
     * Stores the type in the arguments bundle so that initView reads it back, including after the
     * fragment is recreated.
     */
    public static CommentFragment newInstance(int commentType) {
        CommentFragment commentFragment = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(COMMENT_TYPE, commentType);
        commentFragment.setArguments(bundle);
        return commentFragment;
    }

    @Override
    protected CommentPresenter createPresenter() {
        return new CommentPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Falls back to 1 when no type was stored, such as for a fragment made without
        // newInstance.
        int commentType = getArguments().getInt(COMMENT_TYPE, 1);
        // The type must be set before the first refresh below, because each request sends it.
        mPresenter.init(commentType);

        swipe_refresh.setColorSchemeResources(R.color.def_text_green_color);
        swipe_refresh.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);

        adapter = new MultiTypeAdapter(items);
        adapter.register(CommentModel.class, new UserCommentBinder(commentType));
        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Posted so that the spinner and the first load start once the view is attached.
        // setRefreshing does not call the listener, so onRefresh is called directly.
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
        // Ends the load-more state as a success and stops the spinner before the new rows are
        // appended.
        recyclerView.finshLoadMore(true);
        swipe_refresh.setRefreshing(false);
        items.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        // Does not notify the adapter. The presenter calls addData right after this with the
        // page-0 rows, and that call notifies once for both steps.
        items.clear();
    }

    @Override
    public void noMoreData() {
        // Stops the spinner and sets the list's no-more flag, which the next refresh clears.
        swipe_refresh.setRefreshing(false);
        recyclerView.setNoMoreDate(true);
    }

    @Override
    public void showError(UIException e) {
        super.showError(e);
        // Passes false to end the load-more state with no rows added.
        recyclerView.finshLoadMore(false);
        swipe_refresh.setRefreshing(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ranklist;
    }
}
