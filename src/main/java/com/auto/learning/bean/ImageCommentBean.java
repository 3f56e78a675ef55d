package com.auto.learning.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A book comment with its images and replies.
 */
public class ImageCommentBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private int userId;
	private int bookId;
	private String name;
	private String face;
	private String comment;
	private String createTime;
	private int favourNum;
	private int isFavour;
	private int isSelf;
	private int replyNum;
	private ArrayList<ImagesBean> imgList;
	private ArrayList<ReplyBean> replyList;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getBookId() {
		return bookId;
	}

	public void setBookId(int bookId) {
		this.bookId = bookId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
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

	public int getIsFavour() {
		return isFavour;
	}

	public void setIsFavour(int isFavour) {
		this.isFavour = isFavour;
	}

	public int getIsSelf() {
		return isSelf;
	}

	public void setIsSelf(int isSelf) {
		this.isSelf = isSelf;
	}

	public int getReplyNum() {
		return replyNum;
	}

	public void setReplyNum(int replyNum) {
		this.replyNum = replyNum;
	}

	public ArrayList<ImagesBean> getImgList() {
		return imgList;
	}

	public void setImgList(ArrayList<ImagesBean> imgList) {
		this.imgList = imgList;
	}

	public ArrayList<ReplyBean> getReplyList() {
		return replyList;
	}

	public void setReplyList(ArrayList<ReplyBean> replyList) {
		this.replyList = replyList;
	}
}
