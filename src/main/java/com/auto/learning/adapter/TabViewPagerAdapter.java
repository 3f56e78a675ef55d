/*
 * Feeds a ViewPager with the given fragments and a parallel title array, pairing page i with
 * fragments[i] and titles[i]. The page count comes from the fragment list alone.
 */
package com.auto.learning.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The pages of a tabbed screen, one fragment per title.
 */
public class TabViewPagerAdapter extends FragmentPagerAdapter {
	private final ArrayList<Fragment> fragments;
	private final String[] titles;

	public TabViewPagerAdapter(FragmentManager fm, Context context, ArrayList<Fragment> fragments, String[] titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Missing or short titles give a null title instead of an exception, e.g. three fragments
		// and two titles leave the third page untitled.
		return titles != null && position < titles.length ? titles[position] : null;
	}
}
