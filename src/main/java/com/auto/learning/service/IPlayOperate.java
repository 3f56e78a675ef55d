/*
 * Playback controls a player implements, covering pausing and track changes.
 */
package com.auto.learning.service;

public interface IPlayOperate {
	/**
	 * 播放
	 */
	public void play();

	/**
	 * 暂停
	 */
	public void pause();

	/**
	 * 下一首
	 */
	public void next();

	/**
	 * 上一首
	 */
	public void previous();


}
