/*
 * Holds one book's display, statistics and purchase data and maps it onto an ORMLite table, so the
 * same object can be built in code, saved to and read from the local database, and
 * Java-serialized. Fields marked @DatabaseField become columns in the row keyed by bookId. The
 * unannotated fields (isLast, total, serialId, isSerial, sectionList, containLable, albumBean,
 * todayNewBook) are never written to the table, so an object read back from it carries their
 * initial values instead. Every accessor reads or writes its field directly, with no checks,
 * conversions or copies.
 */
package com.auto.learning.bean;

import com.auto.learning.bean.newversion.AlbumBean;
import com.auto.learning.store.core.BaseModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * The table name is fixed here, so renaming the class keeps the same table, while renaming an
 * annotated field changes its default column name.
 */
@DatabaseTable(tableName = "book")
public class BookBean extends BaseModel<BookBean, Integer> implements Serializable {

    /**
     * An explicit version stops Java serialization from deriving one from the class shape, so
     * adding a field does not by itself make older serialized copies unreadable.
     */
    private static final long serialVersionUID = 1L;
    @DatabaseField
    protected String author;
    @DatabaseField
    protected String goldWord;
    /**
     * The caller chooses this primary key, not the database, so it must be set before the row is
     * created, and two beans with the same bookId refer to the same row.
     */
    @DatabaseField(id = true, generatedId = false)
    protected int bookId; //变量名不可改，否则存数据库有错
    @DatabaseField
    protected String faceImg;
    @DatabaseField
    protected String faceImgPlay;
    @DatabaseField
    protected String nationImg;
    /**
     * Not a column, like total, serialId and isSerial below, so these values survive only in
     * memory and in serialized copies.
     */
    protected int isLast;
    @DatabaseField
    protected int isNew;
    @DatabaseField
    protected int isRead;
    @DatabaseField
    protected String bookName;
    protected int total;
    /**
     * Counts such as listenNum, favorNum and commentNum are kept as text, so they are shown as
     * stored and must be parsed before any arithmetic.
     */
    @DatabaseField
    protected String listenNum;
    @DatabaseField
    protected int enSize;
    @DatabaseField
    protected int doubiSize;
    @DatabaseField
    protected int proSize;
    /**
     * The setter keeps the caller's Date object itself, so later changes to that object also
     * change this bean.
     */
    @DatabaseField
    protected Date createTime;
    protected int serialId;
    protected int isSerial;
    @DatabaseField
    protected String about;
    @DatabaseField
    protected String priceTag;
    @DatabaseField
    protected int isFavor;
    @DatabaseField
    protected String effectTime;
    /**
     * Starts at 2 for beans built in code; setCanRead or a loaded row replaces it.
     */
    @DatabaseField
    protected int canRead = 2;
    @DatabaseField
    protected String slogan;
    @DatabaseField
    protected int needBuy;
    /**
     * Private, unlike its neighbours, so subclasses reach it only through getFavorNum and
     * setFavorNum.
     */
    @DatabaseField
    private String favorNum;
    @DatabaseField
    protected String commentNum;
    @DatabaseField
    protected String aboutAuthor;    // 作者简介
    @DatabaseField
    protected String specialContributor;    // 本书特别贡献者
    @DatabaseField
    protected int free; // 0 不免费 1　免费
    /**
     * Not persisted; because the list and albumBean are not transient, Java serialization writes
     * them together with the bean.
     */
    private List<SelectionVo> sectionList;
    private int containLable = 1;//商品是否含有标签
    /**
     * Starts empty rather than null, so getBuyUrl returns "" until setBuyUrl or a loaded row
     * replaces it.
     */
    @DatabaseField
    protected String buyUrl = "";
    /**
     * Only the album id is a column, so after a database read albumBean stays null until
     * setAlbumBean is called and just this id is available.
     */
    @DatabaseField
    protected int albumId = 0;    //大专辑Id
    protected AlbumBean albumBean = null;    //大专辑实体
    /**
     * Defaults to 1 and, not being a column, returns to 1 whenever a bean is read from the table.
     */
    private int todayNewBook = 1;


    public int getTodayNewBook() {
        return todayNewBook;
    }

    public void setTodayNewBook(int todayNewBook) {
        this.todayNewBook = todayNewBook;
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

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getFaceImgPlay() {
        return faceImgPlay;
    }

    public void setFaceImgPlay(String faceImgPlay) {
        this.faceImgPlay = faceImgPlay;
    }

    public int getIsFavor() {
        return isFavor;
    }

    public void setIsFavor(int isFavor) {
        this.isFavor = isFavor;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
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

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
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

    /**
     * Returns the stored list itself, so a caller that changes it also changes this bean; it is
     * null until setSectionList is called.
     */
    public List<SelectionVo> getSectionList() {
        return sectionList;
    }

    public void setSectionList(List<SelectionVo> sectionList) {
        this.sectionList = sectionList;
    }

    public int getContainLable() {
        return containLable;
    }

    public void setContainLable(int containLable) {
        this.containLable = containLable;
    }

    public String getBuyUrl() {
        return buyUrl;
    }

    public void setBuyUrl(String buyUrl) {
        this.buyUrl = buyUrl;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public AlbumBean getAlbumBean() {
        return albumBean;
    }

    public void setAlbumBean(AlbumBean albumBean) {
        this.albumBean = albumBean;
    }

    public String getEffectTime() {
        return effectTime;
    }

    public void setEffectTime(String effectTime) {
        this.effectTime = effectTime;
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

    public int getIsLast() {
        return isLast;
    }

    public void setIsLast(int isLast) {
        this.isLast = isLast;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
