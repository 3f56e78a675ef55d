/*
 * Holds one video item's metadata as a mutable bean that can be built from a JSON array through
 * Gson or passed between Android components as a Parcelable. writeToParcel and CREATOR must handle
 * the same fourteen fields in the same order, because a Parcel carries bare values without names.
 */
package com.peltevia.xproject.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class TVBean implements Parcelable {
	private int collect;
	private String effectTime;
	private int favor;
	private int favorNum;  
	private String fileName;
	private int free;
	private String imgUrl;
	private int look;
	private int sec;
	private int size;
	private String smallTitle;
	private String title;
	private int videoId;
	/**
	 * Starts at 0, the same value an int gets by default. Gson builds items through the
	 * no-argument constructor, so an item whose JSON lacks isOpen also keeps 0.
	 */
	private int isOpen = 0;

	@Override
	public String toString() {
		return "TVBean [collect=" + collect + ", effectTime=" + effectTime
				+ ", favor=" + favor + ", favorNum=" + favorNum + ", fileName="
				+ fileName + ", free=" + free + ", imgUrl=" + imgUrl + ", look="
				+ look + ", sec=" + sec + ", size=" + size + ", smallTitle="
				+ smallTitle + ", title=" + title + ", isOpen=" + isOpen
				+ ", videoId=" + videoId + "]";
	}
	public TVBean() {
		super();
	}
	
	public int getIsOpen() {
		return isOpen;
	}
	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}
	public int getCollect() {
		return collect;
	}
	public void setCollect(int collect) {
		this.collect = collect;
	}
	public String getEffectTime() {
		return effectTime;
	}
	public void setEffectTime(String effectTime) {
		this.effectTime = effectTime;
	}
	public int getFavor() {
		return favor;
	}
	public void setFavor(int favor) {
		this.favor = favor;
	}
	public int getFavorNum() {
		return favorNum;
	}
	public void setFavorNum(int favorNum) {
		this.favorNum = favorNum;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public int getFree() {
		return free;
	}
	public void setFree(int free) {
		this.free = free;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public int getLook() {
		return look;
	}
	public void setLook(int look) {
		this.look = look;
	}
	public int getSec() {
		return sec;
	}
	public void setSec(int sec) {
		this.sec = sec;
	}
	public int getSize() {
		return size;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public String getSmallTitle() {
		return smallTitle;
	}
	public void setSmallTitle(String smallTitle) {
		this.smallTitle = smallTitle;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getVideoId() {
		return videoId;
	}
	public void setVideoId(int videoId) {
		this.videoId = videoId;
	}
	@Override
	public int describeContents() {
		// 0 declares that the parcel holds no file descriptors.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is collect, favor, effectTime and onward, which is not the declaration
		// order. createFromParcel reads in exactly this order, so adding, removing or moving a
		// field on one side only makes every later read return the wrong value.
		dest.writeInt(collect);
		dest.writeInt(favor);
		dest.writeString(effectTime);
		dest.writeInt(favorNum);
		dest.writeString(fileName);
		dest.writeInt(free);
		dest.writeString(imgUrl);
		dest.writeInt(look);
		dest.writeInt(sec);
		dest.writeInt(size);
		dest.writeString(smallTitle);
		dest.writeString(title);
		dest.writeInt(videoId);
		dest.writeInt(isOpen);
	}
	
	 /**
	  * Android looks up this public static field by the name CREATOR when unparcelling. It
	  * rebuilds the bean through the setters.
	  */
	 public static final Parcelable.Creator<TVBean> CREATOR = new Creator<TVBean>() {
	        @Override
	        public TVBean createFromParcel(Parcel source) {
	            TVBean info = new TVBean();
	            info.setCollect(source.readInt());
	            info.setFavor(source.readInt());
	            info.setEffectTime(source.readString());
	            info.setFavorNum(source.readInt());
	            info.setFileName(source.readString());
	            info.setFree(source.readInt());
	            info.setImgUrl(source.readString());
	            info.setLook(source.readInt());
	            info.setSec(source.readInt());
	            info.setSize(source.readInt());
	            info.setSmallTitle(source.readString());
	            info.setTitle(source.readString());
	            info.setVideoId(source.readInt());
	            info.setIsOpen(source.readInt());
	            return info;
	        }

	        @Override
	        public TVBean[] newArray(int size) {
	            // Returns an array of the requested length holding only nulls.
	            return new TVBean[size];
	        }
	    };
	    
	/**
	 * Matches each JSON object's keys to the field names above. Unknown keys are ignored, and
	 * missing keys leave the field at its default. Gson returns null rather than an empty list
	 * when the input is null or empty, and throws JsonSyntaxException on malformed text.
	 */
	public static ArrayList<TVBean> parseInfo(String jsonResult) {
		Gson gson = new Gson();
		// The anonymous TypeToken subclass keeps the generic argument that erasure would drop, so
		// Gson creates TVBean elements instead of generic maps.
		ArrayList<TVBean> lists = gson.fromJson(jsonResult,
				new TypeToken<ArrayList<TVBean>>() {
				}.getType());
		return lists;
	}
	

}
