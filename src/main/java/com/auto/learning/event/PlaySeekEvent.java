/*
 * Playback event holding a seek type code and a speed that starts at 1.0.
 */
package com.auto.learning.event;

/**
 * 调节播放慢
 */
public class PlaySeekEvent {
	private float speed = 1.0f;
	private int seekToType;


	public PlaySeekEvent(int seekType) {
		super();
		this.seekToType = seekType;
		
	}

	/**
	 * Stores the fixed seek type 3 together with the given speed.
	 */
	public PlaySeekEvent(int seekType,float speed) {
		super();
		this.seekToType = 3;
		this.speed=speed;
		
	}
	public float getSpeed() {
		return speed;
	}
	public void setSpeed(float speed) {
		this.speed = speed;
	}
	public int getSeekToType() {
		return seekToType;
	}
	public void setSeekToType(int seekToType) {
		this.seekToType = seekToType;
	}
	
}
