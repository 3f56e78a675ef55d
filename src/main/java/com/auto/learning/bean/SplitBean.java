package com.auto.learning.bean;

/**
 * One entry of a split list: its key and the text shown.
 */
public class SplitBean {
	private int key;
	private String value;

	public int getKey() {
		return key;
	}

	public void setKey(int key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
