/*
 * Event holding a single background flag, false until setBackGround is called.
 */
package com.auto.learning.event;

public class LunchLockScreenEvent {
	
	private boolean isBackGround;

	public boolean isBackGround() {
		return isBackGround;
	}

	public void setBackGround(boolean isBackGround) {
		this.isBackGround = isBackGround;
	}

}
