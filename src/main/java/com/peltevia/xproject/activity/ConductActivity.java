/*
 * Shows a promotion page in a WebView for the id passed in by the caller. onCreate sets up the
 * WebView first, then initData reads the "id" extra and showWebView loads the page. This order is
 * needed because the view must exist before the URL is loaded.
 */
package com.peltevia.xproject.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.auto.learning.R;
import com.auto.learning.utils.AES;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ConductActivity extends BaseActivity {

	private WebView webView;

	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setViewInLine(R.layout.activity_conduct);
		setTitle("活动宣传");

		initUI();
		initData();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initUI() {
		webView = (WebView) findViewById(R.id.ac_conduct_webview);

		// JavaScript is enabled so the page's scripts run, and a default WebChromeClient is
		// attached.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
	}

	private void initData() {
		Intent intent = getIntent();

		id = intent.getStringExtra("id");
		String title = intent.getStringExtra("title");
		if (title != null && !title.equals("")) {
		}

		showWebView();

	}

	@SuppressLint("SetJavaScriptEnabled")
	private void showWebView(){
		// 显示网页
		String url="";
		try {
			// The id is AES-encrypted and URL-encoded before it goes into the query. If encoding
			// throws, the stack trace is printed and the empty url is loaded.
			url = "http://api.sample-host.example/webview/press-book-detail?id=" + URLEncoder.encode(AES.encrypt(id), "UTF-8");
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		webView.loadUrl(url);

	}

}
