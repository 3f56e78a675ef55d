/*
 * Describes one choice in a skin picker: a resource id for its preview, the text shown and a tag
 * naming the theme it applies.
 */
package com.peltevia.xproject.bean;

/**
 * One skin offered for choosing: its picture, text and theme tag.
 */
public class SkinBean {
	private int resId;
	private String text;
	private String tag;

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
