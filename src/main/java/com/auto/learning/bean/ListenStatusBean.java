/*
 * One tb_listen_status row per listening record. Besides bookId, selectId and listenTime it
 * carries style and two lat/lng pairs; userId can be set but is not read back here. Each record
 * gets its own generated id, so several records for the same book can wait side by side.
 */
package com.auto.learning.bean;

import com.auto.learning.store.core.BaseModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One listening record kept until it is sent.
 */
@DatabaseTable(tableName = "tb_listen_status")
public class ListenStatusBean extends BaseModel<ListenStatusBean, Integer> {
	/**
	 * Generated on insert, so a record has no usable id until it is saved, and two records with
	 * equal data stay separate rows.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private int userId;
	@DatabaseField
	private int bookId;
	@DatabaseField
	private int selectId;
	@DatabaseField
	private int listenTime;
	@DatabaseField
	private int style;
	/**
	 * lat1/lng1 and lat2/lng2 are two pairs of doubles stored as given; nothing here checks their
	 * ranges.
	 */
	@DatabaseField
	private double lat1;
	@DatabaseField
	private double lng1;
	@DatabaseField
	private double lat2;
	@DatabaseField
	private double lng2;

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getBookId() {
		return bookId;
	}

	public void setBookId(int bookId) {
		this.bookId = bookId;
	}

	public int getSelectId() {
		return selectId;
	}

	public void setSelectId(int selectId) {
		this.selectId = selectId;
	}

	public int getListenTime() {
		return listenTime;
	}

	public void setListenTime(int listenTime) {
		this.listenTime = listenTime;
	}

	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public double getLat1() {
		return lat1;
	}

	public void setLat1(double lat1) {
		this.lat1 = lat1;
	}

	public double getLng1() {
		return lng1;
	}

	public void setLng1(double lng1) {
		this.lng1 = lng1;
	}

	public double getLat2() {
		return lat2;
	}

	public void setLat2(double lat2) {
		this.lat2 = lat2;
	}

	public double getLng2() {
		return lng2;
	}

	public void setLng2(double lng2) {
		this.lng2 = lng2;
	}
}
