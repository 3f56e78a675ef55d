/*
 * Read-only grade summary with the grade name and image, bookNum, nextGradeNeed and a list of
 * GradeItemBean; it has only getters, and nothing here sets the fields.
 */
package com.auto.learning.bean;

import java.util.List;

/**
 * A user's grade, how many books were read and how many the next grade needs.
 */
public class GradeBean {
	private String userGrade;
	private String gradeImgUrl;
	private int bookNum;
	private int nextGradeNeed;
	private List<GradeItemBean> gradeList;

	public String getUserGrade() {
		return userGrade;
	}

	public String getGradeImgUrl() {
		return gradeImgUrl;
	}

	public int getBookNum() {
		return bookNum;
	}

	public int getNextGradeNeed() {
		return nextGradeNeed;
	}

	public List<GradeItemBean> getGradeList() {
		return gradeList;
	}
}
