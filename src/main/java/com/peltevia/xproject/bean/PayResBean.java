/*
 * Holds the result of a payment request and builds it from a response string. parseInfo runs the
 * result through CommonMethod.parseDataJson, parses the string it returns as a JSON object and
 * copies seven keys into a new bean.
 */
package com.peltevia.xproject.bean;

import com.peltevia.xproject.common.CommonMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResBean {
	private String payData;
	private String tradeNo;
	private int restCoin;
	private int userId;
	private String taotaoAccount;
	private int cost;
	private String notifycationUrl;

	public String getPayData() {
		return payData;
	}

	public void setPayData(String payData) {
		this.payData = payData;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public int getRestCoin() {
		return restCoin;
	}

	public void setRestCoin(int restCoin) {
		this.restCoin = restCoin;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getTaotaoAccount() {
		return taotaoAccount;
	}

	public void setTaotaoAccount(String taotaoAccount) {
		this.taotaoAccount = taotaoAccount;
	}

	public int getCost() {
		return cost;
	}

	public void setCost(int cost) {
		this.cost = cost;
	}

	public String getNotifycationUrl() {
		return notifycationUrl;
	}

	public void setNotifycationUrl(String notifycationUrl) {
		this.notifycationUrl = notifycationUrl;
	}

	/**
	 * Each of the seven keys is required. Any missing or unconvertible value throws JSONException,
	 * and no bean is returned.
	 */
	public static PayResBean parseInfo(String result) throws JSONException {
		PayResBean prsb = new PayResBean();
		JSONObject jObject = new JSONObject(CommonMethod.parseDataJson(result));
		prsb.setCost(jObject.getInt("cost"));
		prsb.setNotifycationUrl(jObject.getString("notifycationUrl"));
		prsb.setRestCoin(jObject.getInt("restCoin"));
		// The JSON key read here is spelled differently from the field and setter names. Renaming
		// the field must leave this key string unchanged.
		prsb.setTaotaoAccount(jObject.getString("taobaoAccount"));
		prsb.setTradeNo(jObject.getString("tradeNo"));
		prsb.setUserId(jObject.getInt("userId"));
		prsb.setPayData(jObject.getString("payData"));
		return prsb;
	}
}
