package com.peltevia.xproject.common;

import android.content.Context;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;

public class CookiesUtil {

	private static String TAG = CookiesUtil.class
			.getSimpleName();
	private static CookieStore cookieStore = null;
	private static Object lockObject = new Object();

	public static CookieStore getCookieStoreCopy() {
		CookieStore copyCookies = new BasicCookieStore();
		if (cookieStore != null) {
			List<Cookie> cookies = cookieStore.getCookies();
			for (int i = 0; i < cookies.size(); i++) {
				copyCookies.addCookie(cookies.get(i));
			}
			return copyCookies;
		} else{
			return copyCookies;
		}
	}

	public static void saveCookieStore(CookieStore newCookieStore) {
		synchronized (lockObject) {
			cookieStore = newCookieStore;
		}
	}

	/**
	 * Copies the stored HTTP cookies into the WebView cookie manager,
	 * for both the bare domain and its https:// form.
	 */
	public static void setWebViewCookies(Context context) {
		CookieSyncManager mCookieSyncManager = CookieSyncManager
				.createInstance(context);
		mCookieSyncManager.sync();
		CookieManager mCookieManager = CookieManager.getInstance();
		mCookieManager.setAcceptCookie(true);

		String cookiesStr = "";
		String cookiesDomain = "";
		CookieStore store = CookiesUtil.getCookieStoreCopy();
		List<Cookie> cookies = store.getCookies();
		for (int i = 0; i < cookies.size(); i++) {
			// Every cookie is rewritten with the site root as its path, whatever path it had. For
			// example, a cookie named sid with value abc becomes "sid=abc; path=/".
			cookiesStr = cookies.get(i).getName() + "="
					+ cookies.get(i).getValue() + "; path=/";
			cookiesDomain = cookies.get(i).getDomain();
			mCookieManager.setCookie(cookies.get(i).getDomain(), cookiesStr);

			cookiesDomain = "https://" + cookiesDomain;
			mCookieManager.setCookie(cookiesDomain, cookiesStr);
		}

		Log.d("HttpCookies", "WebKit Cookies domain:" + cookiesDomain);
		String cookie = mCookieManager.getCookie(cookiesDomain);
		Log.d("HttpCookies", "WebKit Cookies set:" + (cookie != null));
		CookieSyncManager.getInstance().sync();
	}
}
