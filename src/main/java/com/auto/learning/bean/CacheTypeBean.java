/*
 * Maps to the cacheType table with a database-generated key stored in column tId. bookId and type
 * are the data, and because the key is generated, two rows may exist for one book.
 */
package com.auto.learning.bean;

import com.auto.learning.store.core.BaseModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Marks a book as downloaded (type) for the cache lists.
 */
@DatabaseTable(tableName = "cacheType")
public class CacheTypeBean extends BaseModel<CacheTypeBean, Integer> {
	@DatabaseField(generatedId = true, columnName = "tId")
	private int id;
	@DatabaseField
	private int bookId;
	@DatabaseField
	private int type;

	public int getId() {
		return id;
	}

	public int getBookId() {
		return bookId;
	}

	public void setBookId(int bookId) {
		this.bookId = bookId;
	}

	public void setType(int type) {
		this.type = type;
	}
}
