/*
 * Serializable activity with its books. Every field except books is writable; books is returned as
 * the stored list, so adding books means changing that list in place. ActivityShareBook must also
 * be Serializable for a non-empty list to serialize.
 */
package com.auto.learning.bean.newversion.activity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A share activity and its books.
 */
public class ActivityShareBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int activityId;
	private String title;
	private String intro;
	private ArrayList<ActivityShareBook> books;

	public int getActivityId() {
		return activityId;
	}

	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public ArrayList<ActivityShareBook> getBooks() {
		return books;
	}
}
