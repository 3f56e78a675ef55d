/*
 * Maps an anchor to the tb_anchor table through ORMLite, and it is Serializable so it can be
 * passed whole. The server id is the primary key, so createOrUpdate with the same id replaces the
 * stored row. Only the favor and follow fields have setters, so the local copy can change after
 * the user acts without the rest being rewritten.
 */
package com.auto.learning.bean;

import com.auto.learning.store.core.BaseModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * An anchor (reader) of books, cached by id.
 */
@DatabaseTable(tableName = "tb_anchor")
public class AnchorBean extends BaseModel<AnchorBean, Integer> implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * id = true makes this the key taken from the data rather than one generated by the database.
	 */
	@DatabaseField(id = true)
	private int id;
	@DatabaseField
	private String name;
	@DatabaseField
	private String face;
	@DatabaseField
	private String area;
	@DatabaseField
	private int bookNum;
	@DatabaseField
	private int favorNum;
	@DatabaseField
	private String intro;
	/**
	 * Kept as an int flag rather than a boolean; its values are not checked here.
	 */
	@DatabaseField
	private int isFavor;
	@DatabaseField
	private int isFollow;
	@DatabaseField
	private int stars;
	@DatabaseField
	private String style;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getFace() {
		return face;
	}

	public String getArea() {
		return area;
	}

	public int getBookNum() {
		return bookNum;
	}

	public int getFavorNum() {
		return favorNum;
	}

	public void setFavorNum(int favorNum) {
		this.favorNum = favorNum;
	}

	public String getIntro() {
		return intro;
	}

	public int getIsFavor() {
		return isFavor;
	}

	public void setIsFavor(int isFavor) {
		this.isFavor = isFavor;
	}

	public int getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}

	public int getStars() {
		return stars;
	}

	public String getStyle() {
		return style;
	}
}
