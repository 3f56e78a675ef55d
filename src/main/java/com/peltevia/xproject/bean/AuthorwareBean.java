/*
 * Plain data holder for one item of a programme list: private fields, one getter and one setter
 * each, with no validation and no derived values. Flags such as favor and purchase are ints
 * holding 0 or 1 rather than booleans, so callers compare them against those numbers. Every setter
 * accepts any int or string, including null and negative values, and stores it unchanged.
 */
package com.peltevia.xproject.bean;

/** <p>描述：节目单观看页的缩略列表中的，节目单项 数据类</p> 
 */
public class AuthorwareBean {
	/**
	 * Every int field starts at 0 and every String at null until its setter is called, so an
	 * unfilled item reads as not liked, not purchased and free.
	 */
	private int authorwareId;	// 主键
	private int channelId;		// 频道Id
	private String channelName;	// 频道名称
	private String authorwareTitle;	// 节目单标题
	private String imgUrl;			// 图片的url
	private String fileName;			// 文件的名称
	private int sec;				// 节目单时长
	private int listen;				// 节目单被听的次数
	private int favor;				// 标志是否被赞的字段。　0：未赞，1：已被赞。 
	private int favorNum;			// 被赞的总数
	private int coin;				// 节目单价格
	private int purchase;			// 标志是否被购买的字段。0：为购买，1：已购买
	private int companyId;			// 企业Id
	private int size;				// 文件大小，单位为M.
	
	
	public int getAuthorwareId() {
		return authorwareId;
	}
	public void setAuthorwareId(int authorwareId) {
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
	public int getSec() {
		return sec;
	}
	public void setSec(int sec) {
		this.sec = sec;
	}
	public int getChannelId() {
		return channelId;
	}
	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}
	public String getChannelName() {
		return channelName;
	}
	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}
	/**
	 * Returns the stored 0/1 like flag. setFavor never changes favorNum, so a caller that toggles
	 * the like must adjust the counter separately.
	 */
	public int getFavor() {
		return favor;
	}
	public void setFavor(int favor) {
		this.favor = favor;
	}
	public int getCoin() {
		return coin;
	}
	public void setCoin(int coin) {
		this.coin = coin;
	}
	/**
	 * Returns the stored value as is; nothing in this class links it to coin, so a price above 0
	 * with purchase 1 is simply both values.
	 */
	public int getPurchase() {
		return purchase;
	}
	public void setPurchase(int purchase) {
		this.purchase = purchase;
	}
	public int getCompanyId() {
		return companyId;
	}
	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	/**
	 * The size is a whole number of megabytes in an int, so a reader can show it directly with an
	 * "M" suffix.
	 */
	public int getSize() {
		return size;
	}
	public void setSize(int size) {
		this.size = size;
	}
	
}
