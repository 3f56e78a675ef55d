/*
 * Holds one content entry and builds lists of them from a JSON array, with Parcelable support so
 * an entry can be passed between Android components. parseInfo reads the array once and picks
 * which keys to read by the isCommpany flag or, failing that, by each element's integrateType.
 * writeToParcel and CREATOR carry most fields in one fixed order. Instances share no state; each
 * bean is a plain mutable holder filled through its setters.
 */
package com.peltevia.xproject.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownLoadMusicBean implements Parcelable {
	/**
	 * Neither written to the parcel nor set by parseInfo, so it stays null unless a caller sets it
	 * directly.
	 */
	private String saveTime; 
	// 音乐ID
	private String authorwareId;
	// 音乐标题
	private String authorwareTitle;
	// 音乐图片路径
	private String imgUrl;
	// 音乐全屏图片路径
	private String imgScreenUrl;
	private String imgSelectUrl;
	private int isHot;
	// 音乐在线收听
	private int listen;
	// 音乐的点赞数
	private int favorNum;
	/**
	 * Taken from the element's channelId key, except in the company branch with isHotChannel true,
	 * where it is fixed to "-2".
	 */
	private String channelId;
	// 是否支持点赞
	private int favor;
	private String fileName;
	/**
	 * Parceled, but neither branch of parseInfo reads a coin key, so parsed beans carry 0.
	 */
	private int coin;
	// 是否支持购买
	private int purchase;
	private String sec;
	private int size;
	private int isOpen;
	/**
	 * parseInfo sets this to 0 for type-1 entries, but writeToParcel does not carry it, so it
	 * reads 0 after a parcel round trip.
	 */
	private int isPlay;
	private int isSplit;
	/**
	 * Read only in the company branch of parseInfo, through optInt, so a missing key gives 0.
	 */
	private int weekId;
	private int maxLength;
	private int nowProgress;
	private int collect;

	private int meetingId;
	private String title;
	/**
	 * For integrateType 3, parseInfo stores the element's createTime value here instead of in
	 * createTime.
	 */
	private String startTime;
	
	private int pressBookId;
	/**
	 * Parceled but never filled by parseInfo.
	 */
	private String createTime;
	
	/**
	 * Selects the key set in parseInfo: 1 reads the item keys, 2 the meetingId/title/startTime
	 * keys and 3 the pressBookId/title/createTime keys. Company entries are forced to 1.
	 */
	private int integrateType;
	
	private String authorwareSmallTitle;
	private String effectTime;
	private int free;
	
	
	
	public int getWeekId() {
		return weekId;
	}

	public void setWeekId(int weekId) {
		this.weekId = weekId;
	}

	public int getIsSplit() {
		return isSplit;
	}

	public void setIsSplit(int isSplit) {
		this.isSplit = isSplit;
	}

	public String getSaveTime() {
		return saveTime;
	}

	public void setSaveTime(String saveTime) {
		this.saveTime = saveTime;
	}

	public String getAuthorwareId() {
		return authorwareId;
	}

	public void setAuthorwareId(String authorwareId) {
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

	public String getImgScreenUrl() {
		return imgScreenUrl;
	}

	public void setImgScreenUrl(String imgScreenUrl) {
		this.imgScreenUrl = imgScreenUrl;
	}

	public String getImgSelectUrl() {
		return imgSelectUrl;
	}

	public void setImgSelectUrl(String imgSelectUrl) {
		this.imgSelectUrl = imgSelectUrl;
	}

	public int getIsHot() {
		return isHot;
	}

	public void setIsHot(int isHot) {
		this.isHot = isHot;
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

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public int getFavor() {
		return favor;
	}

	public void setFavor(int favor) {
		this.favor = favor;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getCoin() {
		return coin;
	}

	public void setCoin(int coin) {
		this.coin = coin;
	}

	public int getPurchase() {
		return purchase;
	}

	public void setPurchase(int purchase) {
		this.purchase = purchase;
	}

	public String getSec() {
		return sec;
	}

	public void setSec(String sec) {
		this.sec = sec;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}

	public int getIsPlay() {
		return isPlay;
	}

	public void setIsPlay(int isPlay) {
		this.isPlay = isPlay;
	}

	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public int getNowProgress() {
		return nowProgress;
	}

	public void setNowProgress(int nowProgress) {
		this.nowProgress = nowProgress;
	}

	public int getCollect() {
		return collect;
	}

	public void setCollect(int collect) {
		this.collect = collect;
	}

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

	public int getPressBookId() {
		return pressBookId;
	}

	public void setPressBookId(int pressBookId) {
		this.pressBookId = pressBookId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getIntegrateType() {
		return integrateType;
	}

	public void setIntegrateType(int integrateType) {
		this.integrateType = integrateType;
	}

	public String getAuthorwareSmallTitle() {
		return authorwareSmallTitle;
	}

	public void setAuthorwareSmallTitle(String authorwareSmallTitle) {
		this.authorwareSmallTitle = authorwareSmallTitle;
	}

	public String getEffectTime() {
		return effectTime;
	}

	public void setEffectTime(String effectTime) {
		this.effectTime = effectTime;
	}

	public int getFree() {
		return free;
	}

	public void setFree(int free) {
		this.free = free;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is the wire format. createFromParcel must read the same 30 values in the
		// same order with matching types, or every later field is shifted and misread. A new field
		// must be added at the same position in both methods.
		dest.writeString(authorwareId);
		dest.writeString(authorwareTitle);
		dest.writeString(imgUrl);
		dest.writeString(imgScreenUrl);
		dest.writeString(imgSelectUrl);
		dest.writeInt(isHot);
		dest.writeInt(listen);
		dest.writeInt(favorNum);
		dest.writeString(channelId);
		dest.writeInt(favor);
		dest.writeString(fileName);
		dest.writeInt(coin);
		dest.writeInt(purchase);
		dest.writeString(sec);
		dest.writeInt(size);
		dest.writeInt(isOpen);
		dest.writeInt(maxLength);
		dest.writeInt(nowProgress);
		dest.writeInt(collect);
		dest.writeInt(meetingId);
		dest.writeString(title);
		dest.writeString(startTime);
		dest.writeInt(pressBookId);
		dest.writeString(createTime);
		dest.writeInt(integrateType);
		dest.writeString(authorwareSmallTitle);
		dest.writeString(effectTime);
		dest.writeInt(free);
		dest.writeInt(isSplit);
		dest.writeInt(weekId);
	}
	
	/**
	 * The Android runtime looks this field up by name to rebuild beans, so it must stay public
	 * static final and named CREATOR.
	 */
	public static final Parcelable.Creator<DownLoadMusicBean> CREATOR = new Parcelable.Creator<DownLoadMusicBean>() {

		@Override
		public DownLoadMusicBean createFromParcel(Parcel source) {
			// The setters run in exactly writeToParcel's order. saveTime and isPlay are not in the
			// stream, so they keep their defaults.
			DownLoadMusicBean dlmb = new DownLoadMusicBean();
			dlmb.setAuthorwareId(source.readString());
			dlmb.setAuthorwareTitle(source.readString());
			dlmb.setImgUrl(source.readString());
			dlmb.setImgScreenUrl(source.readString());
			dlmb.setImgSelectUrl(source.readString());
			dlmb.setIsHot(source.readInt());
			dlmb.setListen(source.readInt());
			dlmb.setFavorNum(source.readInt());
			dlmb.setChannelId(source.readString());
			dlmb.setFavor(source.readInt());
			dlmb.setFileName(source.readString());
			dlmb.setCoin(source.readInt());
			dlmb.setPurchase(source.readInt());
			dlmb.setSec(source.readString());
			dlmb.setSize(source.readInt());
			dlmb.setIsOpen(source.readInt());
			dlmb.setMaxLength(source.readInt());
			dlmb.setNowProgress(source.readInt());
			dlmb.setCollect(source.readInt());
			dlmb.setMeetingId(source.readInt());
			dlmb.setTitle(source.readString());
			dlmb.setStartTime(source.readString());
			dlmb.setPressBookId(source.readInt());
			dlmb.setCreateTime(source.readString());
			dlmb.setIntegrateType(source.readInt());
			dlmb.setAuthorwareSmallTitle(source.readString());
			dlmb.setEffectTime(source.readString());
			dlmb.setFree(source.readInt());
			dlmb.setIsSplit(source.readInt());
			dlmb.setWeekId(source.readInt());
			return dlmb;
		}

		@Override
		public DownLoadMusicBean[] newArray(int size) {
			// Returns an array of the given size whose slots all start as null.
			return new DownLoadMusicBean[size];
		}
	};

	/**
	 * Parses data as a top-level JSON array and returns one bean per element, in array order.
	 * Every getInt or getString key is required: a missing or unconvertible value throws
	 * JSONException and the whole list is lost. optInt keys default to 0.
	 */
	public static ArrayList<DownLoadMusicBean> parseInfo(String data, boolean isCommpany, boolean isHotChannel) throws JSONException {
		ArrayList<DownLoadMusicBean> returnList = new ArrayList<DownLoadMusicBean>();
		JSONArray musicInfoList = new JSONArray(data);
		// The i <= 70 bound caps the result at 71 beans (indices 0 to 70). An array of 100
		// elements yields 71 beans, one of 5 yields 5, and an empty array yields an empty list.
		for (int i = 0; i < musicInfoList.length() && i<= 70; i++) {
			DownLoadMusicBean dlmb = new DownLoadMusicBean();
			if (isCommpany) {
				JSONObject jsonObject = musicInfoList.getJSONObject(i);
				dlmb.setAuthorwareId(jsonObject.getString("authorwareId"));
				dlmb.setAuthorwareTitle(jsonObject.getString("authorwareTitle"));
				if (isHotChannel) {
					// In hot-channel lists the element's channelId is ignored, and every bean is
					// tagged "-2".
					dlmb.setChannelId("-2");
				}else {
					dlmb.setChannelId(jsonObject.getString("channelId"));
				}
				dlmb.setFavor(jsonObject.getInt("favor"));
				dlmb.setFavorNum(jsonObject.getInt("favorNum"));
				dlmb.setFileName(jsonObject.getString("fileName"));
				dlmb.setImgUrl(jsonObject.getString("imgUrl"));
				dlmb.setImgScreenUrl(jsonObject.getString("imgScreenUrl"));
				dlmb.setImgSelectUrl(jsonObject.getString("imgSelectUrl"));
				dlmb.setIsHot(jsonObject.optInt("isHot", 0));
				dlmb.setListen(jsonObject.getInt("listen"));
				dlmb.setPurchase(jsonObject.getInt("purchase"));
				dlmb.setSec(jsonObject.getString("sec"));
				dlmb.setSize(jsonObject.getInt("size"));
				dlmb.setCollect(jsonObject.getInt("collect"));
				dlmb.setAuthorwareSmallTitle(jsonObject.getString("authorwareSmallTitle"));
				dlmb.setEffectTime(jsonObject.getString("effectTime"));
				dlmb.setFree(jsonObject.getInt("free"));
				dlmb.setIsSplit(jsonObject.optInt("isSplit", 0));
				dlmb.setWeekId(jsonObject.optInt("weekId", 0));
				// Resets the playback state fields. integrateType is fixed at 1 because this
				// branch reads no integrateType key.
				dlmb.setIsOpen(0);
				dlmb.setIsPlay(0);
				dlmb.setIntegrateType(1);
				dlmb.setMaxLength(0);
			}else {
				JSONObject jsonObject = musicInfoList.getJSONObject(i);
				// integrateType is required here. isSplit is read before the switch, so it is set
				// for every type, including unknown ones.
				int integrateType = jsonObject.getInt("integrateType");
				dlmb.setIntegrateType(integrateType);
				dlmb.setIsSplit(jsonObject.optInt("isSplit", 0));
				switch (integrateType) {
				case 1:
					dlmb.setAuthorwareId(jsonObject.getString("authorwareId"));
					dlmb.setAuthorwareTitle(jsonObject.getString("authorwareTitle"));
					dlmb.setChannelId(jsonObject.getString("channelId"));
					dlmb.setFavor(jsonObject.getInt("favor"));
					dlmb.setFavorNum(jsonObject.getInt("favorNum"));
					dlmb.setFileName(jsonObject.getString("fileName"));
					dlmb.setImgUrl(jsonObject.getString("imgUrl"));
					dlmb.setImgScreenUrl(jsonObject.getString("imgScreenUrl"));
					dlmb.setImgSelectUrl(jsonObject.getString("imgSelectUrl"));
					dlmb.setIsHot(jsonObject.optInt("isHot", 0));
					dlmb.setListen(jsonObject.getInt("listen"));
					dlmb.setPurchase(jsonObject.getInt("purchase"));
					dlmb.setSec(jsonObject.getString("sec"));
					dlmb.setSize(jsonObject.getInt("size"));
					dlmb.setCollect(jsonObject.getInt("collect"));
					dlmb.setAuthorwareSmallTitle(jsonObject.getString("authorwareSmallTitle"));
					dlmb.setEffectTime(jsonObject.getString("effectTime"));
					dlmb.setFree(jsonObject.getInt("free"));
					dlmb.setIsOpen(0);
					dlmb.setIsPlay(0);
					dlmb.setMaxLength(0);
					break;
				case 2:
					dlmb.setMeetingId(jsonObject.getInt("meetingId"));
					dlmb.setTitle(jsonObject.getString("title"));
					dlmb.setStartTime(jsonObject.getString("startTime"));
					dlmb.setImgUrl(jsonObject.getString("imgUrl"));
					dlmb.setImgScreenUrl(jsonObject.getString("imgScreenUrl"));
					dlmb.setImgSelectUrl(jsonObject.getString("imgSelectUrl"));
					dlmb.setIsHot(jsonObject.optInt("isHot", 0));
					dlmb.setEffectTime(jsonObject.getString("effectTime"));
					break;
				case 3:
					dlmb.setPressBookId(jsonObject.getInt("pressBookId"));
					dlmb.setTitle(jsonObject.getString("title"));
					// The createTime key goes through setStartTime, so type-3 beans expose their
					// creation time through getStartTime and leave createTime null.
					dlmb.setStartTime(jsonObject.getString("createTime"));
					dlmb.setImgUrl(jsonObject.getString("imgUrl"));
					dlmb.setImgScreenUrl(jsonObject.getString("imgScreenUrl"));
					dlmb.setImgSelectUrl(jsonObject.getString("imgSelectUrl"));
					dlmb.setIsHot(jsonObject.optInt("isHot", 0));
					dlmb.setEffectTime(jsonObject.getString("effectTime"));
					break;
				// Unknown types are still added to the list, carrying only integrateType and
				// isSplit.
				default:
					break;
				}
			}
			returnList.add(dlmb);
		}
		return returnList;
	}
	
}
