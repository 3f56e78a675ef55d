/*
 * Shows help in two ways: a three-page ViewPager with one indicator dot per page, and a WebView
 * loading a bundled HTML page. The pages are inflated once and reused. The page listener
 * highlights the dot at the selected index, so pList and vList must stay the same length and
 * order.
 */
package com.peltevia.xproject.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.auto.learning.R;

import java.util.ArrayList;
import java.util.List;

public class HowToUseActivity extends BaseActivity{

	private ViewPager viewPager;
	
	private List<ImageView> pList;
	private List<View> vList;//要展示的viewList
	private View v1,v2,v3;
	
	private ImageView p1,p2,p3;
	
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_howtouse);
		setTitle("帮助");
		initUI();
		setAllFont(this);
	}
	
	private void initUI()
	{
		viewPager = (ViewPager)findViewById(R.id.ac_howtouse_viewpager);
		
		p1 = (ImageView) findViewById(R.id.ac_point1);
		p2 = (ImageView) findViewById(R.id.ac_point2);
		p3 = (ImageView) findViewById(R.id.ac_point3);
		
		webView = (WebView)findViewById(R.id.webview);
		
		pList = new ArrayList<ImageView>();
		pList.add(p1);
		pList.add(p2);
		pList.add(p3);
		
		LayoutInflater mInflater = LayoutInflater.from(this); 
		v1 = mInflater.inflate(R.layout.howtouse_01, null);
		v2 = mInflater.inflate(R.layout.howtouse_02, null);
		v3 = mInflater.inflate(R.layout.howtouse_03, null);
		vList = new ArrayList<View>();
		vList.add(v1);
		vList.add(v2);
		vList.add(v3);
		
		// Works with the pre-inflated views: instantiateItem adds the page view and returns that
		// same view as its key, isViewFromObject matches by identity, and destroyItem removes it
		// from the pager.
		PagerAdapter adapter = new PagerAdapter() {
			
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}
			
			@Override
			public int getCount() {
				return vList.size();
			}
			
			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager)container).removeView(vList.get(position));
			}
			
			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager)container).addView(vList.get(position));
				return vList.get(position);
			}
		};
		
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new MyOnpageListener());
		
		// Loaded from the app's assets with JavaScript enabled.
		String baseUrl =  "file:///android_asset/help/help.html";
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(baseUrl);
		
	}
	
	class MyOnpageListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		/**
		 * Sets the dot at the selected index to the current-page image and all others to the
		 * blurred one.
		 */
		@Override
		public void onPageSelected(int arg0) {
			for (int i = 0; i < pList.size(); i++) {
				if (i == arg0) {
					pList.get(i).setImageResource(R.drawable.page_now);
				}else {
					pList.get(i).setImageResource(R.drawable.page_blur);
				}
			}
		}
		
	};
	
}
