/*
 * Carries a share's id, type and tag as three ints with plain accessors.
 */
package com.auto.learning.bean;

public class ShareModelBean {
	/**
	 * These fields are package-private, so code in this package can read and write them without
	 * the accessors.
	 */
	int shareId;
	int shareType;
	int shareTag;

	public int getShareType() {
		return shareType;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

	public int getShareTag() {
		return shareTag;
	}

	public void setShareTag(int shareTag) {
		this.shareTag = shareTag;
	}

	public int getShareId() {
		return shareId;
	}

	public void setShareId(int shareId) {
		this.shareId = shareId;
	}

}
