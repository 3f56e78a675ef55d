/*
 * Holds the detail state of one programme list: a description URL, 0/1 like and collect flags and
 * the like total, each with plain accessors and no checks.
 */
package com.peltevia.xproject.bean;

public class AuthorwareDetailBean {

	private String descriptionUrl;		// 对应节目单的描述信息的网址
	private int favor;					// 标志是否被赞过。0:没有被赞过，1：已经被赞过
	private int collect;					// 标志是否被收藏的字段。 0：没有被收藏，1：已经被收藏
    private int favorNum;					// 被赞的总数
    
	public String getDescriptionUrl() {
		return descriptionUrl;
	}
	public void setDescriptionUrl(String descriptionUrl) {
		this.descriptionUrl = descriptionUrl;
	}
	public int getFavor() {
		return favor;
	}
	/**
	 * Setting the flag does not change favorNum, which is kept separately.
	 */
	public void setFavor(int favor) {
		this.favor = favor;
	}
	public int getCollect() {
		return collect;
	}
	public void setCollect(int collect) {
		this.collect = collect;
	}
	public int getFavorNum() {
		return favorNum;
	}
	public void setFavorNum(int favorNum) {
		this.favorNum = favorNum;
	}
 
}
