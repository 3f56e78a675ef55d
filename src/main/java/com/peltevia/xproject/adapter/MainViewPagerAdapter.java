/*
 * Supplies a ViewPager with the fragments of a list the caller passes in, page i showing element
 * i. The list is kept by reference, so it stays shared with the caller.
 */
package com.peltevia.xproject.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the main screen, one fragment each, in list order.
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragmentList;

	public MainViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
		super(fm);
		this.fragmentList = fragmentList;
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentList.get(position);
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages, so the pager shows nothing instead of failing.
		return fragmentList == null ? 0 : fragmentList.size();
	}
}
