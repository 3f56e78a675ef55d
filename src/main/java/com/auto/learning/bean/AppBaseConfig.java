/*
 * Holds app-wide configuration values as plain mutable properties, each with a getter and setter
 * and no validation or conversion between the fen and yuan amounts.
 */
package com.auto.learning.bean;

public class AppBaseConfig {

	private int isOpenSns;
	private int isOpenDidi;
	private String anchorRewords;
	private int yearMoneyFen;//分币
	private String yearMoneyYuan;//元币
	private String rechargeMoney;
	/**
	 * Defaults to 5 unless setGrabNum is called; the other fields start at Java's defaults of 0 or
	 * null.
	 */
	protected int grabNum = 5;

	public int getGrabNum() {
		return grabNum;
	}

	public void setGrabNum(int grabNum) {
		this.grabNum = grabNum;
	}

	public int getIsOpenSns() {
		return isOpenSns;
	}

	public void setIsOpenSns(int isOpenSns) {
		this.isOpenSns = isOpenSns;
	}

	public int getIsOpenDidi() {
		return isOpenDidi;
	}

	public void setIsOpenDidi(int isOpenDidi) {
		this.isOpenDidi = isOpenDidi;
	}

	public String getAnchorRewords() {
		return anchorRewords;
	}


	public void setAnchorRewords(String anchorRewords) {
		this.anchorRewords = anchorRewords;
	}


	public int getYearMoneyFen() {
		return yearMoneyFen;
	}


	public void setYearMoneyFen(int yearMoneyFen) {
		this.yearMoneyFen = yearMoneyFen;
	}


	public String getYearMoneyYuan() {
		return yearMoneyYuan;
	}


	public void setYearMoneyYuan(String yearMoneyYuan) {
		this.yearMoneyYuan = yearMoneyYuan;
	}


	public String getRechargeMoney() {
		return rechargeMoney;
	}


	public void setRechargeMoney(String rechargeMoney) {
		this.rechargeMoney = rechargeMoney;
	}


}
