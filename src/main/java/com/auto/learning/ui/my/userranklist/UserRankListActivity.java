/*
 * Hosts two tabbed ranking lists, the day list and the total list. Each tab is a
 * UserRankListFragment built in initView with rank type 1 or 2. The fragments must be added to
 * mFragments before the adapter is attached, because the adapter reads pages from that list and
 * its count from mTitles.
 */
package com.auto.learning.ui.my.userranklist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseActivity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class UserRankListActivity extends BaseActivity {

    SlidingTabLayout tabLayout;
    ViewPager view_pager;

    /**
     * Tab titles in page order; index 0 is the day tab and index 1 the total tab.
     */
    private final int[] mTitles = {
            R.string.day_rank, R.string.total_rank
    };
    private ArrayList<Fragment> mFragments = new ArrayList<>();


    private FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }


        @Override
        public int getCount() {
            // The count comes from mTitles, so mFragments must hold one fragment per title or
            // getItem fails for a missing index.
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getResources().getString(mTitles[position]);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_ranklist;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.listen_time_ranklist));
        UserRankListFragment fragment_Day,fragment_Total;
        // The list order must match mTitles: rank type 1 under the first title, 2 under the
        // second.
        fragment_Day = UserRankListFragment.newInstance(1);
        fragment_Total = UserRankListFragment.newInstance(2);
        mFragments.add(fragment_Day);
        mFragments.add(fragment_Total);
        view_pager.setAdapter(adapter);
        view_pager.setCurrentItem(0);
        // Called after the pager has its adapter, since the tab layout builds its tabs from the
        // pager's pages.
        tabLayout.setViewPager(view_pager);
    }

}
