/*
 * Parses a rewards answer into a new list of name, time and coin triples, all kept as text for
 * display.
 */
package com.peltevia.xproject.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One reward the user earned.
 */
public class MyRewardBean {
	private String name;
	private String time;
	/**
	 * Text rather than a number; getString turns a numeric coin value into its string form.
	 */
	private String coin;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCoin() {
		return coin;
	}

	public void setCoin(String coin) {
		this.coin = coin;
	}

	/**
	 * Reads the rewards of the "data" array of result into a new list.
	 */
	public static List<MyRewardBean> parseInfo(String result) throws JSONException {
		List<MyRewardBean> mrbList = new ArrayList<MyRewardBean>();
		// All three keys are required, and any JSONException discards the list built so far, so
		// the caller gets every reward or an exception.
		JSONArray jArray = new JSONObject(result).getJSONArray("data");
		for (int i = 0; i < jArray.length(); i++) {
			JSONObject jObject = jArray.getJSONObject(i);
			MyRewardBean mrb = new MyRewardBean();
			mrb.setName(jObject.getString("name"));
			mrb.setTime(jObject.getString("time"));
			mrb.setCoin(jObject.getString("coin"));
			mrbList.add(mrb);
		}
		return mrbList;
	}
}
