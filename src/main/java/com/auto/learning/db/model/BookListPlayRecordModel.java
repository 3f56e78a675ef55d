/*
 * Maps one row of the book_list_play_record table through ORMLite, pairing a book list id with a
 * book id, and inherits its data access from BaseDaoModel.
 */
package com.auto.learning.db.model;

import com.auto.learning.db.BaseDaoModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The book last played of each book list.
 */
@DatabaseTable(tableName = "book_list_play_record")
public class BookListPlayRecordModel extends BaseDaoModel<BookListPlayRecordModel, Integer> implements Serializable {

    /**
     * The list id is the primary key and is never generated, so the caller must set it before
     * saving, and each list holds at most one row.
     */
    @DatabaseField(id = true, generatedId = false)
    private int listId;

    @DatabaseField
    private int bookId;

    public void setListId(int listId) {
        this.listId = listId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }
}
