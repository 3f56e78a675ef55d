package com.auto.learning.bean;

import com.auto.learning.net.model.ReplyModel;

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
	private ArrayList<ReplyModel> replyList;

	public int getId() {
		return id;
	}

	public int getUserId() {
		return userId;
	}

	public int getBookId() {
		return bookId;
	}

	public String getName() {
		return name;
	}

	public String getFace() {
		return face;
	}

	public String getComment() {
		return comment;
	}

	public String getCreateTime() {
		return createTime;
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

	public int getReplyNum() {
		return replyNum;
	}

	public void setReplyNum(int replyNum) {
		this.replyNum = replyNum;
	}

	public ArrayList<ImagesBean> getImgList() {
		return imgList;
	}

	public ArrayList<ReplyModel> getReplyList() {
		return replyList;
	}

	public void setReplyList(ArrayList<ReplyModel> replyList) {
		this.replyList = replyList;
	}
}
