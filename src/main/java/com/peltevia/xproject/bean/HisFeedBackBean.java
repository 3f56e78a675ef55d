/*
 * Holds one message of a feedback history and parses a server response into a list the caller
 * supplies. parseInfo reads the "data" array of the top-level JSON object and prepends each
 * message, so the list is built in reverse JSON order.
 */
package com.peltevia.xproject.bean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HisFeedBackBean {
	private String trackTime;
	private int messageId;
	private int messageType;
	private String messageContent;
	private int messageAskOrReply;
	private String messageTime;

	public String getTrackTime() {
		return trackTime;
	}

	public void setTrackTime(String trackTime) {
		this.trackTime = trackTime;
	}

	public int getMessageId() {
		return messageId;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public int getMessageAskOrReply() {
		return messageAskOrReply;
	}

	public void setMessageAskOrReply(int messageAskOrReply) {
		this.messageAskOrReply = messageAskOrReply;
	}

	public String getMessageTime() {
		return messageTime;
	}

	public void setMessageTime(String messageTime) {
		this.messageTime = messageTime;
	}

	/**
	 * Every key is required. A JSONException stops parsing midway and leaves the messages already
	 * prepended in hfbbList.
	 */
	public static void parseInfo(String result, List<HisFeedBackBean> hfbbList) throws JSONException {
		JSONObject requesJObject = new JSONObject(result);
		JSONArray jArray = requesJObject.getJSONArray("data");
		for (int i = 0; i < jArray.length(); i++) {
			HisFeedBackBean hfbb = new HisFeedBackBean();
			JSONObject jObject = jArray.getJSONObject(i);
			hfbb.setMessageAskOrReply(jObject.getInt("messageAskOrReply"));
			hfbb.setMessageContent(jObject.getString("messageContent"));
			hfbb.setMessageId(jObject.getInt("messageId"));
			hfbb.setMessageTime(jObject.getString("messageTime"));
			hfbb.setMessageType(jObject.getInt("messageType"));
			hfbb.setTrackTime(jObject.getString("trackTime"));
			// Inserting at index 0 reverses the order and puts new items before existing ones:
			// data [a, b, c] added to list [x] gives [c, b, a, x].
			hfbbList.add(0, hfbb);
		}
	}

}
