/*
 * Runs a three-page introductory swipe guide and then hands off to MainActivity. onCreate stores
 * the current date through SharePreHelper and raises two static first-run flags on
 * ActivityInfoHelper. It then keeps the three parcelable lists from the launching intent and
 * builds the ViewPager pages. MyPageChangeListener swaps the page-indicator drawables and tracks
 * the last selected page in currIndex. startButton forwards the three lists unchanged, under the
 * same extra keys, to MainActivity and closes this screen.
 */
package com.peltevia.xproject.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.auto.learning.R;
import com.peltevia.xproject.bean.ChannelGroupBean;
import com.peltevia.xproject.bean.DownLoadMusicBean;
import com.peltevia.xproject.bean.TVBean;
import com.peltevia.xproject.common.ActivityInfoHelper;
import com.peltevia.xproject.common.DateUtil;
import com.peltevia.xproject.sharetools.SharePreHelper;

import java.util.ArrayList;

/**
 * Pages are inflated with a null parent because the ViewPager attaches them itself in
 * instantiateItem; the annotation silences the lint warning for that.
 */
@SuppressLint("InflateParams")
public class NavigationActivity extends Activity {
	private ViewPager mViewPager;
	private ImageView mPage0;
	private ImageView mPage1;
	private ImageView mPage2;
	/**
	 * Starts at 0 to match the pager's initial page; onPageSelected compares it with the new
	 * position to pick a slide direction, then overwrites it.
	 */
	private int currIndex = 0;
	/**
	 * These three lists are never read here; they are only carried through to MainActivity in
	 * startButton.
	 */
	private ArrayList<ChannelGroupBean> channelInfoList;
	private ArrayList<DownLoadMusicBean> musicList;
	private ArrayList<TVBean> tvList;
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_navigation);
		SharePreHelper.setIsFirstStart(this, DateUtil.getCurrDate());
		ActivityInfoHelper.isFirstRun = true;
		ActivityInfoHelper.isFirstRunApp = true;
		initData();
		initUI();
	}
	
	private void initData() {
		Intent intent=getIntent();
		// getParcelableArrayListExtra yields null when the key is absent, and that null is
		// forwarded as-is by startButton.
		channelInfoList=intent.getParcelableArrayListExtra(
				"SPLASH_CHANEL_INFO");
		musicList=intent.getParcelableArrayListExtra("SPLASH_DOWN_MUSIC_ALL_INFO");
		tvList=intent.getParcelableArrayListExtra("SPLASH_TV_LIST_INFO");
	}
	
	private void initUI() {
		mViewPager = (ViewPager) findViewById(R.id.navi_viewpager);
		mViewPager.setOnPageChangeListener(new MyPageChangeListener());
		mPage0 = (ImageView) findViewById(R.id.navi_page0);
		mPage1 = (ImageView) findViewById(R.id.navi_page1);
		mPage2 = (ImageView) findViewById(R.id.navi_page2);
		
		LayoutInflater mLi = LayoutInflater.from(this);
		View view1 = mLi.inflate(R.layout.start_view1, null);
		View view2 = mLi.inflate(R.layout.start_view2, null);
		View view3 = mLi.inflate(R.layout.start_view3, null);
		
		// Declared final so the anonymous adapter can capture it; the adapter's positions index
		// straight into this fixed list of three pages.
		final ArrayList<View> views = new ArrayList<View>();
		views.add(view1);
		views.add(view2);
		views.add(view3);
		
		PagerAdapter npa = new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page View itself as its key, so an identity
				// comparison is enough.
				return view == object;
			}
			
			@Override
			public int getCount() {
				return views.size();
			}
			
			// The same three View objects are reused, so removing one here lets instantiateItem
			// add it again later.
			@Override
			public void destroyItem(View container, int position,
					Object object) {
				((ViewPager) container).removeView(views.get(position));
			}
			
			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(views.get(position));
				// only the last page shows the start button
				if (position==2){
					views.get(position).findViewById(R.id.btn_blue).setVisibility(View.VISIBLE);
				}else{
					views.get(position).findViewById(R.id.btn_blue).setVisibility(View.GONE);
				}
				return views.get(position);
			}
		};
		
		mViewPager.setAdapter(npa);
		
	}
	
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onPageSelected(int position) {
			Animation animation = null;
			// Example: swiping from page 0 to page 1 gives currIndex 0 == 1 - 1, so a slide from 0
			// to 1 is built, indicator 1 becomes page_now and 0 and 2 become page_blur.
			switch (position) {
			case 0:
				// Only indicators 0 and 1 are touched here, so indicator 2 is left as it was,
				// which is already blurred when arriving from page 1.
				mPage0.setImageDrawable(getResources().getDrawable(R.drawable.page_now));
				mPage1.setImageDrawable(getResources().getDrawable(R.drawable.page_blur));
				if (currIndex == position + 1) {
					// TranslateAnimation takes fromXDelta, toXDelta, fromYDelta and toYDelta in
					// pixels, here a horizontal move from 1 to 0.
					animation = new TranslateAnimation(position + 1, position,
							0, 0);
				}

				break;
			case 1:
				mPage1.setImageDrawable(getResources().getDrawable(R.drawable.page_now));
				mPage0.setImageDrawable(getResources().getDrawable(R.drawable.page_blur));
				mPage2.setImageDrawable(getResources().getDrawable(R.drawable.page_blur));
				if (currIndex == position - 1) {
					animation = new TranslateAnimation(position - 1, position,
							0, 0);
				} else if (currIndex == position + 1) {
					animation = new TranslateAnimation(position + 1, position,
							0, 0);
				}
				break;
			case 2:
				mPage2.setImageDrawable(getResources().getDrawable(R.drawable.page_now));
				mPage1.setImageDrawable(getResources().getDrawable(R.drawable.page_blur));
				if (currIndex == position - 1) {
					animation = new TranslateAnimation(position - 1, position,
							0, 0);
				} else if (currIndex == position + 1) {
					animation = new TranslateAnimation(position + 1, position,
							0, 0);
				}
				break;
			}

			// Updated only after the switch so that each branch compares against the previously
			// selected page.
			currIndex = position;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			// The duration is in milliseconds.
			animation.setDuration(300);
		}
	}
	
	/**
	 * Public with a single View parameter, the form Android requires for a method bound through a
	 * layout onClick attribute.
	 */
	public void startButton(View v) {  
		Intent intent = new Intent(this, MainActivity.class); 
		intent.putParcelableArrayListExtra("SPLASH_CHANEL_INFO",
				channelInfoList);
		intent.putParcelableArrayListExtra("SPLASH_DOWN_MUSIC_ALL_INFO",
				musicList);
		intent.putParcelableArrayListExtra("SPLASH_TV_LIST_INFO",
				tvList);
		startActivity(intent);
		// Finishing removes the guide from the back stack, so Back from MainActivity does not
		// return here.
		finish();
		// Called right after startActivity and finish so that the fade animations replace the
		// default transition.
		overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	}
}
