/*
 * Immutable: key, keyEn and value are fixed at construction and only read afterwards, and nothing
 * here requires any of them to be non-null.
 */
package com.auto.learning.bean.newversion;

/**
 * One titled part of a book's description.
 */
public class AboutBean {
	private String key;
	private String keyEn;
	private String value;

	public AboutBean(String key, String keyEn, String value) {
		this.key = key;
		this.keyEn = keyEn;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getKeyEn() {
		return keyEn;
	}

	public String getValue() {
		return value;
	}
}
