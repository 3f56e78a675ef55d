/*
 * Hosts two CommentFragment pages in a ViewPager, with a SlidingTabLayout as the tab strip.
 * initView builds both fragments and fills mFragments, then attaches the adapter. The adapter
 * serves pages from mFragments and titles from mTitles by the same index, so the two must keep the
 * same order and length. The tab layout is linked to the pager only after the adapter is set.
 */
package com.auto.learning.ui.my.comment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseActivity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class CommentActivity extends BaseActivity {

    SlidingTabLayout tabLayout;
    ViewPager view_pager;

    /**
     * These are the title resources in page order. getCount reads this array's length, so
     * mFragments needs an entry for each title, or getItem fails with an index error.
     */
    private final int[] mTitles = {R.string.sended, R.string.received};
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Created when the field is initialised, before initView fills mFragments. It only reads the
     * list when the pager asks for pages after setAdapter.
     */
    private FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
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

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.my_comment));
        // The type passed here is stored in the fragment's arguments and, in the fragment, sent
        // with every request and given to the row binder.
        CommentFragment sendedFragment = CommentFragment.newInstance(1);//发出的评论
        CommentFragment receivedFragment = CommentFragment.newInstance(2);//收到的评论
        mFragments.add(sendedFragment);
        mFragments.add(receivedFragment);
        view_pager.setAdapter(adapter);
        view_pager.setCurrentItem(0);
        tabLayout.setViewPager(view_pager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }
}
