/*
 * Read-only row in which rank and bookNum arrive as text, so they are shown as given and never
 * compared as numbers; isMe is an int flag.
 */
package com.auto.learning.bean;

/**
 * One row of the reading rank.
 */
public class PaihangBean {
	private String rank;
	private String userName;
	private String userGrade;
	private String bookNum;
	private int isMe;

	public String getRank() {
		return rank;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserGrade() {
		return userGrade;
	}

	public String getBookNum() {
		return bookNum;
	}

	public int getIsMe() {
		return isMe;
	}
}
