/*
 * Shows one listening list of books, book lists or play records in a pull-to-refresh, load-more
 * RecyclerView, and lets the user select and delete entries. initView reads contentType, bookType
 * and listId from the arguments a newInstance factory stored and hands them to the presenter. It
 * then wires the binders, picks the layout and empty view, and triggers the first refresh. The
 * presenter answers through clearData, the add methods, noMoreData and the delete-success
 * callbacks, which edit the shared items list. DownLoadControlView drives edit mode, select-all
 * and delete across both selectable binders.
 */
package com.auto.learning.ui.mylistendetail;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.auto.learning.R;
import com.auto.learning.adapter.interfaces.OnBookClickListener;
import com.auto.learning.adapter.interfaces.OnBookListClickListener;
import com.auto.learning.adapter.interfaces.OnItemCheckChangeListener;
import com.auto.learning.adapter.viewbinder.MyListenItemBookBinder;
import com.auto.learning.adapter.viewbinder.MyListenItemBookListBinder;
import com.auto.learning.adapter.viewbinder.MyListenItemRecordBinder;
import com.auto.learning.event.EventDownCount;
import com.auto.learning.mvp.MVPBaseFragment;
import com.auto.learning.net.model.BookListModel;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.RecordModel;
import com.auto.learning.net.retrofit.UIException;
import com.auto.learning.utils.JumpUtil;
import com.auto.learning.widget.DownLoadControlView;
import com.auto.learning.widget.EmptyView;
import com.auto.learning.widget.recycle.WrapRecyclerView;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyListenDetailFragment extends MVPBaseFragment<MyListenDetailContract.View, MyListenDetailPresenter> implements MyListenDetailContract.View{

    /**
     * These views are package-visible because MyListenDetailFragment_ViewBinding assigns them from
     * the layout and sets them back to null on unbind.
     */
    LinearLayout ly_container;
    WrapRecyclerView recyclerView;
    SwipeRefreshLayout swipe_refresh;
    EmptyView empty_view;
    DownLoadControlView download_control_view;
    private MultiTypeAdapter adapter;
    /**
     * Backing list the adapter wraps, so it must stay the same object; each change needs a
     * notifyDataSetChanged before the rows redraw.
     */
    private Items items = new Items();

    /**
     * Kept as fields so edit mode, select-all and deletion reach the same binder instances that
     * are registered with the adapter.
     */
    private MyListenItemBookBinder bookBinder;
    private MyListenItemBookListBinder bookListBinder;

    private int contentType;
    private int bookType;
    private int listId;

    /**
     * Argument keys; when a key is absent, initView falls back to contentType 1, bookType 1 and
     * listId 0.
     */
    private static final String CONTENT_TYPE = "CONTENT_TYPE";
    private static final String BOOK_LIST_ID = "BOOK_LIST_ID";
    private static final String BOOK_TYPE = "BOOK_TYPE";
    
    private boolean isEditModel = false;

    public static MyListenDetailFragment newInstance(int contentType, int bookType){
        MyListenDetailFragment myListenDetailFragment = new MyListenDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CONTENT_TYPE,contentType);
        bundle.putInt(BOOK_TYPE,bookType);
        myListenDetailFragment.setArguments(bundle);

        return myListenDetailFragment;
    }

    //专辑详情
    public static MyListenDetailFragment newInstance(int bookListId){
        // Fixes contentType 4 and bookType 1 next to the list id, so this screen gets a 3-column
        // grid, a visible download control, and deletion through the selected books.
        MyListenDetailFragment myListenDetailFragment = new MyListenDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BOOK_LIST_ID,bookListId);
        bundle.putInt(CONTENT_TYPE,4);
        bundle.putInt(BOOK_TYPE,1);
        myListenDetailFragment.setArguments(bundle);

        return myListenDetailFragment;
    }

    @Override
    protected MyListenDetailPresenter createPresenter(){
        return new MyListenDetailPresenter();
    }

    @Override
    protected int getLayoutId(){
        return R.layout.fragment_mylisten_deatil;
    }

    @Override
    protected void initView(Bundle saveInstanceState){

        // Arguments are read before mPresenter.init so the presenter is set up before the refresh
        // posted at the end of this method.
        contentType = getArguments().getInt(CONTENT_TYPE,1);
        bookType = getArguments().getInt(BOOK_TYPE,1);
        listId = getArguments().getInt(BOOK_LIST_ID,0);
        mPresenter.init(contentType,bookType,listId);
        swipe_refresh.setColorSchemeResources(R.color.def_text_green_color);
        swipe_refresh.setOnRefreshListener(onRefreshListener);

        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        adapter = new MultiTypeAdapter (items);

        //多选
        {
            bookBinder = new MyListenItemBookBinder();
            bookBinder.setOnBookClickListener(onBookClickListener);
            bookBinder.setOnCheckChangeListener(onCheckChangeListener);

            bookListBinder = new MyListenItemBookListBinder();
            bookListBinder.setOnBookListClickListener(onBookListClickListener);
            bookListBinder.setOnCheckChangeListener(onCheckChangeListener);
        }

        // Each model class is mapped to its binder, so items may mix RecordModel, BookModel and
        // BookListModel, and the class of each item chooses its row.
        adapter.register (RecordModel.class,new MyListenItemRecordBinder());
        adapter.register (BookModel.class,bookBinder);
        adapter.register (BookListModel.class,bookListBinder);


        // Each content type picks an empty-view style and whether the download control shows;
        // contentType 4 leaves the empty view's type as it is. setLayoutManger below applies the
        // vertical list and white background of contentType 2 again.
        switch (contentType){
            case 0:
                empty_view.setType(5);
                download_control_view.setVisibility(View.VISIBLE);
                break;
            case 1:
                empty_view.setType(4);
                download_control_view.setVisibility(View.GONE);
                break;
            case 2:
                empty_view.setType(6);
                download_control_view.setVisibility(View.GONE);

                LinearLayoutManager mlayoutManager = new LinearLayoutManager(getContext());
                mlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager (mlayoutManager);

                ly_container.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));

                break;
            case 3:
                empty_view.setType(7);
                download_control_view.setVisibility(View.VISIBLE);
                break;
            case 4:             //专辑详情
                download_control_view.setVisibility(View.VISIBLE);
                break;

        }
        setLayoutManger();

        download_control_view.setOnClickListener(onDownClickListener);
        recyclerView.setEmptyView(empty_view);
        recyclerView.setAdapter (adapter);

        //首次进入自动开启刷新
        swipe_refresh.post(new Runnable() {
            @Override
            public void run() {
                // The post waits until the view is attached so the spinner can show; onRefresh is
                // called by hand because setRefreshing(true) does not invoke the refresh listener.
                swipe_refresh.setRefreshing(true);
                onRefreshListener.onRefresh();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();        
        // Only contentType 0 with bookType 2 reloads on every resume; the adapter is notified on
        // every resume so existing rows rebind.
        if(contentType == 0 && bookType==2) mPresenter.refreshData();
        adapter.notifyDataSetChanged();
    }

    /**
     * Every contentType except 2 gets a grid whose span comes from bookType: 1 gives 3 columns and
     * any other value gives 2. For example, contentType 1 with bookType 2 shows 2 columns.
     */
    private void setLayoutManger(){
        if(contentType == 2){
            LinearLayoutManager mlayoutManager = new LinearLayoutManager(getContext());
            mlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager (mlayoutManager);
            ly_container.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        }else {
            GridLayoutManager gridLayoutManager;
            if(bookType == 1){
                gridLayoutManager = new GridLayoutManager(getContext(),3);
            }else {
                gridLayoutManager = new GridLayoutManager(getContext(),2);
            }
            recyclerView.setLayoutManager(gridLayoutManager);
        }
    }

    @Override
    public void deleteBookSuccess(List<BookModel> models){
        // remove(Object) drops the first item equal to each model. Edit mode is then left through
        // the control's own listener, and a refresh reloads the list.
        for (BookModel model : models
             ) {
            items.remove(model);
        }
        onDownClickListener.editModel(false);
        adapter.notifyDataSetChanged();
        mPresenter.refreshData();
    }
    @Override
    public void deleteBookListSuccess(List<BookListModel> models){
        for (BookListModel model : models
            ) {
            items.remove(model);
        }
        onDownClickListener.editModel(false);
        adapter.notifyDataSetChanged();
        mPresenter.refreshData();
    }

    /**
     * Shared by the three add methods: it ends load-more as successful and stops the spinner
     * before appending, so a first page and a next page finish the same way.
     */
    public void addData(List models){
        recyclerView.finshLoadMore(true);
        swipe_refresh.setRefreshing(false);
        items.addAll(models);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addBookModel(List<BookModel> models){
        addData(models);
        bookBinder.setBookModels(models);
    }

    @Override
    public void addBookListModel(List<BookListModel> models){
        addData(models);
        bookListBinder.setBookListModels(models);
    }

    @Override
    public void addRecordModel(List<RecordModel> models){
        addData(models);
    }

    @Override
    public void clearData() {
        // Only the list is emptied and the adapter is not notified, so the rows change on the next
        // notifyDataSetChanged, such as the one in addData.
        items.clear();
    }

    @Override
    public void noMoreData() {
        swipe_refresh.setRefreshing(false);
        // Marks the list as exhausted; onRefresh clears this flag so paging can resume after a
        // pull-to-refresh.
        recyclerView.setNoMoreDate(true);
    }

    @Override
    public void showError(UIException e){
        super.showError(e);
        // Passes false, unlike the true in addData, and stops the spinner, so neither indicator
        // stays on after an error.
        recyclerView.finshLoadMore(false);
        swipe_refresh.setRefreshing(false);
    }


    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener(){
        @Override
        public void onRefresh(){
            recyclerView.setNoMoreDate(false);
            mPresenter.refreshData();
        }
    };

    private WrapRecyclerView.OnLoadMoreListener onLoadMoreListener = new WrapRecyclerView.OnLoadMoreListener(){
        @Override
        public void onLoadMore(){
            mPresenter.loadMoreData();
        }
    };

    private OnBookListClickListener onBookListClickListener = new OnBookListClickListener(){
        @Override
        public void bookListClick(BookListModel bookListModel){
            // In contentType 0 a book list opens MylistenDetailActivity with type 4; every other
            // type goes through JumpUtil.
            if(contentType == 0){
                MylistenDetailActivity.StartActivity(getContext(),4,bookListModel);
            }else {
                JumpUtil.BookListClick(getContext(),bookListModel);
            }
        }
    };

    private OnBookClickListener onBookClickListener = new OnBookClickListener(){
        @Override
        public void bookClick(BookModel bookModel){
            JumpUtil.BookClick(getContext(),bookModel);
        }
    };

    //多选
    private OnItemCheckChangeListener onCheckChangeListener = new OnItemCheckChangeListener(){

        @Override
        public void onCheckChanged(boolean isCheck){
            download_control_view.setSelectAll(isCheck);
        }
    };

    //下载
    private DownLoadControlView.OnClickListener onDownClickListener = new DownLoadControlView.OnClickListener(){
        @Override
        public void selectAll(boolean select){
            // Applies to both binders, whatever bookType is.
            bookBinder.selectAll(select);
            bookListBinder.selectAll(select);
        }

        @Override
        public void editModel(boolean editable){
            //编辑状态下禁止下拉刷新
            swipe_refresh.setEnabled(!editable);

            // Both binders switch mode, and the adapter is notified so every row rebinds in the
            // new mode.
            bookBinder.setEditModel(editable);
            bookListBinder.setEditModel(editable);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void delete(){
            // bookType 1 deletes the selected books, and any other value deletes the selected book
            // lists. Nothing is sent when the selection is null or empty.
            if(bookType == 1){
                if(bookBinder.getSelectedBooks() != null && bookBinder.getSelectedBooks().size() > 0){
                    mPresenter.deleteBooks(bookBinder.getSelectedBooks());
                }
            }else {
                if(bookListBinder.getSelectedBookLists() != null && bookListBinder.getSelectedBookLists().size() > 0){
                    mPresenter.deleteBookLists(bookListBinder.getSelectedBookLists());
                }
            }
        }

        @Override
        public void downLoad(){

        }
    };

    /**
     * Runs on the main thread for each EventDownCount; only contentType 0 and 4 reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogin(EventDownCount eventDownCount) {
        if(contentType == 0 || contentType == 4){
            mPresenter.refreshData();
        }
    }
}
