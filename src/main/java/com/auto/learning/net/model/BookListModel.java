/*
 * Describes one album both as a response object and as a row of the ORMLite table t_book_list.
 * Only fields marked @DatabaseField become columns. The rest, such as subscription state, most
 * prices, the course and book lists, the free-listen book and several texts, live only in memory,
 * so a copy loaded from the table gets their initial values back. Accessors read and write fields
 * directly, except getIsSerial, which derives its answer from listType, and lists are passed in
 * and out by reference, not copied.
 */
package com.auto.learning.net.model;

import com.auto.learning.db.BaseDaoModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "t_book_list")
public class BookListModel extends BaseDaoModel<BookListModel, Integer> implements Serializable {

    /**
     * listId is the table's primary key and is not generated, so each row's id must be set before
     * saving; two objects with the same listId map to the same row.
     */
    @DatabaseField(generatedId = false, id = true)
    private int listId;
    /**
     * A fixed serialVersionUID lets Java serialization read back streams written before compatible
     * field changes instead of rejecting them.
     */
    private static final long serialVersionUID = 1L;
    @DatabaseField
    private String squareImg;// 专辑方形封面o
    @DatabaseField
    private String faceImg;// 专辑长形封面
    @DatabaseField
    private String intro;//简介n
    @DatabaseField
    private String name;//专辑名
    @DatabaseField
    private int isExtraCharge = 1;//是否额外收费
    /**
     * Not a column. Each element is a bare String array whose length and meaning nothing here
     * checks, and a row loaded from the table starts with an empty list.
     */
    private ArrayList<String[]> courseList = new ArrayList<>();
    /**
     * isSubscribe and buyPrice are in memory only, so a row loaded from the table reports 0 and
     * null for them.
     */
    private int isSubscribe;//0-未订阅 1-已订阅，2-订阅成功n，3-订阅失败
    private String buyPrice;//购买价格
    @DatabaseField
    private String linkUrl;
    /**
     * Not a column, like courseList, so loaded rows get a new empty list. getBookList returns this
     * same list, so adding to the result changes this object.
     */
    private List<BookModel> bookList = new ArrayList<>();//单本数据
    @DatabaseField
    protected String bannerImg;// 专辑尺寸封面n dtlTinyFaceImg
    @DatabaseField
    protected String shareUrl;// 分享链接地址
    @DatabaseField
    protected String shareTitle;// 分享标题
    @DatabaseField
    protected String shareSmallTitle;// 分享副标题

    /**
     * getIsSerial reads this field instead of isSerial, so changing listType also changes the
     * serial answer.
     */
    @DatabaseField
    private int listType;// 0-新专辑 1-热销课 2-培训课
    /**
     * originalPrice, limitedTimePrice and discountEndTime are text and not columns; nothing here
     * compares them or checks whether a discount has ended.
     */
    private String originalPrice;//课程原价格
    private String limitedTimePrice;//限时购价格
    private String discountEndTime;//折扣结束时间

    @DatabaseField
    private int sumCount;//总的课程数量
    /**
     * Not persisted, so a row read back from the table reports 0 here whatever value it had before
     * saving.
     */
    private int countDown;//距离结束倒计时
    @DatabaseField
    private String preSenter;//一句话介绍
    @DatabaseField
    private int isLast;// 是否在专辑列表里面末页不
    /**
     * Defaults to 1 and is not a column, so every object loaded from the table reports 1 until a
     * setter changes it.
     */
    private int canBuy = 1;// 是否可以购买 0不可以 1可以
    @DatabaseField
    private String listenNum;//  收听次数
    @DatabaseField
    private int serialTag;//连载标签:0 新专辑 1连载中 2连载结束
    /**
     * Written to its column as set, but getIsSerial ignores it, so the stored value and the
     * getter's answer can differ.
     */
    @DatabaseField
    private int isSerial;//是否是连载  1-不是连载课  2-连载课
    /**
     * Persisted with a default of 1, like isExtraCharge.
     */
    @DatabaseField
    private int isFollow = 1;//是否是追更 1，0
    private String buyNotice;// 购买须知
    private String suitObj;// 适用人群
    private String faceImg3;// faceImg3n 首页中置轮播专辑封面
    private int isVipFree;// 是否vip免费看专辑n

    @DatabaseField
    protected int canRead;// 是否可读 1可读 0不可读n
    @DatabaseField
    protected int needBuy;// 是否需要购买 0不需要 1需要n
    /**
     * Stored independently of needMoneyYuan, and nothing converts between the two columns, so
     * setting one leaves the other unchanged.
     */
    @DatabaseField
    protected int needMoneyFen;// 购买该书籍共需费用 fen n
    @DatabaseField
    protected String needMoneyYuan;// 购买该书籍共需费用 yuan n
    @DatabaseField
    protected int vipCount;// 该书是vip免费的集数n
    @DatabaseField
    protected int needBuyCount;// 购买该书籍需要购买几集单集收费:剩余收费的集数多集收费:书籍总集数 n
    @DatabaseField
    protected int free;// 是否是免费听 0不是 1是n

    /**
     * Not a column, so a row loaded from the table reports 0 likes until this is set.
     */
    private int favorNum;//点赞数n
    @DatabaseField
    protected String priceTag;// 价格标签 vip免费，全本，单本，vip折扣价n
    @DatabaseField
    protected int isShare;// 是否可分享 0不可以 1可以n
    /**
     * A single BookModel held in its own field apart from bookList and not persisted, so it must
     * be set separately.
     */
    private BookModel freeListen;

    public int getListId() {
        return listId;
    }

    public void setListId(int listId) {
        this.listId = listId;
    }

    public String getSquareImg() {
        return squareImg;
    }

    public void setSquareImg(String squareImg) {
        this.squareImg = squareImg;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<BookModel> getBookList() {
        return bookList;
    }

    public void setBookList(List<BookModel> bookList) {
        this.bookList = bookList;
    }

    public int getSerialTag() {
        return serialTag;
    }

    public void setSerialTag(int serialTag) {
        this.serialTag = serialTag;
    }

    public String getListenNum() {
        return listenNum;
    }

    public void setListenNum(String listenNum) {
        this.listenNum = listenNum;
    }

    public int getSumCount() {
        return sumCount;
    }

    public void setSumCount(int sumCount) {
        this.sumCount = sumCount;
    }

    public int getIsLast() {
        return isLast;
    }

    public void setIsLast(int isLast) {
        this.isLast = isLast;
    }

    public int getIsExtraCharge() {
        return isExtraCharge;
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

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getNeedBuy() {
        return needBuy;
    }

    public void setNeedBuy(int needBuy) {
        this.needBuy = needBuy;
    }

    public int getNeedMoneyFen() {
        return needMoneyFen;
    }

    public void setNeedMoneyFen(int needMoneyFen) {
        this.needMoneyFen = needMoneyFen;
    }

    public String getNeedMoneyYuan() {
        return needMoneyYuan;
    }

    public void setNeedMoneyYuan(String needMoneyYuan) {
        this.needMoneyYuan = needMoneyYuan;
    }

    public int getNeedBuyCount() {
        return needBuyCount;
    }

    public void setNeedBuyCount(int needBuyCount) {
        this.needBuyCount = needBuyCount;
    }

    public String getPriceTag() {
        return priceTag;
    }

    public void setPriceTag(String priceTag) {
        this.priceTag = priceTag;
    }

    public void setIsExtraCharge(int isExtraCharge) {
        this.isExtraCharge = isExtraCharge;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public String getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    public String getLimitedTimePrice() {
        return limitedTimePrice;
    }

    public void setLimitedTimePrice(String limitedTimePrice) {
        this.limitedTimePrice = limitedTimePrice;
    }

    public String getDiscountEndTime() {
        return discountEndTime;
    }

    public void setDiscountEndTime(String discountEndTime) {
        this.discountEndTime = discountEndTime;
    }

    public int getCountDown() {
        return countDown;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public String getPreSenter() {
        return preSenter;
    }

    public void setPreSenter(String preSenter) {
        this.preSenter = preSenter;
    }

    /**
     * Maps listType 4 to 2 and every other value to 1, whatever setIsSerial stored; listType 0,
     * for example, gives 1. ORMLite writes fields directly by default, so the isSerial column
     * keeps the value that was set.
     */
    public int getIsSerial() {
        return listType == 4 ? 2 : 1;
    }

    public void setIsSerial(int isSerial) {
        this.isSerial = isSerial;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public String getBuyNotice() {
        return buyNotice;
    }

    public void setBuyNotice(String buyNotice) {
        this.buyNotice = buyNotice;
    }

    public String getSuitObj() {
        return suitObj;
    }

    public void setSuitObj(String suitObj) {
        this.suitObj = suitObj;
    }

    public BookModel getFreeListen() {
        return freeListen;
    }

    public void setFreeListen(BookModel freeListen) {
        this.freeListen = freeListen;
    }

    /**
     * Returns the live list, which is null after setCourseList(null); callers that modify the
     * result modify this object.
     */
    public ArrayList<String[]> getCourseList() {
        return courseList;
    }

    public void setCourseList(ArrayList<String[]> courseList) {
        this.courseList = courseList;
    }

    public int getCanBuy() {
        return canBuy;
    }

    public void setCanBuy(int canBuy) {
        this.canBuy = canBuy;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getBannerImg() {
        return bannerImg;
    }

    public void setBannerImg(String bannerImg) {
        this.bannerImg = bannerImg;
    }

    public int getCanRead() {
        return canRead;
    }

    public void setCanRead(int canRead) {
        this.canRead = canRead;
    }

    public int getVipCount() {
        return vipCount;
    }

    public void setVipCount(int vipCount) {
        this.vipCount = vipCount;
    }

    public int getFree() {
        return free;
    }

    public void setFree(int free) {
        this.free = free;
    }

    public int getFavorNum() {
        return favorNum;
    }

    public void setFavorNum(int favorNum) {
        this.favorNum = favorNum;
    }

    public String getFaceImg3() {
        return faceImg3;
    }

    public void setFaceImg3(String faceImg3) {
        this.faceImg3 = faceImg3;
    }

    public int getIsVipFree() {
        return isVipFree;
    }

    public void setIsVipFree(int isVipFree) {
        this.isVipFree = isVipFree;
    }
}
