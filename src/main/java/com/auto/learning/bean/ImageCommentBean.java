/*
 * Adds a reply count and images to a CommentModel, and its own serialVersionUID ties serialized
 * copies to this class. imgList is returned as stored, so callers edit it in place.
 */
package com.auto.learning.bean;

import com.auto.learning.net.model.CommentModel;

import java.util.ArrayList;

/**
 * A book comment with its images and replies.
 */
public class ImageCommentBean extends CommentModel {
	private static final long serialVersionUID = 1L;
	private int replyNum;
	private ArrayList<ImagesBean> imgList;

	public int getReplyNum() {
		return replyNum;
	}

	public void setReplyNum(int replyNum) {
		this.replyNum = replyNum;
	}

	public ArrayList<ImagesBean> getImgList() {
		return imgList;
	}
}
