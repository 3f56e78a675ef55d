package com.auto.learning.bean;

import java.util.List;

/**
 * A user's grade, how many books were read and how many the next grade needs.
 */
public class GradeBean {
	private int userGrade;
	private String gradeImgUrl;
	private int bookNum;
	private int nextGradeNeed;
	private List<GradeItemBean> gradeList;

	public GradeBean() {
	}

	public int getUserGrade() {
		return userGrade;
	}

	public void setUserGrade(int userGrade) {
		this.userGrade = userGrade;
	}

	public String getGradeImgUrl() {
		return gradeImgUrl;
	}

	public void setGradeImgUrl(String gradeImgUrl) {
		this.gradeImgUrl = gradeImgUrl;
	}

	public int getBookNum() {
		return bookNum;
	}

	public void setBookNum(int bookNum) {
		this.bookNum = bookNum;
	}

	public int getNextGradeNeed() {
		return nextGradeNeed;
	}

	public void setNextGradeNeed(int nextGradeNeed) {
		this.nextGradeNeed = nextGradeNeed;
	}

	public List<GradeItemBean> getGradeList() {
		return gradeList;
	}

	public void setGradeList(List<GradeItemBean> gradeList) {
		this.gradeList = gradeList;
	}
}
