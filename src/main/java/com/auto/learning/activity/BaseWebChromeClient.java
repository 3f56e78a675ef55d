/*
 * Adds nothing to WebChromeClient: the constructor takes an Activity and keeps no reference to it.
 */
package com.auto.learning.activity;

import android.app.Activity;
import android.webkit.WebChromeClient;

/**
 * The web pages' chrome client of a screen; the screens override what they handle.
 */
public class BaseWebChromeClient extends WebChromeClient {

	public BaseWebChromeClient(Activity activity) {
	}
}
