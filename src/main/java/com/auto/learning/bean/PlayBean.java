/*
 * Describes one playback request: the URL to play, a seek position and two behaviour flags, all
 * set and read through plain accessors.
 */
package com.auto.learning.bean;

public class PlayBean {
	private String playUrl;
	private int seekTo;
	private boolean continuePlayPause;// 继续播放是不是先暂停 再继续
	private boolean isLast = false;

	public boolean isLast() {
		return isLast;
	}

	/**
	 * Under the JavaBeans naming rules, isLast and setLast expose this field as the property last,
	 * not isLast.
	 */
	public void setLast(boolean isLast) {
		this.isLast = isLast;
	}

	public boolean isContinuePlayPause() {
		return continuePlayPause;
	}

	public void setContinuePlayPause(boolean continuePlayPause) {
		this.continuePlayPause = continuePlayPause;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public int getSeekTo() {
		return seekTo;
	}

	public void setSeekTo(int seekTo) {
		this.seekTo = seekTo;
	}

}
