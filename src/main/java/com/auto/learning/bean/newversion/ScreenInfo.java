package com.auto.learning.bean.newversion;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The start-screen adverts to come.
 */
public class ScreenInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private ArrayList<ScreenBean> future;

	public ArrayList<ScreenBean> getFuture() {
		return future;
	}

	public void setFuture(ArrayList<ScreenBean> future) {
		this.future = future;
	}
}
