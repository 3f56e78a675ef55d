/*
 * Describes one large album with its share, price, subscription and purchase data, and maps part
 * of it onto an ORMLite table keyed by listId. Only fields marked @DatabaseField are columns.
 * listType, the price and discount fields, isFollow, freeListen, courseList, linkUrl, buyNotice,
 * serialTag, squareImg, buyPrice and suitObj are never stored, so a model read back from the table
 * holds their initial values. A few string getters normalise their result so callers can display
 * it directly: intro, limitedTimePrice and buyPrice return "" for null or empty text, and
 * originalPrice returns "" for "0.00".
 */
package com.auto.learning.bean;

import android.text.TextUtils;

import com.auto.learning.store.core.BaseModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The table name is fixed here; column names default to the annotated field names, so renaming one
 * of those fields changes its column.
 */
@DatabaseTable(tableName = "t_book_list")
public class BookListModel extends BaseModel<BookListModel, Integer> implements Serializable {
    private static final long serialVersionUID = 1L;
    private int listType;//大专辑类型 1-智能推荐 2-达人推荐(200)、新书首推(201)、今日精品(202) 3-薄荷专集 4-普通大专辑 5-现实主义漫画系列
    private String originalPrice; //原价
    /**
     * Starts at 0, unlike the 1 used by BookListBean, so a check against 1 or 2 matches neither
     * until a value is set; isSubscribe below does the same.
     */
    private int isExtraCharge = 0;//是否限时优惠 1否 2是
    private int isSubscribe = 0;//是否按月预约 1不可预约 2可按月预约 3可按学年
    private int canBuy = 1;//是否可以购买 1可以购买 2不能购买
    private String limitedTimePrice;//限时优惠价
    private String discountEndTime;
    private int countDown;//限时优惠剩余秒数
    private int isFollow = 1;//是否会员专属 1不是 2仅会员可见
    /**
     * The caller chooses this primary key rather than the database generating it, so listId must
     * be set before the row is created.
     */
    @DatabaseField(id = true, generatedId = false)
    protected int listId;
    @DatabaseField
    protected String bannerImg;
    @DatabaseField
    protected String faceImg;//大专辑封面
    @DatabaseField
    protected String name;//专辑名称
    @DatabaseField
    protected String intro;//简介
    @DatabaseField
    protected String shareTitle;//分享标题
    @DatabaseField
    protected String shareSmallTitle;//分享小标题
    @DatabaseField
    protected String shareUrl;//分享链接
    @DatabaseField
    protected int isShare;//是否可以分享 1：可以 2：不可以
    @DatabaseField
    protected int sumCount;//参与人数
    @DatabaseField
    protected int vipCount;//会员总数
    /**
     * Kept separately from needMoneyFen; no accessor converts between yuan and fen, so both must
     * be set to stay in step.
     */
    @DatabaseField
    protected String needMoneyYuan;//使用绘本币元
    @DatabaseField
    protected int needMoneyFen;//使用绘本币分
    @DatabaseField
    protected int needBuyCount;//大专辑小专辑中绘本(试听)数
    /**
     * Starts at 0, which is neither value in its comment, until setCanRead or a loaded row
     * supplies one; BookBean's field of the same name starts at 2 instead.
     */
    @DatabaseField
    protected int canRead;//是否可买 2不可买 1可买
    @DatabaseField
    protected int free;    //0:不免费, 1:免费
    @DatabaseField
    protected String priceTag;
    @DatabaseField
    protected int needBuy;
    /**
     * A full BookBean held only in memory here; although BookBean has its own table, nothing in
     * this class saves or loads it.
     */
    private BookBean freeListen;//试听列表第一本中文
    /**
     * Starts as an empty list, so getCourseList returns non-null unless setCourseList(null) is
     * called; this class fixes no length for each String[] entry.
     */
    private ArrayList<String[]> courseList = new ArrayList<String[]>();//树列表
    private String linkUrl;//更多详情页面链接
    private String buyNotice;
    /**
     * Protected but not a column, so subclasses can read it directly and a model read from the
     * table sees 0.
     */
    protected int serialTag = 0;    //0:正式, 1:测试, 2:草稿，3现实主义跳转列表

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public String getOriginalPrice() {
        return "0.00".equals(originalPrice) ? "" : originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getCanBuy() {
        return canBuy;
    }

    public void setCanBuy(int canBuy) {
        this.canBuy = canBuy;
    }

    public String getLimitedTimePrice() {
        // TextUtils.isEmpty is true for null and for "", so both come back as ""; any other text,
        // including "0.00", is returned unchanged.
        return TextUtils.isEmpty(limitedTimePrice) ? "" : limitedTimePrice;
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

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getSerialTag() {
        return serialTag;
    }

    public void setSerialTag(int serialTag) {
        this.serialTag = serialTag;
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

    public int getSumCount() {
        return sumCount;
    }

    public void setSumCount(int sumCount) {
        this.sumCount = sumCount;
    }

    public int getVipCount() {
        return vipCount;
    }

    public void setVipCount(int vipCount) {
        this.vipCount = vipCount;
    }

    public int getNeedBuyCount() {
        return needBuyCount;
    }

    public void setNeedBuyCount(int needBuyCount) {
        this.needBuyCount = needBuyCount;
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

    public int getListId() {
        return listId;
    }

    public void setListId(int listId) {
        this.listId = listId;
    }

    public String getBannerImg() {
        return bannerImg;
    }

    public void setBannerImg(String bannerImg) {
        this.bannerImg = bannerImg;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        // Uses the same normalisation as getLimitedTimePrice, so callers never receive null intro
        // text.
        return TextUtils.isEmpty(intro) ? "" : intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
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

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    private String squareImg;

    public String getSquareImg() {
        return squareImg;
    }

    public void setSquareImg(String squareImg) {
        this.squareImg = squareImg;
    }

    public int getIsExtraCharge() {
        return isExtraCharge;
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

    private String buyPrice;

    public String getBuyPrice() {
        // Differs from getOriginalPrice: null or empty becomes "" while "0.00" is kept, so a zero
        // price shows as "0.00" here but blank in getOriginalPrice.
        return TextUtils.isEmpty(buyPrice) ? "" : buyPrice;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    public String getBuyNotice() {
        return buyNotice;
    }

    public void setBuyNotice(String buyNotice) {
        this.buyNotice = buyNotice;
    }

    private String suitObj;

    public String getSuitObj() {
        return suitObj;
    }

    public void setSuitObj(String suitObj) {
        this.suitObj = suitObj;
    }

    public BookBean getFreeListen() {
        return freeListen;
    }

    public void setFreeListen(BookBean freeListen) {
        this.freeListen = freeListen;
    }

    public ArrayList<String[]> getCourseList() {
        // Returns the live list, so adding to it changes this model; a list passed to
        // setCourseList is kept without copying.
        return courseList;
    }

    public void setCourseList(ArrayList<String[]> courseList) {
        this.courseList = courseList;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
