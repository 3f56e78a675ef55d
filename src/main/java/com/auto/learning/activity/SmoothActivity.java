/*
 * Builds a ViewPager of full-screen fragments and records in the "isFirst" preference that this
 * screen has been shown. One fragment is made per entry in mTabTitle: entries with an image
 * resource at the same index in imageUrls get a SmoothFragment, and the rest get a
 * SmoothBookListFragment. With the single empty title and empty image array defined here, the
 * pager holds one SmoothBookListFragment.
 */
package com.auto.learning.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.auto.learning.R;
import com.auto.learning.adapter.TabViewPagerAdapter;
import com.auto.learning.fragment.SmoothBookListFragment;
import com.auto.learning.fragment.SmoothFragment;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.auto.learning.view.SlidingTabLayout;

import java.util.ArrayList;

public class SmoothActivity extends FragmentActivity {
	private ViewPager viewPager;
	private ArrayList<Fragment> fragmentArrayList = new ArrayList<Fragment>();
	private SlidingTabLayout smooth_sliding_tabs;
	/**
	 * The number of pages comes from this array's length; imageUrls supplies resource ids for the
	 * first pages only.
	 */
	private String[] mTabTitle = { "" };
	private int[] imageUrls = {};

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.smooth_activity);
		initView();
	}

	private void initView() {
		// Written as soon as the screen opens, before any fragment is built.
		SharedPreferencesUtils.setParam(SmoothActivity.this, "isFirst", false);

		for (int i = 0; i < mTabTitle.length; i++) {
			if (i < imageUrls.length) {
				SmoothFragment smoothFragment = new SmoothFragment();
				smoothFragment.setResId(imageUrls[i]);
				fragmentArrayList.add(smoothFragment);
			} else {
				fragmentArrayList.add(new SmoothBookListFragment());
			}
		}
		smooth_sliding_tabs = (SlidingTabLayout) findViewById(R.id.smooth_sliding_tabs);
		// The tab strip is hidden but is still wired to the pager below, so showing it needs only
		// a visibility change.
		smooth_sliding_tabs.setVisibility(View.GONE);// 控制导航条 是否显示
		TabViewPagerAdapter adapter = new TabViewPagerAdapter(
				getSupportFragmentManager(), this, fragmentArrayList,
				mTabTitle);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// The limit equals the page count, so every page stays alive.
		viewPager.setOffscreenPageLimit(mTabTitle.length);
		viewPager.setAdapter(adapter);
		smooth_sliding_tabs = (SlidingTabLayout) findViewById(R.id.smooth_sliding_tabs);
		smooth_sliding_tabs.setCustomTabView(R.layout.tab_text,
				R.id.tv_tab_content, R.color.main_green_color,
				R.color.main_grake_color);
		smooth_sliding_tabs.setDistributeEvenly(true); // 设置Tab均分
		smooth_sliding_tabs.setViewPager(viewPager);
		smooth_sliding_tabs.setSelectedIndicatorColors(getResources().getColor(
				R.color.black));
		smooth_sliding_tabs.setBackgroundColor(getResources().getColor(
				R.color.black));
	}
}
