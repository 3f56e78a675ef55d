/*
 * Holds one entry of a collection list. It parses a response whose top-level object has a "data"
 * array into a new list of entries kept in array order. Unlike DownLoadMusicBean, authorwareId,
 * channelId and sec are ints here, so the response must give values that getInt can convert.
 */
package com.peltevia.xproject.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectionBean {
	
	private int authorwareId;
	private String authorwareTitle;
	private String imgUrl;
	private int listen;
	private int favorNum;
	/**
	 * Stored as an int, while DownLoadMusicBean keeps sec as a String.
	 */
	private int sec;
	private int channelId;
	private String channelName;
	private int favor;
	private int coin;
	private int collect;
	private String fileName;
	
	public int getAuthorwareId() {
		return authorwareId;
	}
	public void setAuthorwareId(int authorwareId) {
		this.authorwareId = authorwareId;
	}
	public String getAuthorwareTitle() {
		return authorwareTitle;
	}
	public void setAuthorwareTitle(String authorwareTitle) {
		this.authorwareTitle = authorwareTitle;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public int getListen() {
		return listen;
	}
	public void setListen(int listen) {
		this.listen = listen;
	}
	public int getFavorNum() {
		return favorNum;
	}
	public void setFavorNum(int favorNum) {
		this.favorNum = favorNum;
	}
	public int getSec() {
		return sec;
	}
	public void setSec(int sec) {
		this.sec = sec;
	}
	public int getChannelId() {
		return channelId;
	}
	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}
	public String getChannelName() {
		return channelName;
	}
	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}
	public int getFavor() {
		return favor;
	}
	public void setFavor(int favor) {
		this.favor = favor;
	}
	public int getCoin() {
		return coin;
	}
	public void setCoin(int coin) {
		this.coin = coin;
	}
	public int getCollect() {
		return collect;
	}
	public void setCollect(int collect) {
		this.collect = collect;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Returns a new list, which is empty when data is an empty array. Each element must supply all
	 * twelve keys. One missing key, or an int key whose value getInt cannot convert, throws
	 * JSONException, and the partly built list is discarded.
	 */
	public static List<MyCollectionBean> parseInfo(String result) throws JSONException {
		List<MyCollectionBean> mcbList = new ArrayList<MyCollectionBean>();
		JSONObject reaquesJObject = new JSONObject(result);
		JSONArray jArray = reaquesJObject.getJSONArray("data");
		for (int i = 0; i < jArray.length(); i++) {
			JSONObject jObject = jArray.getJSONObject(i);
			MyCollectionBean mcb = new  MyCollectionBean();
			mcb.setAuthorwareId(jObject.getInt("authorwareId"));
			mcb.setAuthorwareTitle(jObject.getString("authorwareTitle"));
			mcb.setChannelId(jObject.getInt("channelId"));
			mcb.setChannelName(jObject.getString("channelName"));
			mcb.setCoin(jObject.getInt("coin"));
			mcb.setCollect(jObject.getInt("collect"));
			mcb.setFavor(jObject.getInt("favor"));
			mcb.setFavorNum(jObject.getInt("favorNum"));
			mcb.setFileName(jObject.getString("fileName"));
			mcb.setImgUrl(jObject.getString("imgUrl"));
			mcb.setListen(jObject.getInt("listen"));
			mcb.setSec(jObject.getInt("sec"));
			// Each bean is appended, so the list order matches the JSON array order.
			mcbList.add(mcb);
		}
		return mcbList;
	}
}
