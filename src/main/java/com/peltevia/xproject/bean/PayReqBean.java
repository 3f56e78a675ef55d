/*
 * Collects the values CommonMethod.pay sends for an order, each under its HttpCommonInfo key
 * together with the stored session id; the bean checks none of them.
 */
package com.peltevia.xproject.bean;

/**
 * Parameters of a payment order.
 */
public class PayReqBean {
	private int userId;
	private String tel;
	private int type;
	/**
	 * Also returned as arg1 of the pay success message, so the screen knows which platform should
	 * complete the payment.
	 */
	private int platform;
	private int num;
	private int giftNum;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getPlatform() {
		return platform;
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getGiftNum() {
		return giftNum;
	}

	public void setGiftNum(int giftNum) {
		this.giftNum = giftNum;
	}
}
