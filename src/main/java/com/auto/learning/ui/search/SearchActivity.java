/*
 * Runs the search screen: a query box with live suggestions, chips for stored search history, a
 * "guess you like" book list, and a five-tab pager of results. Typing goes through
 * onQueryTextChange to getSearchTip, which fills the suggestion list. Submitting, or tapping a
 * suggestion or history chip, goes to search. search hands the key to the presenter, which answers
 * through addSearchResult; that passes the same result to every tab fragment. Back and cancel
 * first hide the results panel and only a second press closes the screen. initView builds the
 * adapters and fragments, so it must run before any search or presenter callback.
 */
package com.auto.learning.ui.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.auto.learning.R;
import com.auto.learning.adapter.viewbinder.SearchBookBinder;
import com.auto.learning.mvp.MVPBaseActivity;
import com.auto.learning.net.model.BaseResponse;
import com.auto.learning.net.model.BookModel;
import com.auto.learning.net.model.SearchResultModel;
import com.auto.learning.net.retrofit.ApiManager;
import com.auto.learning.net.retrofit.ResponseObserver;
import com.auto.learning.net.retrofit.UIException;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.auto.learning.widget.EmptyView;
import com.auto.learning.widget.FlowLayout;
import com.auto.learning.widget.FontTextView;
import com.auto.learning.widget.recycle.WrapRecyclerView;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class SearchActivity extends MVPBaseActivity<SearchContract.View,SearchPresenter> implements SearchContract.View  {

    /**
     * Puts a null extra, so the query hint is null and an empty submit searches nothing.
     */
    public static void  StartActivity(Context context){
        StartActivity(context, null);
    }

    /**
     * hotSearch becomes the query hint, which an empty submit searches.
     */
    public static void  StartActivity(Context context, String hotSearch){
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(HOT_SEARCH, hotSearch);
        context.startActivity(intent);
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.search_view)
    SearchView search_view;

    @BindView(R.id.rl_search_history_container)
    RelativeLayout rl_search_history_container;
    @BindView(R.id.rl_search_like_container)
    RelativeLayout rl_search_like_container;

    @BindView(R.id.flow_search_history)
    FlowLayout flow_search_history;

    @BindView(R.id.recyclerview_like)
    WrapRecyclerView like_recyclerview;


    @BindView(R.id.tv_cancle)
    FontTextView tv_cancle;
    @BindView(R.id.img_clear_history)
    ImageView  img_clear_history;
    @BindView(R.id.list_search_hint)
    ListView list_search_hint;

    @BindView(R.id.scroll_history_and_hot)
    ScrollView scroll_history_and_hot;
    @BindView(R.id.fl_search_result)
    FrameLayout fl_search_result;
    @BindView(R.id.empty_view)
    EmptyView empty_view;

    @BindView(R.id.tablayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager view_pager;

    /**
     * With results showing, hides them and goes back to history and suggestions; otherwise closes
     * the screen. onBackPressed does the same.
     */
    @OnClick(R.id.tv_cancle)
    public void cancle_Click(){
        if(fl_search_result.getVisibility()==View.VISIBLE){
            fl_search_result.setVisibility(View.INVISIBLE);
        }else {
            finish();
        }
    }

    /**
     * Clears the stored history, then re-reads it; an empty or null list hides the history
     * container.
     */
    @OnClick(R.id.img_clear_history)
    public void clear_history(){
        SharedPreferencesUtils.celarSearchHistory(this);
        addHistoryTextView();
    }

    /**
     * Intent extra key for the hot search term that becomes the query hint.
     */
    private static final String HOT_SEARCH = "HOT_SEARCH";
    private LayoutInflater mInflater;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Tab title resources in the same order as the content types added in initFragment. getCount
     * returns this length (5), so both must stay the same size.
     */
    private final int[] mTitles=new int[]{R.string.search_all,R.string.search_book,R.string.search_book_list,R.string.search_serial,R.string.search_anchor};
    /**
     * Holds the fragment actually shown for each tab; addSearchResult pushes every result into all
     * of them.
     */
    private ArrayList<SearchChirdFragment> mFragments=new ArrayList<>();
    private MultiTypeAdapter likeAdapter;
    private Items items = new Items();
    private FragmentPagerAdapter adapter;
    private ArrayAdapter tipsAdapter;

    /**
     * Backing list of tipsAdapter. showSearchTips changes it in place because the adapter keeps
     * this same list object.
     */
    private ArrayList<String> searchHints  =  new ArrayList<>();
    /**
     * Replaced on every addHistoryTextView call by the stored history.
     */
    private ArrayList<String> searchHistorys  =  new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hidDefToolBar();
        setSupportActionBar(toolbar);

        mInflater = LayoutInflater.from(this);
        search_view.setIconifiedByDefault(false);
        // The hint comes from the intent and may be null.
        search_view.setQueryHint(getIntent().getStringExtra(HOT_SEARCH));
        search_view.setOnQueryTextListener(onQueryTextListener);
        // Clears the background of the SearchView's text plate, but only when that child view is
        // found.
        View  searchPlate = search_view.findViewById(R.id.search_plate);
        if(searchPlate!=null){
            searchPlate.setBackgroundColor(Color.TRANSPARENT);
        }

        // Draws the stored history before any typing.
        addHistoryTextView();
        tipsAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,searchHints);
        list_search_hint.setAdapter(tipsAdapter);
        list_search_hint.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                search(searchHints.get(i),true);
            }
        });


        likeAdapter  = new MultiTypeAdapter(items);
        likeAdapter.register(BookModel.class, new SearchBookBinder());
        like_recyclerview.setAdapter(likeAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        like_recyclerview.setLayoutManager(layoutManager);

        empty_view.setType(2);

        initFragment();
        initAdapter();

        view_pager.setAdapter(adapter);
        tabLayout.setViewPager(view_pager);
        // Keeps the four pages next to the current one alive. With five tabs, every fragment's
        // views and binders then exist when addSearchResult calls setData on all of them.
        view_pager.setOffscreenPageLimit(4);
        view_pager.setCurrentItem(0);

        // The answer arrives in addLikeBook.
        mPresenter.getUserLikeGuess();
    }

    // content types: 1 all, 2 book, 3 book list, 4 serial, 5 anchor
    private void initFragment(){
            SearchChirdFragment allFragment = SearchChirdFragment.newInstance(1);
            SearchChirdFragment bookFragment= SearchChirdFragment.newInstance(2);
            SearchChirdFragment bookListFragment = SearchChirdFragment.newInstance(3);
            SearchChirdFragment serialFragment = SearchChirdFragment.newInstance(4);
            SearchChirdFragment anchorFragment = SearchChirdFragment.newInstance(5);
            // Added in tab order, so positions 0 to 4 match mTitles.
            mFragments.add(allFragment);
            mFragments.add(bookFragment);
            mFragments.add(bookListFragment);
            mFragments.add(serialFragment);
            mFragments.add(anchorFragment);
    }

    private void  initAdapter(){
         adapter =new FragmentPagerAdapter(getSupportFragmentManager()){
             @Override
             public Fragment getItem(int position) {
                 return mFragments.get(position);
             }

             @Override
             public Object instantiateItem(ViewGroup container, int position) {
                 // super.instantiateItem can return a fragment the FragmentManager already holds,
                 // for example one restored after recreation, instead of the one from getItem.
                 // Storing it keeps addSearchResult writing to the fragment on screen.
                 SearchChirdFragment fragment = (SearchChirdFragment) super.instantiateItem(container, position);
                 mFragments.set(position, fragment);
                 return fragment;
             }

             @Override
             public int getCount() {
                 return mTitles.length;
             }

             @Override
             public CharSequence getPageTitle(int position) {
                 return getResources().getString(mTitles[position]);
             }
         };
    }

    /**
     * Rebuilds the history chips from storage. Each chip, when tapped, starts a new search with
     * its trimmed text.
     */
    private void addHistoryTextView(){

        searchHistorys = SharedPreferencesUtils.getSearchHistory(this);
        if(searchHistorys!=null&&searchHistorys.size()>0){
            rl_search_history_container.setVisibility(View.VISIBLE);
            // Cleared before re-adding, so repeated calls do not stack duplicate chips.
            flow_search_history.removeAllViews();
            for(String str:searchHistorys){
                if(TextUtils.isEmpty(str))continue;
                final  FontTextView textView = (FontTextView) mInflater.inflate(R.layout.item_search_tv, flow_search_history, false);
                textView.setText(str);
                flow_search_history.addView(textView);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        search(textView.getText().toString().trim(),true);
                    }
                });
            }
        }else {
            // Null or empty history hides the whole history block.
            rl_search_history_container.setVisibility(View.GONE);
        }

    }

    /**
     * Replaces the suggestion rows with the given strings and redraws the list.
     */
    public  void  showSearchTips(List<String> strings){
        searchHints.clear();
        searchHints.addAll(strings);
        tipsAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a one-shot stream per call. The key is emitted, held 200 ms by debounce, and then
     * switchMap calls the tips API. The answer comes back through schedulersTransformer to
     * onSuccess. Failures reach the empty onFail, so the previous suggestions stay.
     */
    private void getSearchTip(final String key){
        if(TextUtils.isEmpty(key))return;
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                e.onNext(key);
            }
        }).debounce(200, TimeUnit.MILLISECONDS).switchMap(new Function<String, Observable<BaseResponse<ArrayList<String>>>>() {
            @Override
            public Observable<BaseResponse<ArrayList<String>>> apply(String keyword) throws Exception {
                return ApiManager.getInstance().getService().getSearchTips(keyword);
            }
        }).compose(ApiManager.<BaseResponse<ArrayList<String>>>schedulersTransformer())
                .subscribe(new ResponseObserver<ArrayList<String>>() {
                    @Override
                    public void onSuccess(ArrayList<String> strings) {
                       showSearchTips(strings);
                    }

                    @Override
                    public void onFail(UIException exception) {

                    }

                    @Override
                    public void onStart(Disposable d) {
                    }
                });
    }

    // init: true starts a new search, false loads the next page
    public void search(String key,boolean init){
        if(!TextUtils.isEmpty(key)){
            search_view.setQuery(key,false);
            // Clearing the hint means a later empty submit finds an empty hint and does nothing,
            // instead of repeating the hot search term.
            search_view.setQueryHint("");
            list_search_hint.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(search_view.getWindowToken(),0);

            fl_search_result.setVisibility(View.VISIBLE);
            // searchKey takes no key, so the key is handed to the presenter first.
            mPresenter.setKey(key);
            mPresenter.searchKey(init);
            // Every call stores the key and redraws the chips, including load-more calls with init
            // false.
            SharedPreferencesUtils.saveSearchHistory(this,key);
            addHistoryTextView();
        }
    }



    /**
     * On submit with an empty box, the hint is searched. So a screen opened with a hot term
     * searches that term, while a null or cleared hint does nothing.
     */
    public SearchView.OnQueryTextListener onQueryTextListener  = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            if(!TextUtils.isEmpty(query)){
                 search(query,true);
                 list_search_hint.setVisibility(View.GONE);
            }else {
                if(!TextUtils.isEmpty(search_view.getQueryHint())){
                    search(search_view.getQueryHint().toString(),true);
                    list_search_hint.setVisibility(View.GONE);
                }
            }
            // Returning false leaves the SearchView's own submit handling in place.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Empty text hides the suggestion list; any other text shows it and asks for new
            // suggestions.
            if (TextUtils.isEmpty(newText)){
                list_search_hint.setVisibility(View.GONE);
            }else {
                list_search_hint.setVisibility(View.VISIBLE);
                getSearchTip(newText);
            }
            return false;
        }
    };

    @Override
    public void onBackPressed() {
        if(fl_search_result.getVisibility()==View.VISIBLE){
            fl_search_result.setVisibility(View.INVISIBLE);
        }else {
            finish();
        }
    }

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter();
    }


    @Override
    public void addSearchResult(String key,SearchResultModel searchResultModel,boolean refresh) {
        // Every tab gets the same result and keeps only its own content type.
        for (SearchChirdFragment fragment:mFragments){
            fragment.setData(key,searchResultModel,refresh);
        }
    }

    @Override
    public void showError(com.auto.learning.net.retrofit.UIException e) {
        super.showError(e);
    }

    @Override
    public void addLikeBook(List<BookModel> bookModels) {
       // A non-empty list replaces the shown books; null or empty hides the "guess you like"
       // block.
       if(bookModels!=null&&bookModels.size()>0){
            items.clear();
            items.addAll(bookModels);
            likeAdapter.notifyDataSetChanged();
       }else {
           rl_search_like_container.setVisibility(View.GONE);
       }
    }
}
