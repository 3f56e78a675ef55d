/*
 * Maps an H5 banner entry to the ORMLite table tb_banner_h5, keyed by a caller-supplied id, with
 * the page address, join count, name and share settings as columns. isFullWindow and isVipInfo
 * carry no @DatabaseField annotation, so they exist only on the object and in Java serialization,
 * not in the table.
 */
package com.auto.learning.bean;

import com.auto.learning.store.core.BaseModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tb_banner_h5")
public class Banner_H5 extends BaseModel<Banner_H5, Integer> implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The id is the primary key but is not generated, so callers must set it before saving; saving
	 * another object with the same id targets the same row.
	 */
	@DatabaseField(generatedId = false, id = true)
	protected int id;
	@DatabaseField
	protected String h5;
	/**
	 * Stored as text here, unlike the int joinNum in BannerBean.
	 */
	@DatabaseField
	protected String joinNum;
	@DatabaseField
	protected String name;
	
	@DatabaseField
	protected int isShare;
	@DatabaseField
	protected String shareTitle;
	@DatabaseField
	protected String shareSmallTitle;
	@DatabaseField
	protected String shareImg;
	@DatabaseField
	protected String shareUrl;
	/**
	 * Starts at 1 on each new instance, including those ORMLite builds when loading rows, since it
	 * is never read from the table.
	 */
	private int isFullWindow = 1;
	
	public int getIsFullWindow() {
		return isFullWindow;
	}

	public void setIsFullWindow(int isFullWindow) {
		this.isFullWindow = isFullWindow;
	}

	public String getName() {
		return name;
	}
	
	public int getIsShare() {
		return isShare;
	}

	public void setIsShare(int isShare) {
		this.isShare = isShare;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareSmallTitle() {
		return shareSmallTitle;
	}

	public void setShareSmallTitle(String shareSmallTitle) {
		this.shareSmallTitle = shareSmallTitle;
	}

	public String getShareImg() {
		return shareImg;
	}

	public void setShareImg(String shareImg) {
		this.shareImg = shareImg;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getH5() {
		return h5;
	}

	public void setH5(String h5) {
		this.h5 = h5;
	}

	public String getJoinNum() {
		return joinNum;
	}

	public void setJoinNum(String joinNum) {
		this.joinNum = joinNum;
	}
	/**
	 * Starts at 0 and, like isFullWindow, is not persisted.
	 */
	private int isVipInfo;

	public int getIsVipInfo() {
		return isVipInfo;
	}

	public void setIsVipInfo(int isVipInfo) {
		this.isVipInfo = isVipInfo;
	}
	
}
