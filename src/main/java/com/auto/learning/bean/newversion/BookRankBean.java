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

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getRankStr() {
		return rankStr;
	}

	public void setRankStr(String rankStr) {
		this.rankStr = rankStr;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getFaceUrl() {
		return faceUrl;
	}

	public void setFaceUrl(String faceUrl) {
		this.faceUrl = faceUrl;
	}

	public String getUserGrade() {
		return userGrade;
	}

	public void setUserGrade(String userGrade) {
		this.userGrade = userGrade;
	}

	public String getListenMi() {
		return listenMi;
	}

	public void setListenMi(String listenMi) {
		this.listenMi = listenMi;
	}
}
