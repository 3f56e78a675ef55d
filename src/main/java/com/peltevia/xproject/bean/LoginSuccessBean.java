/*
 * Reads the data object of a login answer into one bean, which CommonMethod.login stores through
 * SharePreHelper.saveDetailLoginInfo. Later calls read userId and sessionId back from that stored
 * bean, for the signed-in check and for requests that need the session.
 */
package com.peltevia.xproject.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user as the login answers it and SharePreHelper keeps it.
 */
public class LoginSuccessBean {
	/**
	 * CommonMethod.isLoginState tests exactly this value against 0, so an account with id 0 would
	 * count as signed out.
	 */
	private int userId;
	/**
	 * Sent with logout, payment, text-message and upload requests; CommonMethod reads it from the
	 * stored bean on every such call.
	 */
	private String sessionId;
	private String userName;
	private String loginName;
	private String tel;
	private String faceUrl;
	/**
	 * optInt makes a missing sex 0, the same as an explicit 0.
	 */
	private int sex;
	private String carBrand;
	private String carModel;
	private String carSeries;
	private String carPurchaseTime;
	private int coin;
	private String recommendCode;
	private String recommendPeople;
	private String expired;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getFaceUrl() {
		return faceUrl;
	}

	public void setFaceUrl(String faceUrl) {
		this.faceUrl = faceUrl;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getCarBrand() {
		return carBrand;
	}

	public void setCarBrand(String carBrand) {
		this.carBrand = carBrand;
	}

	public String getCarModel() {
		return carModel;
	}

	public void setCarModel(String carModel) {
		this.carModel = carModel;
	}

	public String getCarSeries() {
		return carSeries;
	}

	public void setCarSeries(String carSeries) {
		this.carSeries = carSeries;
	}

	public String getCarPurchaseTime() {
		return carPurchaseTime;
	}

	public void setCarPurchaseTime(String carPurchaseTime) {
		this.carPurchaseTime = carPurchaseTime;
	}

	public int getCoin() {
		return coin;
	}

	public void setCoin(int coin) {
		this.coin = coin;
	}

	public String getRecommendCode() {
		return recommendCode;
	}

	public void setRecommendCode(String recommendCode) {
		this.recommendCode = recommendCode;
	}

	public String getRecommendPeople() {
		return recommendPeople;
	}

	public void setRecommendPeople(String recommendPeople) {
		this.recommendPeople = recommendPeople;
	}

	public String getExpired() {
		return expired;
	}

	public void setExpired(String expired) {
		this.expired = expired;
	}

	/**
	 * Reads the "data" object of a login response.
	 */
	public static LoginSuccessBean parseInfo(String result) throws JSONException {
		// Every key but userId is read with an opt call, so a missing key gives an empty string or
		// 0 instead of failing, and that default is stored as if the server had sent it.
		JSONObject jObject = new JSONObject(result).getJSONObject("data");
		LoginSuccessBean lsb = new LoginSuccessBean();
		lsb.setSessionId(jObject.optString("sessionId"));
		lsb.setUserName(jObject.optString("userName"));
		lsb.setTel(jObject.optString("tel"));
		lsb.setLoginName(jObject.optString("loginName"));
		lsb.setFaceUrl(jObject.optString("faceUrl"));
		lsb.setSex(jObject.optInt("sex"));
		lsb.setCarBrand(jObject.optString("carBrand"));
		lsb.setCarModel(jObject.optString("carModel"));
		lsb.setCarSeries(jObject.optString("carSeries"));
		lsb.setCoin(jObject.optInt("coin"));
		lsb.setRecommendCode(jObject.optString("recommendCode"));
		lsb.setCarPurchaseTime(jObject.optString("carPurchaseTime"));
		lsb.setRecommendPeople(jObject.optString("recommendPeople"));
		lsb.setExpired(jObject.optString("expired"));
		// userId is the one required key: without it getInt throws and the caller gets no bean at
		// all, which CommonMethod.login reports as a connection error.
		lsb.setUserId(jObject.getInt("userId"));
		return lsb;
	}
}
