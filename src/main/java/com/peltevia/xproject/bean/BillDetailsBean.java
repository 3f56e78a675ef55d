/*
 * Maps each object of a bill answer's data array to a bean and appends it to a list the caller
 * passes in; the bean itself only holds the four values.
 */
package com.peltevia.xproject.bean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of the account's bill: time, description, flow (1 in, 2 out) and amount.
 */
public class BillDetailsBean {
	private String time;
	private String description;
	private int flow;
	/**
	 * Kept as the text the answer gives; no arithmetic is done on it here.
	 */
	private String cost;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getFlow() {
		return flow;
	}

	public void setFlow(int flow) {
		this.flow = flow;
	}

	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	/**
	 * Appends the entries of the "data" array of result to bdbList, which the caller owns.
	 */
	public static void parseInfo(String result, List<BillDetailsBean> bdbList) throws JSONException {
		// Throws JSONException when result isn't an object or has no data array; entries parsed
		// before a bad one stay in bdbList, because each is added as soon as it is read.
		JSONArray jArray = new JSONObject(result).getJSONArray("data");
		for (int i = 0; i < jArray.length(); i++) {
			JSONObject jObject = jArray.getJSONObject(i);
			BillDetailsBean bdb = new BillDetailsBean();
			bdb.setTime(jObject.getString("time"));
			bdb.setDescription(jObject.getString("description"));
			bdb.setFlow(jObject.getInt("flow"));
			bdb.setCost(jObject.getString("cost"));
			bdbList.add(bdb);
		}
	}
}
