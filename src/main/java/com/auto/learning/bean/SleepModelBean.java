/*
 * Immutable timer choice that pairs a time text with an int type, both fixed at construction.
 */
package com.auto.learning.bean;

/**
 * One choice of the sleep timer.
 */
public class SleepModelBean {
	private String time;
	private int type;

	public SleepModelBean(String time, int type) {
		this.time = time;
		this.type = type;
	}

	public String getTime() {
		return time;
	}

	public int getType() {
		return type;
	}
}
