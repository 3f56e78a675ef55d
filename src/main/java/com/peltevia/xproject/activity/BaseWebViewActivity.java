/*
 * Runs a fixed start-up order for web screens: onCreate keeps the Application, then calls the
 * subclass's init and then its load. initWebView stores the WebView, creates the Handler, applies
 * the settings and attaches both clients. loadWebViewData relies on initWebView having run,
 * because the Handler is created there. getRootView and changeFont apply a typeface across a
 * layout tree.
 */
package com.peltevia.xproject.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.activity.BaseWebChromeClient;

/**
 * 有界面的并且有webview的activity
 */
@SuppressLint("NewApi")
public abstract class BaseWebViewActivity extends Activity {

	/**
	 * Null until initWebView runs; loadWebViewData skips the load while it is null.
	 */
	WebView mWebView;

	Application application;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = getApplication();
		init();
		load();
	}
	
	/**
	 * 初始化控件和变量
	 */
	public abstract void init();

	/**
	 * 加载数据
	 */
	public abstract void load();
	/**
	 * 初始化WebView
	 * 
	 * @param mWebView
	 * @param webViewClient
	 * @param webChromeClient
	 */
	@SuppressLint("SetJavaScriptEnabled")
	protected void initWebView(WebView mWebView, BaseWebViewClient webViewClient,
			BaseWebChromeClient webChromeClient) {

		this.mWebView = mWebView;

		// Bound to the looper of the calling thread, normally the main thread when called from
		// init. Before this call, loadWebViewData has no handler and fails.
		baseHandler=new Handler();
		mWebView.requestFocus();
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings mWebSettings = mWebView.getSettings();
		// 设置webview高速模式
		mWebSettings.setBlockNetworkImage(false);
		mWebSettings.setBlockNetworkLoads(false);

		// 设置webview支持js脚本
		mWebSettings.setJavaScriptEnabled(true);
		// 支持通过JS打开新窗口
		mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		// setCacheMode 设置缓存模式
		// LOAD_CACHE_ELSE_NETWORK
		// 只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
		// 没有缓存时才使用网络
		mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		mWebSettings.setAppCacheEnabled(true);
		// 设置webview屏幕自适应
		mWebSettings.setUseWideViewPort(false);
		mWebSettings.setLoadWithOverviewMode(false);

		// setRenderPriority 设置渲染优先级
		// RenderPriority.HIGH提高渲染优先级
		// RenderPriority.NORMAL正常优先级（默认）
		// RenderPriority.LOW降低渲染优先级
		mWebSettings.setRenderPriority(RenderPriority.NORMAL);

		// 设置存储模式
		mWebSettings.setDomStorageEnabled(true);

		// 是否使用内置的缩放机制
		mWebSettings.setBuiltInZoomControls(false);
		mWebSettings.setSupportZoom(false);

		// 使用file:///android_asset/时，可以访问其他/android_asset/的内容
		if (Build.VERSION.SDK_INT >= 16) {
			mWebSettings.setAllowFileAccessFromFileURLs(true);
		}

		// 启用数据库
		mWebSettings.setDatabaseEnabled(true);
		// 设置数据库路径
		String dir = getApplicationContext().getDir("database",
				Context.MODE_PRIVATE).getPath();
		mWebSettings.setDatabasePath(dir);

		// 添加自定义UA后缀
		mWebSettings.setUserAgentString(mWebSettings.getUserAgentString()
				+ ";native-android");
		mWebView.setWebViewClient(webViewClient);
		mWebView.setWebChromeClient(webChromeClient);
	}
	
	private Handler baseHandler;
	/**
	 * Can be called from any thread. The URL is loaded later on the handler's thread, the thread
	 * that ran initWebView.
	 */
	public final void loadWebViewData(final String data) {
		baseHandler.post(new Runnable() {
            @Override
            public void run() {
            	if (mWebView!=null) {
            		mWebView.loadUrl(data);
				}
            }
        });
	}
	
	/**
	 * 获取跟元素
	 */

	public View getRootView(Activity context) {
		// Returns the first child of the content frame, which is the root of the layout given to
		// setContentView, or null if none is set.
		return ((ViewGroup) context
				.findViewById(android.R.id.content)).getChildAt(0);

	}

	/**
	 * 设置样式
	 */

	public void changeFont(ViewGroup view, Typeface typeface) {
		// Text views take the typeface directly. LinearLayout, RelativeLayout and FrameLayout,
		// including subclasses such as ScrollView, are walked recursively; children of other
		// containers, such as list views, keep their font.
		int childCount = view.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View method = view.getChildAt(i);
			if (method instanceof TextView) {
				TextView textView = (TextView) method;
				textView.setTypeface(typeface);
			} else if (method instanceof Button) {
				Button button = (Button) method;
				button.setTypeface(typeface);
			} else if (method instanceof EditText) {
				EditText editText = (EditText) method;
				editText.setTypeface(typeface);
			} else if (method instanceof LinearLayout
					|| method instanceof RelativeLayout
					|| method instanceof FrameLayout) {
				changeFont((ViewGroup) method, typeface);
			}
		}
	}

}
