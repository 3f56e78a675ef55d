/*
 * One row of tb_book_lable that pairs a bookId with a lableId. It is saved and removed through the
 * DAO that BaseModel supplies.
 */
package com.auto.learning.store.core.table;

import com.auto.learning.store.core.BaseModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Links a book to a user tag.
 */
@DatabaseTable(tableName = "tb_book_lable")
public class BookLableRelationTable extends BaseModel<BookLableRelationTable, Integer> {
	/**
	 * The database assigns this on insert; it is 0 until then.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private int bookId;
	@DatabaseField
	private int lableId;

	/**
	 * ORMLite builds the rows it reads from the table with this constructor.
	 */
	public BookLableRelationTable() {
	}

	public BookLableRelationTable(int bookId, int lableId) {
		this.bookId = bookId;
		this.lableId = lableId;
	}

	public int getId() {
		return id;
	}

	public int getBookId() {
		return bookId;
	}

	public int getLableId() {
		return lableId;
	}
}
