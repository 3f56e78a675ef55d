/*
 * Holds one message record as plain mutable fields, each with a getter and setter, plus a toString
 * that lists every field. Ids and flags are ints and read 0 until set, while the string and object
 * fields read null. A message can refer to a book as both an id and a nested BookModel, and to a
 * book list the same way, and it can also carry a Banner_H5 object. Nothing here keeps an id and
 * its nested model in step.
 */
package com.auto.learning.net.model;

import com.auto.learning.bean.Banner_H5;

public class MessAgeDeatilModel {

	private int id;

	private String msg;

	private String createTime;

	/**
	 * Kept as an int rather than a boolean, so readers compare it against specific values; no
	 * range is enforced here.
	 */
	private int isRead;

	private String adminName;

	private int notifyType;

	private String from;

	private String data;

	private String extend;

	private String feedback;

	/**
	 * bookId and bookInfo are independent fields, so setting one leaves the other unchanged.
	 */
	private int bookId;

	private BookModel bookInfo;

	/**
	 * Paired with booklistInfo the same way bookId is paired with bookInfo: the int and the
	 * BookListModel are set separately.
	 */
	private int booklistId;

	private BookListModel booklistInfo;

	private Banner_H5 h5;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public String getAdminName() {
		return adminName;
	}

	public void setAdminName(String adminName) {
		this.adminName = adminName;
	}

	public int getNotifyType() {
		return notifyType;
	}

	public void setNotifyType(int notifyType) {
		this.notifyType = notifyType;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getExtend() {
		return extend;
	}

	public void setExtend(String extend) {
		this.extend = extend;
	}

	public String getFeedback() {
		return feedback;
	}

	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}

	public int getBookId() {
		return bookId;
	}

	public void setBookId(int bookId) {
		this.bookId = bookId;
	}

	public BookModel getBookInfo() {
		return bookInfo;
	}

	public void setBookInfo(BookModel bookInfo) {
		this.bookInfo = bookInfo;
	}

	public int getBooklistId() {
		return booklistId;
	}

	public void setBooklistId(int booklistId) {
		this.booklistId = booklistId;
	}

	public BookListModel getBooklistInfo() {
		return booklistInfo;
	}

	public void setBooklistInfo(BookListModel booklistInfo) {
		this.booklistInfo = booklistInfo;
	}

	public Banner_H5 getH5() {
		return h5;
	}

	public void setH5(Banner_H5 h5) {
		this.h5 = h5;
	}

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null string prints as 'null' while a
        // null nested model prints as bare null.
        return "MessAgeDeatilModel{" +
                "id=" + id +
                ", msg='" + msg + '\'' +
                ", createTime='" + createTime + '\'' +
                ", isRead=" + isRead +
                ", adminName='" + adminName + '\'' +
                ", notifyType=" + notifyType +
                ", from='" + from + '\'' +
                ", data='" + data + '\'' +
                ", extend='" + extend + '\'' +
                ", feedback='" + feedback + '\'' +
                ", bookId=" + bookId +
                ", bookInfo=" + bookInfo +
                ", booklistId=" + booklistId +
                ", booklistInfo=" + booklistInfo +
                ", h5=" + h5 +
                '}';
    }
}
