/*
 * Read-only reminder record with its own id and a replyId, a type, the book's id and name, the
 * comment text, a user name with face url, two further image urls, a message, the creation time as
 * text and an int isRead flag. Nothing here sets the fields or interprets type or isRead.
 */
package com.auto.learning.bean;

/**
 * A reminder of a reply to the user's comment.
 */
public class RemindBean {
	private int id;
	private int replyId;
	private int type;
	private int bookId;
	private String bookName;
	private String bookComment;
	private String userName;
	private String faceUrl;
	private String imgFace;
	private String imgFacePlay;
	private String msg;
	private String createTime;
	private int isRead;

	public int getId() {
		return id;
	}

	public int getReplyId() {
		return replyId;
	}

	public int getType() {
		return type;
	}

	public int getBookId() {
		return bookId;
	}

	public String getBookName() {
		return bookName;
	}

	public String getBookComment() {
		return bookComment;
	}

	public String getUserName() {
		return userName;
	}

	public String getFaceUrl() {
		return faceUrl;
	}

	public String getImgFace() {
		return imgFace;
	}

	public String getImgFacePlay() {
		return imgFacePlay;
	}

	public String getMsg() {
		return msg;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getIsRead() {
		return isRead;
	}
}
