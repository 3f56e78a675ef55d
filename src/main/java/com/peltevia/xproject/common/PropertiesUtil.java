/*
 * Loads key and value settings from a raw resource into a Properties subclass. readProperties
 * builds one, and getString reads from it with a fallback.
 */
package com.peltevia.xproject.common;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * Settings read from a properties file under res/raw.
 */
public class PropertiesUtil extends Properties {

	public String getString(String key, String defaultValue) {
		return getProperty(key, defaultValue);
	}

	/** The entries of the raw resource resId; none when it can't be read. */
	public static PropertiesUtil readProperties(Context context, int resId) {
		PropertiesUtil properties = new PropertiesUtil();
		try {
			InputStream in = context.getResources().openRawResource(resId);
			try {
				properties.load(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// Any failure, a missing resource included, is printed and swallowed, so the caller
			// gets an empty set and every getString returns its default.
			e.printStackTrace();
		}
		return properties;
	}
}
