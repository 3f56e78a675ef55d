/*
 * Lists the meetings a user signed up for by appending each object of an answer's data array to a
 * caller-owned list. The beans are plain holders filled only by parseInfo.
 */
package com.peltevia.xproject.bean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One meeting (activity) the user signed up for.
 */
public class MeetingReturnBean {
	private int meetingId;
	private String title;
	private String startTime;
	private String imgUrl;
	private String city;

	public int getMeetingId() {
		return meetingId;
	}

	public void setMeetingId(int meetingId) {
		this.meetingId = meetingId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * Appends the meetings of the "data" array of result to mrbList, which the caller owns.
	 */
	public static void parseInfo(String result, List<MeetingReturnBean> mrbList) throws JSONException {
		// A missing or malformed array throws before anything is added, while a bad entry throws
		// after earlier ones were appended, so the caller may be left with a partial list.
		JSONArray jArray = new JSONObject(result).getJSONArray("data");
		for (int i = 0; i < jArray.length(); i++) {
			JSONObject jObject = jArray.getJSONObject(i);
			MeetingReturnBean mrb = new MeetingReturnBean();
			mrb.setMeetingId(jObject.getInt("meetingId"));
			mrb.setTitle(jObject.getString("title"));
			mrb.setStartTime(jObject.getString("startTime"));
			// Only imgUrl and city may be absent and then become empty strings; meetingId, title
			// and startTime are required.
			mrb.setImgUrl(jObject.optString("imgUrl"));
			mrb.setCity(jObject.optString("city"));
			mrbList.add(mrb);
		}
	}
}
