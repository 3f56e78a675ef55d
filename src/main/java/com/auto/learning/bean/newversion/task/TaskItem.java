/*
 * Read-only daily task with a name, describe, an icon given as text, points as an int and finished
 * as a boolean; nothing here sets the fields.
 */
package com.auto.learning.bean.newversion.task;

/**
 * One task of the day and its points.
 */
public class TaskItem {
	private String name;
	private String describe;
	private String icon;
	private int points;
	private boolean finished;

	public String getName() {
		return name;
	}

	public String getDescribe() {
		return describe;
	}

	public String getIcon() {
		return icon;
	}

	public int getPoints() {
		return points;
	}

	public boolean isFinished() {
		return finished;
	}
}
