/*
 * Appends the user's gifts from an answer's data array to a caller-owned list, one bean each.
 * Which fields matter depends on giftCategory and state: a bought gift has a purchase time and its
 * state, a received one a giver and give time.
 */
package com.peltevia.xproject.bean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One gift of the user: category 1 is bought by the user (state 1 unused, 2 given, 3 and 4 used), else received.
 */
public class MyGiftBean {
	private int id;
	private int refId;
	/**
	 * Kept as text; a missing num becomes an empty string, not null.
	 */
	private String num;
	private int giftCategory;
	private String categoryName;
	/**
	 * The 1 to 4 codes apply to bought gifts; optInt makes a missing state 0, which is none of
	 * them.
	 */
	private int state;
	private String giver;
	private String giveTime;
	/**
	 * Filled from the answer's receiver key, which differs from this field's name, so renaming
	 * either side needs a matching change in parseInfo.
	 */
	private String recerver;
	private String usedTime;
	private String purchaseTime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getRefId() {
		return refId;
	}

	public void setRefId(int refId) {
		this.refId = refId;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public int getGiftCategory() {
		return giftCategory;
	}

	public void setGiftCategory(int giftCategory) {
		this.giftCategory = giftCategory;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getGiver() {
		return giver;
	}

	public void setGiver(String giver) {
		this.giver = giver;
	}

	public String getGiveTime() {
		return giveTime;
	}

	public void setGiveTime(String giveTime) {
		this.giveTime = giveTime;
	}

	public String getRecerver() {
		return recerver;
	}

	public void setRecerver(String recerver) {
		this.recerver = recerver;
	}

	public String getUsedTime() {
		return usedTime;
	}

	public void setUsedTime(String usedTime) {
		this.usedTime = usedTime;
	}

	public String getPurchaseTime() {
		return purchaseTime;
	}

	public void setPurchaseTime(String purchaseTime) {
		this.purchaseTime = purchaseTime;
	}

	/**
	 * Appends the gifts of the "data" array of result to mgbList, which the caller owns.
	 */
	public static void parseInfo(String result, List<MyGiftBean> mgbList) throws JSONException {
		JSONArray jArray = new JSONObject(result).getJSONArray("data");
		for (int i = 0; i < jArray.length(); i++) {
			JSONObject jObject = jArray.getJSONObject(i);
			MyGiftBean mgb = new MyGiftBean();
			// Only id and giftCategory are required; every other key falls back to 0 or an empty
			// string, so a gift lacking them still appears in the list.
			mgb.setId(jObject.getInt("id"));
			mgb.setRefId(jObject.optInt("refId"));
			mgb.setNum(jObject.optString("num"));
			mgb.setGiftCategory(jObject.getInt("giftCategory"));
			mgb.setCategoryName(jObject.optString("categoryName"));
			mgb.setState(jObject.optInt("state"));
			mgb.setGiver(jObject.optString("giver"));
			mgb.setGiveTime(jObject.optString("giveTime"));
			mgb.setRecerver(jObject.optString("receiver"));
			mgb.setUsedTime(jObject.optString("usedTime"));
			mgb.setPurchaseTime(jObject.optString("purchaseTime"));
			mgbList.add(mgb);
		}
	}
}
