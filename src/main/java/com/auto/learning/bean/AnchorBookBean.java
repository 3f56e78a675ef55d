/*
 * One tb_anchor_book row per book and anchor pair. The database assigns the key on insert, so the
 * pair itself is not the key and the same link can be stored more than once.
 */
package com.auto.learning.bean;

import com.auto.learning.store.core.BaseModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Links a book to one of its anchors.
 */
@DatabaseTable(tableName = "tb_anchor_book")
public class AnchorBookBean extends BaseModel<AnchorBookBean, Integer> {
	@DatabaseField(generatedId = true)
	private int generatedId;
	@DatabaseField
	private int anchorId;
	@DatabaseField
	private int bookId;

	public int getAnchorId() {
		return anchorId;
	}

	public void setAnchorId(int anchorId) {
		this.anchorId = anchorId;
	}

	public void setBookId(int bookId) {
		this.bookId = bookId;
	}
}
