/*
 * Shows one tab of search results, picked by the content type stored in its arguments.
 * SearchActivity sends every fragment the same SearchResultModel through setData, and each
 * fragment keeps only its part. Pull-to-refresh and load-more call back into the activity's
 * search, with init set to true or false, so all tabs reload together.
 */
package com.auto.learning.ui.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.auto.learning.R;
import com.auto.learning.adapter.viewbinder.EmptyLineBinder;
import com.auto.learning.adapter.viewbinder.SearchAnchorBinder;
import com.auto.learning.adapter.viewbinder.SearchBookBinder;
import com.auto.learning.mvp.BaseFragment;
import com.auto.learning.net.model.AnchorModel;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.SearchResultModel;
import com.auto.learning.widget.EmptyView;
import com.auto.learning.widget.recycle.WrapRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class SearchChirdFragment extends BaseFragment {

    /**
     * Argument key for the content type.
     */
    private  static  final String   Content_TYPE ="Content_TYPE";


    @BindView(R.id.recyclerview)
    WrapRecyclerView recyclerView;
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Last key from setData, null before the first result. A refresh with an empty key only stops
     * the indicator.
     */
    private String key;

    private MultiTypeAdapter adapter;
    private SearchBookBinder  bookBinder ;
    private SearchAnchorBinder  anchorBinder ;




    /**
     * The type is kept in the arguments, so it is restored with the fragment.
     */
    public static  SearchChirdFragment newInstance(int pageType){
        SearchChirdFragment fragment  = new SearchChirdFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(Content_TYPE,pageType);
        fragment.setArguments(bundle);
        return  fragment;
    }

      private Items items = new Items();

     // 1 all, 2 book, 3 book list, 4 serial, 5 anchor
     private  int contentType = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A missing argument defaults to 1, the all tab.
        contentType = getArguments().getInt(Content_TYPE,1);

        adapter  = new MultiTypeAdapter(items);
        bookBinder = new SearchBookBinder();
        adapter.register(BookModel.class,bookBinder );

        anchorBinder = new SearchAnchorBinder();
        adapter.register(AnchorModel.class,anchorBinder);
        adapter.register(EmptyLineBinder.EmptyModel.class,new EmptyLineBinder());
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        if(contentType!=5){
            empty_view.setType(2);
        }else {
            empty_view.setType(8);
        }
        refreshLayout.setOnRefreshListener(onRefreshListener);
        refreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        // Triggers onRefresh at once; before any search the key is null, so it just finishes the
        // refresh.
        refreshLayout.autoRefresh();
    }


    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            if(TextUtils.isEmpty(key)){
                refreshlayout.finishRefresh();
                return;
            }
            SearchActivity activity = (SearchActivity) getActivity();
            if(activity!=null){
                activity.search(key,true);
            }
        }
    };
    /**
     * Asks for the next page with the stored key; search ignores an empty key.
     */
    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            SearchActivity activity = (SearchActivity) getActivity();
            if(activity!=null){
                activity.search(key,false);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_chird;
    }

    /**
     * Stores the key for later refresh and load-more and for highlighting in both binders. init
     * true replaces the list; false appends the next page.
     */
    public  void setData(String key,SearchResultModel data,boolean init){
        this.key = key;
        bookBinder.setKey(key);
        anchorBinder.setKey(key);
        // Both indicators stop before the null check, so they stop even when no data arrives.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if(data==null)return;
        if(init)items.clear();
        List<BookModel> allBooks = new ArrayList<>();
        List<AnchorModel> allAnchor = new ArrayList<>();
        List<BookModel> shortBook = new ArrayList<>();
        List<BookModel> otherBook = new ArrayList<>();
        List<BookModel> novelBook = new ArrayList<>();
        // Books are split by listType: 0 goes to tab 2, 4 to tab 4, and anything else to tab 3.
        // For example, types 0, 4 and 2 put one book in each of those tabs, and all three in tab
        // 1.
        if(data.getBook()!=null&&data.getBook().getList()!=null){
            allBooks = data.getBook().getList();
            for (BookModel book:allBooks){
                if(book.getListType()==0){
                    shortBook.add(book);
                }else if(book.getListType()==4){
                    novelBook.add(book);
                }else {
                    otherBook.add(book);
                }
            }
        }
        if(data.getAnchor()!=null&&data.getAnchor().getList()!=null){
            allAnchor = data.getAnchor().getList();
        }

        switch (contentType){
            case 1:
                items.addAll(allAnchor);
                if(allBooks.size()>0){
                    // A separator row goes between anchors and books, only when there are books.
                    items.add(new EmptyLineBinder.EmptyModel());
                    items.addAll(allBooks);
                }
                break;
            case 2:
                items.addAll(shortBook);
                break;
            case 3:
                items.addAll(otherBook);
                break;
            case 4:
                items.addAll(novelBook);
                break;
            case 5:
                items.addAll(allAnchor);
                break;
            default:
                break;
        }
        adapter.notifyDataSetChanged();
        // The empty view shows when nothing is listed, counting rows kept from earlier pages.
        empty_view.setVisibility(items.size()>0?View.GONE:View.VISIBLE);
    }




}
