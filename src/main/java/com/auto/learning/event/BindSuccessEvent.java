/*
 * Event carrying one refresh type code, set by the constructor and changeable by the setter.
 */
package com.auto.learning.event;

public class BindSuccessEvent {
	private int refreshType = 0;

	public BindSuccessEvent(int refreshType) {
		super();
		this.refreshType = refreshType;
	}

	public int getRefreshType() {
		return refreshType;
	}

	public void setRefreshType(int refreshType) {
		this.refreshType = refreshType;
	}

}
