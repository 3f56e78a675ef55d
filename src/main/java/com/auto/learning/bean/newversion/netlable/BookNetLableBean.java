/*
 * Two read-only lists of NetLableBean, joinTags and unJoinTags; each stays null until filled,
 * since the empty constructor sets nothing.
 */
package com.auto.learning.bean.newversion.netlable;

import java.util.ArrayList;

/**
 * The tags a book has and those it has not.
 */
public class BookNetLableBean {
	private ArrayList<NetLableBean> joinTags;
	private ArrayList<NetLableBean> unJoinTags;

	public BookNetLableBean() {
	}

	public ArrayList<NetLableBean> getJoinTags() {
		return joinTags;
	}

	public ArrayList<NetLableBean> getUnJoinTags() {
		return unJoinTags;
	}
}
