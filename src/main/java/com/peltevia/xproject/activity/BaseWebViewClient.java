/*
 * Extends WebViewClient so subclasses handle load and SSL errors through two abstract hooks that
 * run before the default handling. URLs holding "returnHome:" go to an optional listener. Asset
 * requests that carry a query or a fragment, or on API 14 an encoded space, are answered from the
 * app's assets via FileHelper.
 */
package com.peltevia.xproject.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.auto.learning.tools.FileHelper;

import java.io.IOException;
import java.io.InputStream;

public abstract class BaseWebViewClient extends WebViewClient{
	
	/**
	 * Holds at most one listener; while it is null, returnHome: URLs load as usual.
	 */
	private OnCustomerUrlLoadingListener mOnCustomerUrlLoadingListener=null;
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		int idx = url.indexOf("returnHome:");
		if (idx != -1) {
			Activity a = (Activity) view.getTag(view.getId());
			if (a == null) {
				view.getContext();
			}
			url.substring(0, idx + 1);
			// The whole URL is handed over, and returning true stops the WebView from loading it.
			if (mOnCustomerUrlLoadingListener!=null) {
				mOnCustomerUrlLoadingListener.onCustomerUrlLoading(view,url);
				return true;
			}
		}
		return super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		receivedError(view,errorCode,description,failingUrl);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		receivedSslError(view,handler,error);
		// The subclass hook runs first; the default implementation then cancels the load.
		super.onReceivedSslError(view, handler, error);
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public WebResourceResponse shouldInterceptRequest(WebView view,String url) {
		WebResourceResponse ret = super.shouldInterceptRequest(view, url);
		if (ret == null) {
			if ((url.contains("?")) || (url.contains("#"))
					|| (needsIceCreamSpaceInAssetUrlFix(url))) {
				Activity a = (Activity) view.getTag(view.getId());
				ret = generateWebResourceResponse(a, url);
			}
		}
		return ret;
	}
	
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private WebResourceResponse generateWebResourceResponse(Activity a,
			String url) {
		// Anything outside the asset folder, or an asset that fails to open, yields null and loads
		// as usual.
		if (url.startsWith("file:///android_asset/")) {
			String mimetype = FileHelper.getMimeType(url, a);
			try {
				InputStream io = FileHelper.getInputStreamFromUriString(url, a);
				return new WebResourceResponse(mimetype, "UTF-8", io);
			} catch (IOException e) {
			}
		}
		return null;
	}
	
	/**
	 * True only on API 14 and only for URLs containing '%20'.
	 */
	private static boolean needsIceCreamSpaceInAssetUrlFix(String url) {
		if (!url.contains("%20")) {
			return false;
		}
		switch (Build.VERSION.SDK_INT) {
		case Build.VERSION_CODES.ICE_CREAM_SANDWICH:
			return true;
		}
		return false;
	}
	
	public abstract void receivedSslError(WebView view, SslErrorHandler handler,
			SslError error);
	
	public abstract void receivedError(WebView view, int errorCode, String description,
			String failingUrl);
	
	public interface OnCustomerUrlLoadingListener{
		public void onCustomerUrlLoading(WebView view,String url);
	}
	
	
	public void addOnCustomerUrlLoadingListener(OnCustomerUrlLoadingListener onCustomerUrlLoadingListener) {
		this.mOnCustomerUrlLoadingListener=onCustomerUrlLoadingListener;
	}

}
