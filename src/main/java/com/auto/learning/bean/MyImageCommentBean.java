package com.auto.learning.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One of the user's own comments, with its book.
 */
public class MyImageCommentBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int bookId;
	private String bookName;
	private String bookImg;
	private String comment;
	private String createTime;
	private int favourNum;
	private ArrayList<ReplyBean> replyList;

	public int getBookId() {
		return bookId;
	}

	public void setBookId(int bookId) {
		this.bookId = bookId;
	}

	public String getBookName() {
		return bookName;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public String getBookImg() {
		return bookImg;
	}

	public void setBookImg(String bookImg) {
		this.bookImg = bookImg;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getFavourNum() {
		return favourNum;
	}

	public void setFavourNum(int favourNum) {
		this.favourNum = favourNum;
	}

	public ArrayList<ReplyBean> getReplyList() {
		return replyList;
	}

	public void setReplyList(ArrayList<ReplyBean> replyList) {
		this.replyList = replyList;
	}
}
