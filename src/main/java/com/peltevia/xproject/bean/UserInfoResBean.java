/*
 * Reads the data object of a user-info answer into a profile bean. Unlike LoginSuccessBean it
 * carries the car choice as id and name pairs for series, brand and model, the same ids
 * ChooseCarBean offers.
 */
package com.peltevia.xproject.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's profile as the user-info request answers it.
 */
public class UserInfoResBean {
	private String loginName;
	private String tel;
	private String userName;
	private String birthday;
	private int sex;
	/**
	 * optInt gives 0 for a missing id, which can't be told apart here from a real id 0; the same
	 * holds for the brand and model ids.
	 */
	private int carSeriesId;
	private String carSeriesName;
	private int carBrandId;
	private String carBrandName;
	private int carModelId;
	private String carModelName;
	/**
	 * Kept as the text the server sends, like birthday; no date parsing is done.
	 */
	private String carPurchaseTime;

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

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getCarSeriesId() {
		return carSeriesId;
	}

	public void setCarSeriesId(int carSeriesId) {
		this.carSeriesId = carSeriesId;
	}

	public String getCarSeriesName() {
		return carSeriesName;
	}

	public void setCarSeriesName(String carSeriesName) {
		this.carSeriesName = carSeriesName;
	}

	public int getCarBrandId() {
		return carBrandId;
	}

	public void setCarBrandId(int carBrandId) {
		this.carBrandId = carBrandId;
	}

	public String getCarBrandName() {
		return carBrandName;
	}

	public void setCarBrandName(String carBrandName) {
		this.carBrandName = carBrandName;
	}

	public int getCarModelId() {
		return carModelId;
	}

	public void setCarModelId(int carModelId) {
		this.carModelId = carModelId;
	}

	public String getCarModelName() {
		return carModelName;
	}

	public void setCarModelName(String carModelName) {
		this.carModelName = carModelName;
	}

	public String getCarPurchaseTime() {
		return carPurchaseTime;
	}

	public void setCarPurchaseTime(String carPurchaseTime) {
		this.carPurchaseTime = carPurchaseTime;
	}

	/**
	 * Reads the "data" object of a user-info response.
	 */
	public static UserInfoResBean parseInfo(String result) throws JSONException {
		// Every key is optional: missing text becomes an empty string and missing numbers 0, so
		// parseInfo fails only when result isn't an object or has no data object.
		JSONObject jObject = new JSONObject(result).getJSONObject("data");
		UserInfoResBean uirb = new UserInfoResBean();
		uirb.setLoginName(jObject.optString("loginName"));
		uirb.setTel(jObject.optString("tel"));
		uirb.setUserName(jObject.optString("userName"));
		uirb.setBirthday(jObject.optString("birthday"));
		uirb.setSex(jObject.optInt("sex"));
		uirb.setCarSeriesId(jObject.optInt("carSeriesId"));
		uirb.setCarSeriesName(jObject.optString("carSeriesName"));
		uirb.setCarBrandId(jObject.optInt("carBrandId"));
		uirb.setCarBrandName(jObject.optString("carBrandName"));
		uirb.setCarModelId(jObject.optInt("carModelId"));
		uirb.setCarModelName(jObject.optString("carModelName"));
		uirb.setCarPurchaseTime(jObject.optString("carPurchaseTime"));
		return uirb;
	}
}
