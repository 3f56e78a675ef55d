package com.auto.learning.activity;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The web pages' chrome client: the page's title becomes the screen's title.
 */
public class BaseWebChromeClient extends WebChromeClient {
	protected final Activity activity;

	public BaseWebChromeClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		if (title != null && !title.startsWith("http")) {
			activity.setTitle(title);
		}
	}
}
