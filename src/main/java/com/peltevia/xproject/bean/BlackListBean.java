/*
 * Holds one hidden item; type says which id applies, aID for courseware and videoId otherwise, and
 * nothing here checks that the two agree.
 */
package com.peltevia.xproject.bean;

/**
 * A courseware (type 0, by aID) or video (by videoId) the user has hidden.
 */
public class BlackListBean {
	private String aID;
	private int type;
	private int videoId;

	public String getaID() {
		return aID;
	}

	public void setaID(String aID) {
		this.aID = aID;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getVideoId() {
		return videoId;
	}

	public void setVideoId(int videoId) {
		this.videoId = videoId;
	}
}
