/*
 * Builds a search screen that pages through five result categories, each shown by its own child
 * fragment under a sliding tab strip. initView wires the pull-to-refresh control, creates the
 * child fragments, then builds an adapter over them and hands it to the pager and tab strip. The
 * title array and the fragment list must stay the same length and in the same order, because the
 * adapter counts pages by one and fetches pages from the other.
 */
package com.auto.learning.ui.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseFragment;
import com.auto.learning.net.model.SearchResultModel;
import com.auto.learning.widget.EmptyView;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

import butterknife.BindView;

public class SearchFragment extends BaseFragment {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    @BindView(R.id.tablayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * String resource ids for the tab titles; position i here labels the fragment at position i in
     * mFragments.
     */
    private final int[] mTitles = {R.string.search_all, R.string.search_book, R.string.search_book_list, R.string.search_serial, R.string.search_anchor};
    private FragmentPagerAdapter adapter;
    /**
     * Filled once by initFragment; index i holds the child created with newInstance(i + 1), so
     * positions 0..4 map to arguments 1..5.
     */
    private ArrayList<SearchChirdFragment> mFragments = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        empty_view.setType(2);
        swipe_refresh.setColorSchemeResources(R.color.def_text_green_color);
        swipe_refresh.setOnRefreshListener(onRefreshListener);

        // The fragments must exist before the adapter is used, since getItem reads straight from
        // mFragments.
        initFragment();
        initAdapter();
        view_pager.setAdapter(adapter);
        // The tab strip builds its tabs from the pager's adapter, so the adapter is attached
        // first.
        tabLayout.setViewPager(view_pager);
        // With five pages, a limit of 4 on each side keeps every child fragment alive whichever
        // tab is showing.
        view_pager.setOffscreenPageLimit(4);
        view_pager.setCurrentItem(0);
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        SearchChirdFragment chirdFragment1 = SearchChirdFragment.newInstance(1);
        SearchChirdFragment chirdFragment2 = SearchChirdFragment.newInstance(2);
        SearchChirdFragment chirdFragment3 = SearchChirdFragment.newInstance(3);
        SearchChirdFragment chirdFragment4 = SearchChirdFragment.newInstance(4);
        SearchChirdFragment chirdFragment5 = SearchChirdFragment.newInstance(5);
        mFragments.add(chirdFragment1);
        mFragments.add(chirdFragment2);
        mFragments.add(chirdFragment3);
        mFragments.add(chirdFragment4);
        mFragments.add(chirdFragment5);
    }

    private void initAdapter() {
        // Uses the child fragment manager because these pages are nested inside this fragment.
        adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                // Counts pages by titles (5); getItem would throw for any position that has a
                // title but no fragment.
                return mTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getResources().getString(mTitles[position]);
            }
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }


    public void setSearResult(SearchResultModel resultModel) {
    }


    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
        }
    };
}
