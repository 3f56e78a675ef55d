/*
 * Holds the details of one meeting and builds them from a response string in a single call.
 * paseInfo passes the raw result to CommonMethod.parseDataJson, parses the string it returns as a
 * JSON object and copies eight keys into a new bean.
 */
package com.peltevia.xproject.bean;

import com.peltevia.xproject.common.CommonMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetingDetailsBean {
	private String title;
	private String startTime;
	// 已报名的人数
	private int preNum;
	// 最大人数
	private int maxNum;
	// 结束时间
	private String endTime;
	// 所需金币
	private int coinNeed;
	private String city;
	private String address;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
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

	public int getPreNum() {
		return preNum;
	}

	public void setPreNum(int preNum) {
		this.preNum = preNum;
	}

	public int getMaxNum() {
		return maxNum;
	}

	public void setMaxNum(int maxNum) {
		this.maxNum = maxNum;
	}

	public int getCoinNeed() {
		return coinNeed;
	}

	public void setCoinNeed(int coinNeed) {
		this.coinNeed = coinNeed;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * All eight keys are required. If any is missing or cannot be converted to the requested type,
	 * JSONException is thrown and no bean is returned. Nothing here checks preNum against maxNum
	 * or compares startTime with endTime.
	 */
	public static MeetingDetailsBean paseInfo(String result) throws JSONException {
		MeetingDetailsBean mdb = new MeetingDetailsBean();
		JSONObject jObject = new JSONObject(CommonMethod.parseDataJson(result));
		mdb.setCoinNeed(jObject.getInt("coinNeed"));
		mdb.setEndTime(jObject.getString("endTime"));
		mdb.setMaxNum(jObject.getInt("maxNum"));
		mdb.setPreNum(jObject.getInt("preNum"));
		mdb.setStartTime(jObject.getString("startTime"));
		mdb.setTitle(jObject.getString("title"));
		mdb.setCity(jObject.getString("city"));
		mdb.setAddress(jObject.getString("address"));
		return mdb;
	}

}
