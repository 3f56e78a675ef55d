/*
 * Models one channel entry and moves it in two ways. paseChannelInfo builds a list of entries from
 * a JSON array string, and the Parcelable pair writeToParcel and CREATOR passes an entry between
 * Android components. The parser fills most fields from JSON keys, leaves isPlay and maxTime unset
 * and forces isOpen to 0, while the parcel code carries all fourteen fields. Writes and reads must
 * stay in the same order, because a parcel stores values by position, not by name.
 */
package com.peltevia.xproject.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelGroupBean implements Parcelable{
	private String picResUrl;			// 图片资源的url.显示为节目单的图标
	private String authorwareUrl;		// 节目单的url
	private String effectTime;			// 播放日期
	private String dailyTime;			// 当天可以播放的次数，以天为单位限定，从effectTime起每天的播放次数
	private String imgOpenUrl;			// 没有频道的时候，显示开通频道的那个图标的网址。
	private String channelName;			// 显示名
	private String channelId;			// 点击频道列表，进入“每天一课”上传服务器的Id
	private int isPlay;					// 这个标志是否为播放该节目单而设计
	/**
	 * maxTime is never read from JSON here; it is filled only through its setter or a parcel.
	 */
	private String maxTime;
	/**
	 * isOpen is 0 after parsing; other values arrive only through the setter or a parcel.
	 */
	private int isOpen;
	private int companyId;
	private String description;		// 描述文本内容
	private String authorwareTitle;		// 节目单标题
	private String authorwareSmallTitle;		// 节目单副标题
	
	
	/**
	 * The accessor pair is named getPicRes/setPicRes although the field is picResUrl, and the
	 * parser fills it from the JSON key imgUrl.
	 */
	public String getPicRes() {
		return picResUrl;
	}
	public void setPicRes(String picResUrl) {
		this.picResUrl = picResUrl;
	}
	public String getAuthorwareUrl() {
		return authorwareUrl;
	}
	public void setAuthorwareUrl(String authorwareUrl) {
		this.authorwareUrl = authorwareUrl;
	}
	public String getEffectTime() {
		return effectTime;
	}
	public void setEffectTime(String effectTime) {
		this.effectTime = effectTime;
	}
	public String getDailyTime() {
		return dailyTime;
	}
	public void setDailyTime(String dailyTime) {
		this.dailyTime = dailyTime;
	}
	public String getImgOpenUrl() {
		return imgOpenUrl;
	}
	public void setImgOpenUrl(String imgOpenUrl) {
		this.imgOpenUrl = imgOpenUrl;
	}
	public String getChannelName() {
		return channelName;
	}
	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}
	public String getChannelId() {
		return channelId;
	}
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	/**
	 * Named like a boolean but returns the int flag, which is 0 by default and after parsing.
	 */
	public int isPlay() {
		return isPlay;
	}
	public void setPlay(int isPlay) {
		this.isPlay = isPlay;
	}
	public String getMaxTime() {
		return maxTime;
	}
	public void setMaxTime(String maxTime) {
		this.maxTime = maxTime;
	}
	public int getIsOpen() {
		return isOpen;
	}
	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}
	public int getCompanyId() {
		return companyId;
	}
	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getAuthorwareTitle() {
		return authorwareTitle;
	}
	public void setAuthorwareTitle(String authorwareTitle) {
		this.authorwareTitle = authorwareTitle;
	}
	public String getAuthorwareSmallTitle() {
		return authorwareSmallTitle;
	}
	public void setAuthorwareSmallTitle(String authorwareSmallTitle) {
		this.authorwareSmallTitle = authorwareSmallTitle;
	}
	
	/**
	 * Builds one entry per element of the JSON array in data, keeping array order. An empty array
	 * "[]" gives an empty list. JSONException is thrown if data is not an array or an element
	 * lacks a required key, because getString and getInt are strict, and then no partial list is
	 * returned.
	 */
	public static ArrayList<ChannelGroupBean> paseChannelInfo(Context context,String data) throws JSONException{
		
		 ArrayList<ChannelGroupBean> returnList=new ArrayList<ChannelGroupBean>();
		 JSONArray channelInfoList=new JSONArray(data);
		for(int i=0;i<channelInfoList.length();i++){
			ChannelGroupBean cgb=new ChannelGroupBean();
			JSONObject jsonObject=channelInfoList.getJSONObject(i);
			/*频道资源*/

			cgb.setChannelId(jsonObject.getString("channelId"));
			cgb.setChannelName(jsonObject.getString("channelName"));
			cgb.setPicRes(jsonObject.getString("imgUrl"));
			cgb.setAuthorwareUrl(jsonObject.getString("authorwareUrl"));
			cgb.setEffectTime(jsonObject.getString("effectTime"));
			cgb.setDailyTime(jsonObject.getString("dailyTime"));
			cgb.setImgOpenUrl(jsonObject.getString("imgOpenUrl"));
			// 最后一项不读取companyId，固定为0
			if(i==channelInfoList.length()-1){
				cgb.setCompanyId(0);
			}else{
				// getInt throws if the key is missing or its value cannot be turned into a number.
				cgb.setCompanyId(jsonObject.getInt("companyId"));
			}
			cgb.setIsOpen(0);
			cgb.setDescription(jsonObject.getString("description"));
			cgb.setAuthorwareTitle(jsonObject.getString("authorwareTitle"));
			cgb.setAuthorwareSmallTitle(jsonObject.getString("authorwareSmallTitle"));
			returnList.add(cgb);
		}
		return returnList;
	}
	
	 /**
	  * Rebuilds an entry by reading values in exactly the order writeToParcel writes them. Adding
	  * a field means adding a write and a read at matching positions, or every later value shifts
	  * into the wrong field.
	  */
	 public static final Creator<ChannelGroupBean> CREATOR = new Creator<ChannelGroupBean>() {  
		  
	        @Override  
	        public ChannelGroupBean[] newArray(int size) {  
	            return new ChannelGroupBean[size];  
	        }  
	  
	        @Override  
	        public ChannelGroupBean createFromParcel(Parcel source) {  
	        	ChannelGroupBean cgb=new ChannelGroupBean();
	            String data = source.readString();  
	            cgb.setPicRes(data);
	            data = source.readString();  
	            cgb.setAuthorwareUrl(data);
	            data = source.readString();  
	            cgb.setEffectTime(data);
	            data = source.readString();  
	            cgb.setDailyTime(data);
	            data = source.readString();  
	            cgb.setImgOpenUrl(data);
	            data = source.readString();  
	            cgb.setChannelName(data);
	            data = source.readString();  
	            cgb.setChannelId(data);
	            // Ints and strings are interleaved: isPlay follows channelId and comes before
	            // maxTime, then isOpen and companyId follow as two ints.
	            int is = source.readInt();  
	            cgb.setPlay(is);
	            data = source.readString();  
	            cgb.setMaxTime(data);
	            is = source.readInt();  
	            cgb.setIsOpen(is);
	            is = source.readInt();  
	            cgb.setCompanyId(is);
	            data = source.readString();  
	            cgb.setDescription(data);
	            data = source.readString();  
	            cgb.setAuthorwareTitle(data);
	            data = source.readString();  
	            cgb.setAuthorwareSmallTitle(data);
	            return cgb;  
	        }  
	    };
	
	/**
	 * No file descriptors are written into the parcel, so no content flags are reported.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The flags argument is not used. A null string is written as null and comes back as null from
	 * readString.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(picResUrl);
		dest.writeString(authorwareUrl);
		dest.writeString(effectTime);
		dest.writeString(dailyTime);
		dest.writeString(imgOpenUrl);
		dest.writeString(channelName);
		dest.writeString(channelId);
		dest.writeInt(isPlay);
		dest.writeString(maxTime);
		dest.writeInt(isOpen);
		dest.writeInt(companyId);
		dest.writeString(description);
		dest.writeString(authorwareTitle);
		dest.writeString(authorwareSmallTitle);
	}
}
