/*
 * Holds one sign-in result as plain mutable fields: the current and the longest-ever run of
 * consecutive sign-in days, a prompt message, a toast message and the points that can be earned.
 * The ints start at 0 and the strings at null until a setter runs.
 */
package com.auto.learning.bean.newversion.singin;

/**
 * 签到
 * 
 * 
 */
public class SinginBean {
	/*
	contSignDays   //连续签到天数
    maxDays        //连续签到天数(历史最大值)
    msg            //提示信息
    points         //可得积分
	 */
	private int contSignDays;
	private int maxDays;
	private String msg;
	private int points;
	private String toastMsg;
	

	public String getToastMsg() {
		return toastMsg;
	}

	public void setToastMsg(String toastMsg) {
		this.toastMsg = toastMsg;
	}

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

}
