/*
 * Holds a sign-in result: a points value, two day counts and two message strings, all set through
 * setters with no checks. contSignDays and maxDays are separate ints, so nothing here keeps the
 * first at or below the second. The ints start at 0 and the strings at null until set.
 */
package com.auto.learning.net.model;

public class SigninRespModel {
	
	private int points;
	
	private int contSignDays;

	private int maxDays;

	private String msg;

	private String toastMsg;

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public int getContSignDays() {
		return contSignDays;
	}

	public void setContSignDays(int contSignDays) {
		this.contSignDays = contSignDays;
	}

	public int getMaxDays() {
		return maxDays;
	}

	public void setMaxDays(int maxDays) {
		this.maxDays = maxDays;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getToastMsg() {
		return toastMsg;
	}

	public void setToastMsg(String toastMsg) {
		this.toastMsg = toastMsg;
	}

	@Override
	public String toString() {
		return "SigninRespModel{" +
				"points=" + points +
				", contSignDays=" + contSignDays +
				", maxDays=" + maxDays +
				", msg='" + msg + '\'' +
				", toastMsg='" + toastMsg + '\'' +
				'}';
	}
}
