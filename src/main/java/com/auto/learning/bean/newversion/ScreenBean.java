package com.auto.learning.bean.newversion;

import com.auto.learning.bean.Banner_H5;
import java.io.Serializable;

/**
 * A start-screen advert: image, how long it shows and between which times.
 */
public class ScreenBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int type;
	private String src;
	private int duration;
	private String startTime;
	private String endTime;
	private Banner_H5 h5Model;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public Banner_H5 getH5Model() {
		return h5Model;
	}

	public void setH5Model(Banner_H5 h5Model) {
		this.h5Model = h5Model;
	}
}
