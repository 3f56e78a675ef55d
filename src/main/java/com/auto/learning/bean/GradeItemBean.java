/*
 * Holds one grade's rank, name and image address together with two counts, upgradeNum and keepNum.
 * Rank is text rather than a number, so ordering by rank needs parsing. The counts start at 0 and
 * the strings at null until set.
 */
package com.auto.learning.bean;

public class GradeItemBean {
	private String rank;
	private String gradeName;
	private String gradeImgUrl;
	private int upgradeNum;
	private int keepNum;
	
	
	public int getUpgradeNum() {
		return upgradeNum;
	}
	public void setUpgradeNum(int upgradeNum) {
		this.upgradeNum = upgradeNum;
	}
	public int getKeepNum() {
		return keepNum;
	}
	public void setKeepNum(int keepNum) {
		this.keepNum = keepNum;
	}
	
	public String getRank() {
		return rank;
	}
	public void setRank(String rank) {
		this.rank = rank;
	}
	public String getGradeName() {
		return gradeName;
	}
	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}
	public String getGradeImgUrl() {
		return gradeImgUrl;
	}
	public void setGradeImgUrl(String gradeImgUrl) {
		this.gradeImgUrl = gradeImgUrl;
	}
}
