/*
 * Carries one user's account settings, coin balances and prompt texts, filled from a JSON object
 * by parseBaseInfo and then read through getters. Parsing is all or nothing: each of the nineteen
 * keys is required, and the first missing or unconvertible one throws. No partly filled bean is
 * ever returned.
 */
package com.peltevia.xproject.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A plain mutable holder with no validation. Setters accept any value, including null strings.
 */
public class UserBaseInfoBean {
	private int hasGif;
	
	private String infoModel;
	
	private int isFirstCollect;
	
	private int isReward;
	
	private int isSecondCollect;
	
	/**
	 * 会员币
	 */
	private int memberCoin;
	
	private String modelAuthorwareShare;
	
	private String modelBindTel;
	
	/**
	 * 送见面会的提示
	 */
	private String modelGiveMeeting;
	
	/**
	 * 送月服务器的提示
	 */
	private String modelGiveMonthServer;
	
	private String modelRecommendRegister;
	/**
	 * permission and permissionList are kept as the raw text from the JSON. Nothing in this class
	 * splits or checks their content.
	 */
	private String permission;
	
	private String permissionList;
	
	private int preSecond;
	
	private int rate;
	
	private int rewardCoin;
	
	/**
	 * 服务电话号码
	 */
	private String serverTel;
	
	private int singleAuthorwareCoin;
	
	/**
	 * 用户编号
	 */
	private int userId;

	public String getModelBindTel() {
		return modelBindTel;
	}

	public void setModelBindTel(String modelBindTel) {
		this.modelBindTel = modelBindTel;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getSingleAuthorwareCoin() {
		return singleAuthorwareCoin;
	}

	public void setSingleAuthorwareCoin(int singleAuthorwareCoin) {
		this.singleAuthorwareCoin = singleAuthorwareCoin;
	}

	public int getRewardCoin() {
		return rewardCoin;
	}

	public void setRewardCoin(int rewardCoin) {
		this.rewardCoin = rewardCoin;
	}

	public int getMemberCoin() {
		return memberCoin;
	}

	public void setMemberCoin(int memberCoin) {
		this.memberCoin = memberCoin;
	}

	public String getServerTel() {
		return serverTel;
	}

	public void setServerTel(String serverTel) {
		this.serverTel = serverTel;
	}

	public int getPreSecond() {
		return preSecond;
	}

	public void setPreSecond(int preSecond) {
		this.preSecond = preSecond;
	}

	public int getHasGif() {
		return hasGif;
	}

	public void setHasGif(int hasGif) {
		this.hasGif = hasGif;
	}

	public int getIsFirstCollect() {
		return isFirstCollect;
	}

	public void setIsFirstCollect(int isFirstCollect) {
		this.isFirstCollect = isFirstCollect;
	}

	public int getIsSecondCollect() {
		return isSecondCollect;
	}

	public void setIsSecondCollect(int isSecondCollect) {
		this.isSecondCollect = isSecondCollect;
	}

	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public int getIsReward() {
		return isReward;
	}

	public void setIsReward(int isReward) {
		this.isReward = isReward;
	}

	public String getInfoModel() {
		return infoModel;
	}

	public void setInfoModel(String infoModel) {
		this.infoModel = infoModel;
	}

	public String getModelAuthorwareShare() {
		return modelAuthorwareShare;
	}

	public void setModelAuthorwareShare(String modelAuthorwareShare) {
		this.modelAuthorwareShare = modelAuthorwareShare;
	}

	public String getModelGiveMeeting() {
		return modelGiveMeeting;
	}

	public void setModelGiveMeeting(String modelGiveMeeting) {
		this.modelGiveMeeting = modelGiveMeeting;
	}

	public String getModelRecommendRegister() {
		return modelRecommendRegister;
	}

	public void setModelRecommendRegister(String modelRecommendRegister) {
		this.modelRecommendRegister = modelRecommendRegister;
	}

	public String getModelGiveMonthServer() {
		return modelGiveMonthServer;
	}

	public void setModelGiveMonthServer(String modelGiveMonthServer) {
		this.modelGiveMonthServer = modelGiveMonthServer;
	}

	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}

	public String getPermissionList() {
		return permissionList;
	}

	public void setPermissionList(String permissionList) {
		this.permissionList = permissionList;
	}

	/**
	 * Key names must match the JSON exactly, case included. Keys in data beyond these nineteen are
	 * ignored.
	 */
	public static UserBaseInfoBean parseBaseInfo(String data) throws JSONException {
		UserBaseInfoBean ubib = new UserBaseInfoBean();
		// Throws JSONException at once if data is not the text of a JSON object, before any field
		// is set.
		JSONObject jsonObject = new JSONObject(data);
		// On Android, getInt coerces where it can: the number 3.7 and the string "3.7" both become
		// 3. A string such as "yes", or a null value, throws JSONException.
		ubib.setHasGif(jsonObject.getInt("hasGif"));
		// On Android, getString turns non-string values into text, so the number 12 becomes "12".
		// A missing key throws.
		ubib.setInfoModel(jsonObject.getString("infoModel"));
		ubib.setIsFirstCollect(jsonObject.getInt("isFirstCollect"));
		ubib.setIsReward(jsonObject.getInt("isReward"));
		ubib.setIsSecondCollect(jsonObject.getInt("isSecondCollect"));
		ubib.setMemberCoin(jsonObject.getInt("memberCoin"));
		ubib.setModelAuthorwareShare(jsonObject.getString("modelAuthorwareShare"));
		ubib.setModelBindTel(jsonObject.getString("modelBindTel"));
		ubib.setModelGiveMeeting(jsonObject.getString("modelGiveMeeting"));
		ubib.setModelGiveMonthServer(jsonObject.getString("modelGiveMonthServer"));
		ubib.setModelRecommendRegister(jsonObject.getString("modelRecommendRegister"));
		ubib.setPermission(jsonObject.getString("permission"));
		ubib.setPermissionList(jsonObject.getString("permissionList"));
		ubib.setPreSecond(jsonObject.getInt("preSecond"));
		ubib.setRate(jsonObject.getInt("rate"));
		ubib.setRewardCoin(jsonObject.getInt("rewardCoin"));
		// Read as text, so a value sent as a JSON string keeps any leading zero or plus sign,
		// which a JSON number could not carry.
		ubib.setServerTel(jsonObject.getString("serverTel"));
		ubib.setSingleAuthorwareCoin(jsonObject.getInt("singleAuthorwareCoin"));
		ubib.setUserId(jsonObject.getInt("userId"));
		return ubib;
	}
}
