/*
 * The fields are public and can be read or set directly; only apkUrl also has a getter. It is
 * Serializable so the offer can be passed whole.
 */
package com.auto.learning.bean;

import java.io.Serializable;

/**
 * A newer version on offer: its code, what is new, and where and how big its apk is.
 */
public class VersionInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public int code;
	public String verContent;
	public String apkUrl;
	public int apkSize;

	public String getApkUrl() {
		return apkUrl;
	}
}
