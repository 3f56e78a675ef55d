/*
 * Holds a book as shown in read mode: cover images, text blurbs, author notes, counters, purchase
 * and read flags, serial data, book-list display data, its sections and album information. It is
 * also an ORMLite entity for the table ReadModeBean. Only four fields are columns there: bookId,
 * author, about and goldWord. Everything else lives only in memory. An instance loaded from the
 * table has those other fields at their defaults (null or 0) and must be filled from another
 * source before display.
 */
package com.auto.learning.bean;

import com.auto.learning.bean.newversion.AlbumBean;
import com.auto.learning.store.core.BaseModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "ReadModeBean")
public class ReadModeBean extends BaseModel<ReadModeBean, Integer> {
	/**
	 * The primary key is supplied by code rather than generated, so it must be set before create.
	 * Two books with the same bookId clash on the key. Its int type matches the Integer id type
	 * given to BaseModel.
	 */
	@DatabaseField(generatedId = false, id = true)
	protected int bookId;
	protected String faceImg;
	protected String nationImg;
	protected String bookName;
	@DatabaseField
	protected String author;
	/**
	 * Counts are held as text and never parsed here.
	 */
	protected String listenNum;
	protected String favorNum;
	protected int isFavor;
	protected String commentNum;
	/**
	 * slogan, canRead, faceImgPlay and the private fields further down cannot be reached directly
	 * by subclasses, which must use the accessors. The protected fields can be read directly.
	 */
	private String slogan;
	protected int proSize;
	protected int doubiSize;
	protected int enSize;
	@DatabaseField
	protected String about;
	@DatabaseField
	protected String goldWord;
	protected String aboutAuthor;// 关于作者
	protected String specialContributor;// 特别贡献者
	private int canRead;
	private String faceImgPlay;
	/**
	 * In memory only: the list is not stored with the row, and the setter keeps the caller's list
	 * itself rather than a copy.
	 */
	protected List<SelectionVo> sectionList;// 章节列表

	// 专辑信息
	protected AlbumBean albumBean = null;// 书籍包含的专辑信息

	private int free;
	private String priceTag;
	private int needBuy;
	/**
	 * isNew and isRead are int flags whose values this class gives no meaning. Both read 0 until
	 * set.
	 */
	private int isNew;
	private int isRead;
	/**
	 * listType, isSerial and serialId are plain ints with no check tying them together. serialId
	 * is set only by callers and is never derived from isSerial.
	 */
	protected int listType;
	protected int isSerial;// 是否连载
	protected int serialId;// 连载编号
	/**
	 * The book-list display fields are stored apart from the book's own name and cover image and
	 * do not affect them.
	 */
	private String bookListFaceImg;// 书单图片
	private String bookListName;// 书单名字
	private String bookListIntro;// 书单描述
	/**
	 * Kept as an unparsed string, so any date handling is left to the reader.
	 */
	protected String effectTime;

	public String getBookListFaceImg() {
		return bookListFaceImg;
	}

	public void setBookListFaceImg(String bookListFaceImg) {
		this.bookListFaceImg = bookListFaceImg;
	}

	public String getBookListName() {
		return bookListName;
	}

	public void setBookListName(String bookListName) {
		this.bookListName = bookListName;
	}

	public String getBookListIntro() {
		return bookListIntro;
	}

	public void setBookListIntro(String bookListIntro) {
		this.bookListIntro = bookListIntro;
	}

	public int getSerialId() {
		return serialId;
	}

	public void setSerialId(int serialId) {
		this.serialId = serialId;
	}

	public int getIsSerial() {
		return isSerial;
	}

	public void setIsSerial(int isSerial) {
		this.isSerial = isSerial;
	}

	public String getAboutAuthor() {
		return aboutAuthor;
	}

	public void setAboutAuthor(String aboutAuthor) {
		this.aboutAuthor = aboutAuthor;
	}

	public String getSpecialContributor() {
		return specialContributor;
	}

	public void setSpecialContributor(String specialContributor) {
		this.specialContributor = specialContributor;
	}

	public AlbumBean getAlbumBean() {
		return albumBean;
	}

	public void setAlbumBean(AlbumBean albumBean) {
		this.albumBean = albumBean;
	}

	public int getCanRead() {
		return canRead;
	}

	public void setCanRead(int canRead) {
		this.canRead = canRead;
	}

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

	public int getIsNew() {
		return isNew;
	}

	public void setIsNew(int isNew) {
		this.isNew = isNew;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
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

	public int getIsFavor() {
		return isFavor;
	}

	public void setIsFavor(int isFavor) {
		this.isFavor = isFavor;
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

	public List<SelectionVo> getSectionList() {
		return sectionList;
	}

	public void setSectionList(List<SelectionVo> sectionList) {
		this.sectionList = sectionList;
	}

	public String getEffectTime() {
		return effectTime;
	}

	public void setEffectTime(String effectTime) {
		this.effectTime = effectTime;
	}

}
