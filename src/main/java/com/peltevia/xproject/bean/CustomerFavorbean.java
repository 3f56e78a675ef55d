/*
 * Parses the channels a user can subscribe to into a new list of beans, one per array entry, each
 * with its id, name, picture and two flags. The flags come straight from the answer as ints;
 * nothing here interprets or checks them.
 */
package com.peltevia.xproject.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One channel the user can subscribe to; user is 1 when subscribed, lock 1 when it can't be moved.
 */
public class CustomerFavorbean {
	private String channelId;
	private String channelName;
	private String imgUrl;
	private int lock;
	private int user;

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public int getLock() {
		return lock;
	}

	public void setLock(int lock) {
		this.lock = lock;
	}

	public int getUser() {
		return user;
	}

	public void setUser(int user) {
		this.user = user;
	}

	/**
	 * Reads the channel array (the "data" part of the response) into a new list.
	 */
	public static ArrayList<CustomerFavorbean> parseCustomerFavor(String data) throws JSONException {
		ArrayList<CustomerFavorbean> list = new ArrayList<CustomerFavorbean>();
		// Unlike the other parsers, data must already be the array itself, such as the text
		// CommonMethod.parseDataJson returns, not the full answer.
		JSONArray jArray = new JSONArray(data);
		for (int i = 0; i < jArray.length(); i++) {
			JSONObject jObject = jArray.getJSONObject(i);
			CustomerFavorbean cfb = new CustomerFavorbean();
			cfb.setChannelId(jObject.getString("channelId"));
			cfb.setChannelName(jObject.getString("channelName"));
			// imgUrl may be absent and then becomes an empty string; the other four keys are
			// required, and one missing aborts the whole list.
			cfb.setImgUrl(jObject.optString("imgUrl"));
			cfb.setLock(jObject.getInt("lock"));
			cfb.setUser(jObject.getInt("user"));
			list.add(cfb);
		}
		return list;
	}
}
