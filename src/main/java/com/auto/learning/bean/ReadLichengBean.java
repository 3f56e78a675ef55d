/*
 * Maps one user's reading statistics to the ORMLite table read_licheng. The statistics are the
 * profile name and picture, listen time, rank, book totals, book counts under cn, usa, eur and
 * other, the grade, and the amount needed for the next grade. Every field carries @DatabaseField,
 * so each one is stored and read back. The row key is userId, and the Integer id type given to
 * BaseModel matches it.
 */
package com.auto.learning.bean;

import com.auto.learning.store.core.BaseModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 阅读里程表
 */
@DatabaseTable(tableName = "read_licheng")
public class ReadLichengBean extends BaseModel<ReadLichengBean, Integer> {

	/**
	 * With id = true and generatedId = false the database does not assign the key. userId must
	 * therefore be set before the row is created, and a second create with the same userId
	 * violates the primary key.
	 */
	@DatabaseField(generatedId = false, id = true)
	protected int userId;
	@DatabaseField
	protected String userName;// 昵称
	@DatabaseField
	protected String faceUrl;// 人头像
	@DatabaseField
	protected String listenTime;// 听书时长
	/**
	 * rank, bookNum and the per-group counts are stored as strings, so any ordering done on these
	 * columns is textual; for example "10" sorts before "9".
	 */
	@DatabaseField
	protected String rank;// 排名
	@DatabaseField
	protected String bookNum;// 听书数量
	@DatabaseField
	protected String userGrade;// 用户等级
	@DatabaseField
	protected String cnBookNum;
	@DatabaseField
	protected String usaBookNum;
	@DatabaseField
	protected String eurBookNum;
	@DatabaseField
	protected String otherBookNum;
	/**
	 * Unlike the counts above, this is an int column, and it holds 0 when never set.
	 */
	@DatabaseField
	protected int needNum;// 下一个等级的值

	public int getNeedNum() {
		return needNum;
	}

	public void setNeedNum(int needNum) {
		this.needNum = needNum;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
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

	public String getListenTime() {
		return listenTime;
	}

	public void setListenTime(String listenTime) {
		this.listenTime = listenTime;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getBookNum() {
		return bookNum;
	}

	public void setBookNum(String bookNum) {
		this.bookNum = bookNum;
	}

	public String getUserGrade() {
		return userGrade;
	}

	public void setUserGrade(String userGrade) {
		this.userGrade = userGrade;
	}

	public String getCnBookNum() {
		return cnBookNum;
	}

	public void setCnBookNum(String cnBookNum) {
		this.cnBookNum = cnBookNum;
	}

	public String getUsaBookNum() {
		return usaBookNum;
	}

	public void setUsaBookNum(String usaBookNum) {
		this.usaBookNum = usaBookNum;
	}

	public String getEurBookNum() {
		return eurBookNum;
	}

	public void setEurBookNum(String eurBookNum) {
		this.eurBookNum = eurBookNum;
	}

	public String getOtherBookNum() {
		return otherBookNum;
	}

	public void setOtherBookNum(String otherBookNum) {
		this.otherBookNum = otherBookNum;
	}

}
