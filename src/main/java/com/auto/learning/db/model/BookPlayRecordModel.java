/*
 * Maps one row of book_play_record, the per-book listening history, with a getter and setter for
 * each column. The key is bookId, which the caller supplies rather than the database generating,
 * so a book has at most one row. A trigger in DbHelper caps the table by deleting the row with the
 * oldest createTime once more than 200 rows exist, so createTime decides which history entry is
 * dropped first.
 */
package com.auto.learning.db.model;

import com.auto.learning.db.BaseDaoModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The trigger SQL in DbHelper uses this table name literally, so renaming it here breaks that
 * trigger.
 */
@DatabaseTable(tableName = "book_play_record")
public class BookPlayRecordModel extends BaseDaoModel<BookPlayRecordModel, Integer> implements Serializable {

    /**
     * 作品id
     */
    @DatabaseField(id = true, generatedId = false)
    private int bookId;
    /**
     * 系列id
     */
    @DatabaseField
    private int listId;
    /**
     * 已播放的总时长(秒)
     */
    @DatabaseField
    private int listenedSec;

    /**
     * 创建时间
     */
    @DatabaseField
    private long createTime;

    /**
     * 上次播放的节id
     */
    @DatabaseField
    private int sectionId;

    /**
     * 上次播放的节 已播放时长
     */
    @DatabaseField
    private int sectionTime;

    /**
     * 上次播放的节 总时长
     */
    @DatabaseField
    private int sectionTotalTime;

    /**
     * 书籍封面
     */
    @DatabaseField
    private String faceImgPlay;

    /**
     * 国家logo
     */
    @DatabaseField
    private String nationImg;

    /**
     * 国家名称
     */
    @DatabaseField
    private String nationName;
    /**
     * 书籍名称
     */
    @DatabaseField
    private String bookName;
    /**
     * 播放slogan
     */
    @DatabaseField
    private String slogan;
    /**
     * 作者
     */
    @DatabaseField
    private String author;
    /**
     * 该书籍的总时长
     */
    @DatabaseField
    private int totalSec;

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getListId() {
        return listId;
    }

    public void setListId(int listId) {
        this.listId = listId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public int getSectionTotalTime() {
        return sectionTotalTime;
    }

    public void setSectionTotalTime(int sectionTotalTime) {
        this.sectionTotalTime = sectionTotalTime;
    }

    public int getSectionTime() {
        return sectionTime;
    }

    public void setSectionTime(int sectionTime) {
        this.sectionTime = sectionTime;
    }

    public int getListenedSec() {
        return listenedSec;
    }

    public void setListenedSec(int listenedSec) {
        this.listenedSec = listenedSec;
    }

    public String getFaceImgPlay() {
        return faceImgPlay;
    }

    public void setFaceImgPlay(String faceImgPlay) {
        this.faceImgPlay = faceImgPlay;
    }

    public String getNationImg() {
        return nationImg;
    }

    public void setNationImg(String nationImg) {
        this.nationImg = nationImg;
    }

    public String getNationName() {
        return nationName;
    }

    public void setNationName(String nationName) {
        this.nationName = nationName;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getTotalSec() {
        return totalSec;
    }

    public void setTotalSec(int totalSec) {
        this.totalSec = totalSec;
    }
}
