/*
 * Shows one book type's paged content: plain books for ordinary types and book lists for type id
 * -2. initView reads the type from the arguments, hands it to BookTypeFragmentPresenter, sets up
 * the adapter and starts a refresh. The presenter then calls back clearData, addBook or
 * addBookList, and noMoreData. Pull to refresh restarts from page 0, and reaching the end of the
 * list loads the next page. For VIP users an edit bar lets books be selected and downloaded, and
 * entering or leaving edit mode is posted as an EventEditChange.
 */
package com.auto.learning.ui.booktype;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.auto.learning.R;
import com.auto.learning.adapter.interfaces.OnItemCheckChangeListener;
import com.auto.learning.adapter.viewbinder.BookTypeFragmentBookListBinder;
import com.auto.learning.adapter.viewbinder.CommonHozBookBinder;
import com.auto.learning.download.DownManger;
import com.auto.learning.event.EventEditChange;
import com.auto.learning.mvp.MVPBaseFragment;
import com.auto.learning.net.model.BookListModel;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.BookTypeModel;
import com.auto.learning.net.retrofit.UIException;
import com.auto.learning.utils.UserInfoManager;
import com.auto.learning.widget.EditControlView;
import com.auto.learning.widget.recycle.WrapRecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;

public class BookTypeFragment extends MVPBaseFragment<BookTypeFragmentContract.View, BookTypeFragmentPresenter> implements BookTypeFragmentContract.View {
    private final static String BookType = "BookType";
    private final static String BookTypeModel = "BookTypeModel";
    private BookTypeModel bookTypeModel;
    private MultiTypeAdapter adapter;
    /**
     * All rows shown by the adapter, books and book lists alike.
     */
    private Items items = new Items();
    /**
     * Only the book rows. The same list is given to CommonHozBookBinder in initView, so selection
     * works on the books loaded so far.
     */
    private ArrayList<BookModel> bookModels = new ArrayList<>();
    private CommonHozBookBinder commonHozBookBinder;
    WrapRecyclerView recyclerView;
    SwipeRefreshLayout swipe_refresh;
    EditControlView view_edit;

    public static BookTypeFragment newInstance(BookTypeModel bookTypeModel) {
        BookTypeFragment bookTypeFragment = new BookTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BookTypeModel, bookTypeModel);
        bookTypeFragment.setArguments(bundle);
        return bookTypeFragment;
    }

    @Override
    protected BookTypeFragmentPresenter createPresenter() {
        return new BookTypeFragmentPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Expects the arguments set by newInstance.
        bookTypeModel = (BookTypeModel) getArguments().getSerializable(BookTypeModel);
        if (bookTypeModel != null) {
            mPresenter.initData(bookTypeModel);
            // Editing is offered only for ordinary types and only to VIP users. Type -2 fills the
            // list with book lists, which the book binder's selection does not cover.
            if(bookTypeModel.getTypeId() != -2 && UserInfoManager.getInstance().isVip()) {
                view_edit.setVisibility(View.VISIBLE);
                view_edit.setOnClickListener(editOnClickListener);
            }else{
                view_edit.setVisibility(View.GONE);
            }
        }
        adapter = new MultiTypeAdapter(items);
        commonHozBookBinder = new CommonHozBookBinder(bookModels);
        commonHozBookBinder.setOnCheckChangeListener(onCheckChangeListener);
        adapter.register(BookModel.class,commonHozBookBinder);
        adapter.register(BookListModel.class, new BookTypeFragmentBookListBinder());
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        swipe_refresh.setColorSchemeResources(R.color.def_text_green_color);
        swipe_refresh.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        // Posted so it runs once the layout is attached. setRefreshing shows the spinner, because
        // calling onRefresh directly would not.
        swipe_refresh.post(new Runnable() {
            @Override
            public void run() {
                swipe_refresh.setRefreshing(true);
                onRefreshListener.onRefresh();
            }
        });
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_and_booklist;
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }

    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Clears the end-of-data flag first, so load-more works again after a refresh that
            // follows the last page.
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
    private OnItemCheckChangeListener onCheckChangeListener = new OnItemCheckChangeListener() {
        @Override
        public void onCheckChanged(boolean allCheck) {
            // Keeps the edit bar's select-all state in step with the rows' checks.
            view_edit.setSelectAll(allCheck);
        }
    };
    private EditControlView.OnClickListener editOnClickListener = new EditControlView.OnClickListener() {
        @Override
        public void selectAll(boolean selectAll) {
            commonHozBookBinder.selectAll(selectAll);
        }
        @Override
        public void editModel(boolean edit) {
            // Switches the binder's check boxes and tells the activity through EventBus, so it can
            // show or hide its download bar.
            commonHozBookBinder.setEditModel(edit);
            EventBus.getDefault().post(new EventEditChange(edit));
        }
    };

    @Override
    public void addBook(List<BookModel> bookModels) {
        // Each page that arrives ends both the load-more state and the refresh spinner, whichever
        // one started the request.
        recyclerView.finshLoadMore(true);
        swipe_refresh.setRefreshing(false);
        if (bookModels != null) {
            items.addAll(bookModels);
            this.bookModels.addAll(bookModels);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addBookList(List<BookListModel> bookListModels) {
        recyclerView.finshLoadMore(true);
        swipe_refresh.setRefreshing(false);
        if (bookListModels != null) {
            items.addAll(bookListModels);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Does not notify the adapter. In the presenter, clearData is always followed by addBook or
     * addBookList, and those do notify.
     */
    @Override
    public void clearData() {
        bookModels.clear();
        items.clear();
    }

    @Override
    public void noMoreData() {
        swipe_refresh.setRefreshing(false);
        recyclerView.setNoMoreDate(true);
    }

    @Override
    public void showError(UIException e) {
        super.showError(e);
        recyclerView.finshLoadMore(false);
        swipe_refresh.setRefreshing(false);
    }

    /**
     * Called by the activity's cancel button; turns edit mode off in both the bar and the binder.
     */
    public void cancelEdit() {
        view_edit.setEditModel(false);
        commonHozBookBinder.setEditModel(false);
    }
    /**
     * Returns false when the selected books were handed to DownManger and edit mode ended. Returns
     * true when nothing was selected, which the activity uses to keep its download bar visible.
     */
    public boolean downLoadAll(){
        if(commonHozBookBinder.getSelectedBooks().size()>0) {
            DownManger.get().downLoadBooks(getContext(),commonHozBookBinder.getSelectedBooks());
            view_edit.setEditModel(false);
            commonHozBookBinder.setEditModel(false);
            return false;
        }
        return true;
    }
}
