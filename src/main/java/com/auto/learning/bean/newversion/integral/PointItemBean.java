/*
 * Immutable row: icon is a resource id and text the name, and value is the points kept as a string
 * so it is shown as given.
 */
package com.auto.learning.bean.newversion.integral;

/**
 * One way of earning points: icon, name and points.
 */
public class PointItemBean {
	private int icon;
	private String text;
	private String value;

	public PointItemBean(int icon, String text, String value) {
		this.icon = icon;
		this.text = text;
		this.value = value;
	}

	public int getIcon() {
		return icon;
	}

	public String getText() {
		return text;
	}

	public String getValue() {
		return value;
	}
}
