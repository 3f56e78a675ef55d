/*
 * Turns the data array of a car answer into id-and-name pairs for a picker; one class serves
 * series, brands and models alike, so the caller knows which level it asked for.
 */
package com.peltevia.xproject.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One car series, brand or model offered for choosing.
 */
public class ChooseCarBean {
	private int carId;
	private String carName;

	public int getCarId() {
		return carId;
	}

	public void setCarId(int carId) {
		this.carId = carId;
	}

	public String getCarName() {
		return carName;
	}

	public void setCarName(String carName) {
		this.carName = carName;
	}

	/**
	 * Reads the "data" array of result into a new list.
	 */
	public static List<ChooseCarBean> parseInfo(String result) throws JSONException {
		// The list exists before parsing starts, but a JSONException discards it, so the caller
		// gets either every entry or none.
		List<ChooseCarBean> ccbList = new ArrayList<ChooseCarBean>();
		JSONArray jArray = new JSONObject(result).getJSONArray("data");
		for (int i = 0; i < jArray.length(); i++) {
			JSONObject jObject = jArray.getJSONObject(i);
			ChooseCarBean ccb = new ChooseCarBean();
			ccb.setCarId(jObject.getInt("carId"));
			ccb.setCarName(jObject.getString("carName"));
			ccbList.add(ccb);
		}
		return ccbList;
	}
}
