/*
 * Persists one playback record as a row of the play_record table through ORMLite, which maps each
 * @DatabaseField to a column. The class extends BaseDaoModel with itself and Integer as type
 * arguments, matching its int generated key. Fields are plain mutable state with getters and
 * setters, and the class is Serializable so a whole record can also be passed on. listId, id and
 * sectionId are ordinary int columns with no foreign-key mapping declared here.
 */
package com.auto.learning.net.model;

import com.auto.learning.db.BaseDaoModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "play_record")
public class RecordModel extends BaseDaoModel<RecordModel, Integer> implements Serializable {

    /**
     * ORMLite fills this key when the row is created because generatedId is true. As a result, two
     * records with identical other fields still become separate rows.
     */
    @DatabaseField(generatedId = true)
    private int recordid;                     //主键

    @DatabaseField
    private int listId ;                      //书籍表id

    /**
     * A long rather than an int, because an epoch value in milliseconds would overflow an int.
     */
    @DatabaseField
    private long createTime;                 //记录时间,毫秒

    @DatabaseField
    private int id;                          //章节id

    @DatabaseField
    private String imgFileName;             //图片名

    /**
     * Kept as one string column, so the two numbers it joins cannot be sorted or compared as
     * separate columns.
     */
    @DatabaseField
    private String nationName;              //下标     "当前章节是第几章/已更新章节数"

    @DatabaseField
    private int sectionTime;                  //时长

    @DatabaseField
    private int listenedSec;                  //已听到时长

    @DatabaseField
    private String author;                  //主播昵称

    /**
     * Stored as given. Nothing in this class recomputes it when listenedSec or totalSec changes.
     */
    @DatabaseField
    private int percentage;                  //听书的百分比

    @DatabaseField
    private int totalSec;                   //章节总时长

    /**
     * A separate int column from id. Neither setter touches the other field.
     */
    @DatabaseField
    private int sectionId;

    @DatabaseField
    private String title;                   //书名

    @DatabaseField
    private String slogan;                  //标题 "当前章节名"

    /**
     * The column is an int, but getSectionTotalTime widens it to long on return, while
     * setSectionTotalTime still takes an int.
     */
    @DatabaseField
    private int sectionTotalTime;                  //章节总数

    public int getRecordid() {
        return recordid;
    }

    public void setRecordid(int recordid) {
        this.recordid = recordid;
    }

    public String getImgFileName() {
        return imgFileName;
    }

    public void setImgFileName(String imgFileName) {
        this.imgFileName = imgFileName;
    }


    public int getSectionTime() {
        return sectionTime;
    }

    public void setSectionTime(int sectionTime) {
        this.sectionTime = sectionTime;
    }

    public long getSectionTotalTime() {
        return sectionTotalTime;
    }

    public void setSectionTotalTime(int sectionTotalTime) {
        this.sectionTotalTime = sectionTotalTime;
    }

    public String getNationName() {
        return nationName;
    }

    public void setNationName(String nationName) {
        this.nationName = nationName;
    }

    public int getListenedSec() {
        return listenedSec;
    }

    public void setListenedSec(int listenedSec) {
        this.listenedSec = listenedSec;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public int getTotalSec() {
        return totalSec;
    }

    public void setTotalSec(int totalSec) {
        this.totalSec = totalSec;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getListId() {
        return listId;
    }

    public void setListId(int listId) {
        this.listId = listId;
    }

    @Override
    public String toString() {
        return "RecordModel{" +
                "recordid=" + recordid +
                ", listId=" + listId +
                ", createTime=" + createTime +
                ", id=" + id +
                ", imgFileName='" + imgFileName + '\'' +
                ", sectionTime=" + sectionTime +
                ", nationName='" + nationName + '\'' +
                ", listenedSec=" + listenedSec +
                ", author='" + author + '\'' +
                ", percentage=" + percentage +
                ", totalSec=" + totalSec +
                ", sectionId=" + sectionId +
                ", title='" + title + '\'' +
                ", slogan='" + slogan + '\'' +
                '}';
    }

}
