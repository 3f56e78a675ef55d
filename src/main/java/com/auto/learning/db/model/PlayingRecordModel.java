/*
 * Stores the current playback state as one row of playing_record: the playing book, the play queue
 * and its sort order. Both the book and the queue are written as Java-serialized blobs, so the
 * whole queue is saved and read back in one piece.
 */
package com.auto.learning.db.model;

import com.auto.learning.db.BaseDaoModel;
import com.auto.learning.net.model.BookModel;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;

@DatabaseTable(tableName = "playing_record")
public class PlayingRecordModel extends BaseDaoModel<PlayingRecordModel, Integer> implements Serializable {

    private static final long serialVersionUID = 6766666949927552367L;
    /**
     * recordId is the key and starts at 0 with no setter here, so every instance this class
     * creates maps to the same row.
     */
    @DatabaseField(id = true, generatedId = false)
    private int recordId = 0;
    /**
     * 当前书籍
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private BookModel bookModel;
    /**
     * 播放列表
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<BookModel> playListBooks;
    /**
     * 播放列表创建的时间
     */
    @DatabaseField
    private long createTime;
    /**
     * 播放列表的排序类型
     */
    @DatabaseField
    private int orderBy = 1;

    public BookModel getBookModel() {
        return bookModel;
    }

    public void setBookModel(BookModel bookModel) {
        this.bookModel = bookModel;
    }

    public ArrayList<BookModel> getPlayListBooks() {
        return playListBooks;
    }

    public void setPlayListBooks(ArrayList<BookModel> playListBooks) {
        this.playListBooks = playListBooks;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }
}
