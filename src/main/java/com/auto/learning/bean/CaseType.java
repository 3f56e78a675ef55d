/*
 * Value holder for a button: drawable is a resource id, and the click listener is held by
 * reference together with whatever it captures.
 */
package com.auto.learning.bean;

import android.view.View;

/**
 * One button of a type row: its background, text and click.
 */
public class CaseType {
	private int drawable;
	private String text;
	private View.OnClickListener click;

	public int getDrawable() {
		return drawable;
	}

	public String getText() {
		return text;
	}

	public View.OnClickListener getClick() {
		return click;
	}
}
