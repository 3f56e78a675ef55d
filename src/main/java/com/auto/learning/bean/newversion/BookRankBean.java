/*
 * Read-only rank entry whose fields are all strings. rank and rankStr are separate values, and
 * listenMi is text as well, so nothing here formats them or compares them as numbers.
 */
package com.auto.learning.bean.newversion;

/**
 * One user in the listening rank.
 */
public class BookRankBean {
	private String rank;
	private String rankStr;
	private String userName;
	private String faceUrl;
	private String userGrade;
	private String listenMi;

	public String getRank() {
		return rank;
	}

	public String getRankStr() {
		return rankStr;
	}

	public String getUserName() {
		return userName;
	}

	public String getFaceUrl() {
		return faceUrl;
	}

	public String getUserGrade() {
		return userGrade;
	}

	public String getListenMi() {
		return listenMi;
	}
}
