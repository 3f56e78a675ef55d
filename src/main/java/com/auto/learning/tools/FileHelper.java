/*
 * Serves asset files to web views. getMimeType guesses a type from the url's extension.
 * getInputStreamFromUriString turns an asset url into an asset path and opens it.
 */
package com.auto.learning.tools;

import android.app.Activity;
import android.webkit.MimeTypeMap;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads file:///android_asset/ urls for the web views.
 */
public class FileHelper {
	private static final String ASSET_PREFIX = "file:///android_asset/";

	public static String getMimeType(String url, Activity activity) {
		String ext = MimeTypeMap.getFileExtensionFromUrl(url);
		// Lowercased so "PNG" matches "png". A missing or unknown extension gives "text/plain".
		String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
		return type == null ? "text/plain" : type;
	}

	public static InputStream getInputStreamFromUriString(String url, Activity activity) throws IOException {
		String path = url.startsWith(ASSET_PREFIX) ? url.substring(ASSET_PREFIX.length()) : url;
		int query = path.indexOf('?');
		if (query >= 0) {
			path = path.substring(0, query);
		}
		return activity.getAssets().open(path);
	}
}
