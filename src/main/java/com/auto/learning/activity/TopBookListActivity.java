/*
 * Shows one book category in a swipeable pager with a sliding tab strip, built on the first
 * onStart from the "type" and "bean" intent extras. A category whose type id is -3 gets a single
 * VideoPageFragment and the tab strip is hidden. Any other category, or a missing bean, gets two
 * TopBookListFragment pages with types 2 and 1. The activity listens on the "m_play_stute" bus
 * from content setup until onDestroy and passes each play-state event to both list fragments.
 * Login results, from onActivityResult or from the handle, refresh whichever list fragments are
 * attached.
 */
package com.auto.learning.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.auto.learning.R;
import com.auto.learning.adapter.TabViewPagerAdapter;
import com.auto.learning.base.BaseActivity;
import com.auto.learning.net.model.BookOptionModel;
import com.auto.learning.bean.ResponeResult;
import com.auto.learning.event.EventBus;
import com.auto.learning.event.Handle;
import com.auto.learning.event.LoginSuccessEvent;
import com.auto.learning.fragment.TopBookListFragment;
import com.auto.learning.fragment.VideoPageFragment;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.thread.pool.Pool;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TemporaryVariable;
import com.auto.learning.view.CustomViewPager;
import com.auto.learning.view.SlidingTabLayout;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import java.util.ArrayList;

/**
 * 按书籍分类展示的书单页，带标签切换
 */
public class TopBookListActivity extends BaseActivity {
	/**
	 * Pages in tab order, handed to the adapter in initView together with mTabTitle, so both must
	 * have the same length.
	 */
	private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
	private TopBookListFragment weekBookListFragment;

	private TopBookListFragment monthBookListFragment;

	private VideoPageFragment videoPageFragment;
	private CustomViewPager viewPager;

	/**
	 * Titles for the two list pages; initView replaces them with a one-entry array when only the
	 * video page is built, which keeps the titles matched to fragmentList.
	 */
	private String[] mTabTitle = new String[] {"\u6700\u65b0\u4e0a\u67b6", "\u5c0f\u7f16\u63a8\u8350"};
	/**
	 * initView overwrites this with the "type" extra, so it becomes null when the intent lacks
	 * that extra.
	 */
	String type = "2";

	SlidingTabLayout sliding_tabs;

	BookOptionModel bean;


	@Override
	protected void initContentView(Bundle savedInstanceState) {
		// Registering here pairs with unRegisterEvent in onDestroy; the push onto
		// TemporaryVariable.activities is likewise undone there.
		setContentView(R.layout.top_booklist_activity_not_search);
		registerEvent();
		TemporaryVariable.activities.push(this);
	}

	@Override
	protected void userHandleMessage(Message msg) {

	}

	/**
	 * 播放状态修改
	 */
	@Subscribe
	public void onEventPlayStute(Boolean isPlaying) {
		// Both list fragments stay null when the video page is shown or before initView has run,
		// so each call is guarded.
		if(weekBookListFragment != null){
			weekBookListFragment.onEventPlayStute(isPlaying);
		}
		if(monthBookListFragment != null){
			monthBookListFragment.onEventPlayStute(isPlaying);
		}
	}


	@Override
	protected void onDestroy() {
		TemporaryVariable.activities.removeElement(this);
		unRegisterEvent();
		super.onDestroy();
	}

	public void registerEvent() {
		EventBus.getEventBus("m_play_stute", ThreadEnforcer.MAIN).register(this);
	}

	public void unRegisterEvent() {
		EventBus.getEventBus("m_play_stute", ThreadEnforcer.MAIN).unregister(this);
	}

	private void initView(){
		sliding_tabs = (SlidingTabLayout)findViewById(R.id.sliding_tabs);

		Intent intent = getIntent();

		type = intent.getStringExtra("type");
		bean = (BookOptionModel)intent.getSerializableExtra("bean");
		if(bean != null)
			setTitle(bean.getTypeName());
		// With a null bean the title is left unchanged and both list fragments skip setBookType,
		// though setBookTypeBean still receives null.
		if(bean != null && (bean.getTypeId()==-3)) {
			videoPageFragment = new VideoPageFragment();
			fragmentList.add(videoPageFragment);
			mTabTitle = new String[] {"xx"};
			sliding_tabs.setVisibility(View.GONE);
		}else {
			weekBookListFragment = new TopBookListFragment();
			weekBookListFragment.setType(2);
			if(bean != null)
				weekBookListFragment.setBookType(bean.getTypeId());
			weekBookListFragment.setBookTypeBean(bean);

			monthBookListFragment = new TopBookListFragment();
			monthBookListFragment.setType(1);
			if(bean != null)
				monthBookListFragment.setBookType(bean.getTypeId());
			monthBookListFragment.setBookTypeBean(bean);

			fragmentList.add(weekBookListFragment);
			fragmentList.add(monthBookListFragment);
		}
		viewPager = (CustomViewPager) findViewById(R.id.activity_main_viewpager);

		// An isSplit value of 2 turns off swiping between pages here and, further down, selects
		// the text-and-image tab layout with the split shown.
		if(bean != null && bean.getIsSplit() == 2) {
			viewPager.setScanScroll(false);
		}




		TabViewPagerAdapter adapter = new TabViewPagerAdapter(getSupportFragmentManager(),this, fragmentList, mTabTitle);

		viewPager.setOffscreenPageLimit(0);
		viewPager.setAdapter(adapter);

		if(bean != null && bean.getIsSplit() == 2) {
			sliding_tabs.setShowSplit(true);
			sliding_tabs.setCustomTabView(R.layout.tab_text_image_1,R.id.tv_tab_content,R.color.main_green_color,R.color.main_grake_color,R.id.image_tab);
		}else {
			sliding_tabs.setCustomTabView(R.layout.tab_text_1,R.id.tv_tab_content,R.color.main_green_color,R.color.main_grake_color);
		}
		sliding_tabs.setDistributeEvenly(true);
		sliding_tabs.setViewPager(viewPager);
	}
	/**
	 * Makes initView run only on the first onStart; without it, each restart would append more
	 * fragments to fragmentList.
	 */
	boolean isShow = true;

	@Override
	protected void onStart() {
		super.onStart();
		if (isShow) {
			isShow = false;
			initView();
		}
		// Runs on every start and relies on initView having already assigned sliding_tabs.
		sliding_tabs.setSelectedIndicatorColors(getResources().getColor(R.color.black));
		sliding_tabs.setBackgroundColor(getResources().getColor(R.color.black));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// login2 runs on a Pool thread and gets handle, so its outcome comes back as messages on
		// the handle; the 204 branch instead posts LoginSuccessEvent and refreshes the lists
		// directly.
		if(requestCode == 100 && resultCode == 203 && data != null) {
				Pool.getPool().execute(new Runnable() {
					@Override
					public void run() {
						HttpRequestHelper.login2(TopBookListActivity.this, data.getStringExtra("userId"), data
								.getStringExtra("nickName"), data.getStringExtra("headImgUrl"), data
								.getBooleanExtra("isweixin",
								false), data.getIntExtra("needGotoBunding", 0), handle);
					}
				});
		}else if(requestCode == 100 && resultCode == 204){
			EventBus.getEventBus("login_refreshUI").post(new LoginSuccessEvent());
			// The isAdded check skips fragments the pager has not attached yet.
			if (weekBookListFragment != null && weekBookListFragment.isAdded()) {
				weekBookListFragment.refreshUIData();
			}
			if (monthBookListFragment != null && monthBookListFragment.isAdded()) {
				monthBookListFragment.refreshUIData();
			}
		}
	}

	private Handle handle = new Handle(this) {

		@Override
		public void handleMessage(Message msg) {
			// For 18, the lists refresh only if msg.obj holds a ResponeResult; 19 calls toString
			// on msg.obj, so it must be non-null; any other what value is ignored.
			switch (msg.what) {
				// 登录成功
				case 18:
					CommonMethod.makeNotice(TopBookListActivity.this, getString(R.string.user_login_success));
					ResponeResult login_result = (ResponeResult) msg.obj;
					if(login_result != null){
						EventBus.getEventBus("login_success_refreshUI").post(login_result);
						if (weekBookListFragment != null && weekBookListFragment.isAdded()) {
							weekBookListFragment.refreshUIData();
						}
						if (monthBookListFragment != null && monthBookListFragment.isAdded()) {
							monthBookListFragment.refreshUIData();
						}
					}
					break;
				// 登录失败
				case 19:
					CommonMethod.makeNotice(TopBookListActivity.this, msg.obj.toString());
					break;
			}
		}
	};

}
