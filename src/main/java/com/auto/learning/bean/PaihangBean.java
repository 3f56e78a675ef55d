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

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserGrade() {
		return userGrade;
	}

	public void setUserGrade(String userGrade) {
		this.userGrade = userGrade;
	}

	public String getBookNum() {
		return bookNum;
	}

	public void setBookNum(String bookNum) {
		this.bookNum = bookNum;
	}

	public int getIsMe() {
		return isMe;
	}

	public void setIsMe(int isMe) {
		this.isMe = isMe;
	}
}
