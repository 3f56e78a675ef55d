package com.auto.learning.bean;

/**
 * A country a book comes from.
 */
public class NationBean {
	private int nationId;
	private String nationName;

	public int getNationId() {
		return nationId;
	}

	public void setNationId(int nationId) {
		this.nationId = nationId;
	}

	public String getNationName() {
		return nationName;
	}

	public void setNationName(String nationName) {
		this.nationName = nationName;
	}
}
