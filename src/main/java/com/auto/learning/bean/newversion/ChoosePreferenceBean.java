/*
 * A type the user can choose, with its colours kept as strings. isSelected is the only writable
 * field, so toggling a choice changes this object in place rather than replacing it.
 */
package com.auto.learning.bean.newversion;

/**
 * A book type the user may prefer, with its colours.
 */
public class ChoosePreferenceBean {
	private int typeId;
	private String typeName;
	private String bgColor;
	private String fontColor;
	private int isSelected;

	public int getTypeId() {
		return typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getBgColor() {
		return bgColor;
	}

	public String getFontColor() {
		return fontColor;
	}

	public int getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(int isSelected) {
		this.isSelected = isSelected;
	}
}
