/*
 * Maps a banner entry to the ORMLite table banner, keyed by bookId, with image, name, size counts,
 * slogan, hofId, h5, type, join count and actId as columns. sectionList has no @DatabaseField
 * annotation, so it lives only on the object and is neither written to nor read from the table.
 * The class is also Serializable, with a fixed serialVersionUID.
 */
package com.auto.learning.bean;

import com.auto.learning.store.core.BaseModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

@DatabaseTable(tableName = "banner")
public class BannerBean extends BaseModel<BannerBean, Integer> implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Primary key supplied by the caller rather than generated, so it must be set before saving;
	 * saving another object with the same bookId targets the same row.
	 */
	@DatabaseField(generatedId = false, id = true)
	protected int bookId;
	@DatabaseField
	protected String bannerImg;
	@DatabaseField
	protected String bookName;
	@DatabaseField
	protected String faceImgPlay;
	@DatabaseField
	protected int proSize;
	@DatabaseField
	protected int doubiSize;
	@DatabaseField
	protected int enSize;
	@DatabaseField
	protected String slogan;
	@DatabaseField
	protected int hofId;
	@DatabaseField
	protected String h5;
	@DatabaseField
	protected int type;
	
	@DatabaseField
	protected int joinNum;
	
	@DatabaseField
	protected int actId;
	
	
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getH5() {
		return h5;
	}

	public void setH5(String h5) {
		this.h5 = h5;
	}

	public int getJoinNum() {
		return joinNum;
	}

	public void setJoinNum(int joinNum) {
		this.joinNum = joinNum;
	}

	public int getHofId() {
		return hofId;
	}

	public void setHofId(int hofId) {
		this.hofId = hofId;
	}

	public int getActId() {
		return actId;
	}

	public void setActId(int actId) {
		this.actId = actId;
	}

	/**
	 * Static accessor that only returns the constant serialVersionUID of 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Not a column: a loaded BannerBean has this list null until setSectionList is called. Because
	 * it is not transient, Java serialization still includes it.
	 */
	private List<SelectionVo> sectionList;
	
	public String getBookName() {
		return bookName;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public String getSlogan() {
		return slogan;
	}

	public void setSlogan(String slogan) {
		this.slogan = slogan;
	}

	public String getFaceImgPlay() {
		return faceImgPlay;
	}

	public void setFaceImgPlay(String faceImgPlay) {
		this.faceImgPlay = faceImgPlay;
	}

	public int getBookId() {
		return bookId;
	}

	public void setBookId(int bookId) {
		this.bookId = bookId;
	}

	public String getBannerImg() {
		return bannerImg;
	}

	public void setBannerImg(String bannerImg) {
		this.bannerImg = bannerImg;
	}

	

	public int getProSize() {
		return proSize;
	}

	public void setProSize(int proSize) {
		this.proSize = proSize;
	}

	public int getDoubiSize() {
		return doubiSize;
	}

	public void setDoubiSize(int doubiSize) {
		this.doubiSize = doubiSize;
	}

	public int getEnSize() {
		return enSize;
	}

	public void setEnSize(int enSize) {
		this.enSize = enSize;
	}

	public List<SelectionVo> getSectionList() {
		return sectionList;
	}

	public void setSectionList(List<SelectionVo> sectionList) {
		this.sectionList = sectionList;
	}

}
