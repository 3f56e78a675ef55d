/*
 * Carries the data for one book as shown in listen mode: identity and cover images, text blurbs,
 * display counters, purchase flags, its sections, anchors, related books and album link. It is a
 * plain mutable holder with no persistence annotations and no logic. Each getter returns the
 * stored field and each setter replaces it. Lists are kept by reference, so later changes the
 * caller makes to a list show through this object.
 */
package com.auto.learning.bean;

import com.auto.learning.bean.newversion.AlbumBean;

import java.util.List;

public class ListenModeBean {
	/**
	 * Zero until set, and the int default cannot be told apart from an id that really is 0.
	 */
	private int bookId;
	private String faceImg;
	private String nationImg;
	private String bookName;
	private List<SelectionVo> sectionList;
	private List<AnchorBean> anchorList;
	private String author;
	/**
	 * The listen, favourite and comment counts are held as text exactly as set. Nothing here
	 * parses them or does arithmetic on them, so callers that need numbers must convert them.
	 */
	private String listenNum;
	private String favorNum;
	/**
	 * An int flag rather than a boolean; this class gives its values no meaning, and it reads 0
	 * until set.
	 */
	private int isFavor;
	private String commentNum;
	private String slogan;
	/**
	 * These three sizes run parallel to the pro, doubi and en sizes on each SelectionVo. They are
	 * stored independently, so nothing keeps them in step with the section list.
	 */
	private int proSize;
	private int doubiSize;
	private int enSize;
	private String about;
	private String goldWord;
	private String buyUrl;
	/**
	 * free, needBuy and canRead are separate int flags set one by one. No method here derives one
	 * from another, so whoever fills the bean must keep them consistent.
	 */
	private int free;
	private String priceTag;
	private int needBuy;
	private int canRead;
	private String faceImgPlay;
	private List<BookBean> relatedBooks;//相关书籍
	/**
	 * albumId starts at 0 and albumBean at null, so a book not linked to an album keeps these
	 * defaults. Setting one does not update the other.
	 */
	protected int albumId = 0;// 该书籍所属专辑ID
	protected String effectTime;
	protected AlbumBean albumBean = null;// 书籍包含的专辑信息

	public int getFree() {
		return free;
	}

	public void setFree(int free) {
		this.free = free;
	}

	public String getPriceTag() {
		return priceTag;
	}

	public void setPriceTag(String priceTag) {
		this.priceTag = priceTag;
	}

	public int getNeedBuy() {
		return needBuy;
	}

	public void setNeedBuy(int needBuy) {
		this.needBuy = needBuy;
	}

	public int getCanRead() {
		return canRead;
	}

	public void setCanRead(int canRead) {
		this.canRead = canRead;
	}

	public String getFaceImgPlay() {
		return faceImgPlay;
	}

	public void setFaceImgPlay(String faceImgPlay) {
		this.faceImgPlay = faceImgPlay;
	}

	public String getSlogan() {
		return slogan;
	}

	public void setSlogan(String slogan) {
		this.slogan = slogan;
	}

	public int getBookId() {
		return bookId;
	}

	public void setBookId(int bookId) {
		this.bookId = bookId;
	}

	public String getFaceImg() {
		return faceImg;
	}

	public void setFaceImg(String faceImg) {
		this.faceImg = faceImg;
	}

	public String getNationImg() {
		return nationImg;
	}

	public void setNationImg(String nationImg) {
		this.nationImg = nationImg;
	}

	public String getBookName() {
		return bookName;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public List<SelectionVo> getSectionList() {
		return sectionList;
	}

	public void setSectionList(List<SelectionVo> sectionList) {
		// Stores the caller's list itself, not a copy.
		this.sectionList = sectionList;
	}

	public List<AnchorBean> getAnchorList() {
		return anchorList;
	}

	public void setAnchorList(List<AnchorBean> anchorList) {
		this.anchorList = anchorList;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getListenNum() {
		return listenNum;
	}

	public void setListenNum(String listenNum) {
		this.listenNum = listenNum;
	}

	public String getFavorNum() {
		return favorNum;
	}

	public void setFavorNum(String favorNum) {
		this.favorNum = favorNum;
	}

	public int getIsFavor() {
		return isFavor;
	}

	public void setIsFavor(int isFavor) {
		this.isFavor = isFavor;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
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

	public String getAbout() {
		return about;
	}

	public void setAbout(String about) {
		this.about = about;
	}

	public String getGoldWord() {
		return goldWord;
	}

	public void setGoldWord(String goldWord) {
		this.goldWord = goldWord;
	}

	public String getBuyUrl() {
		return buyUrl;
	}

	public void setBuyUrl(String buyUrl) {
		this.buyUrl = buyUrl;
	}

	public List<BookBean> getRelatedBooks() {
		return relatedBooks;
	}

	public void setRelatedBooks(List<BookBean> relatedBooks) {
		this.relatedBooks = relatedBooks;
	}

	public int getAlbumId() {
		return albumId;
	}

	public void setAlbumId(int albumId) {
		this.albumId = albumId;
	}

	public String getEffectTime() {
		return effectTime;
	}

	public void setEffectTime(String effectTime) {
		this.effectTime = effectTime;
	}

	public AlbumBean getAlbumBean() {
		return albumBean;
	}

	public void setAlbumBean(AlbumBean albumBean) {
		this.albumBean = albumBean;
	}

}
