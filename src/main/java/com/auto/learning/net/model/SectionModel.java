/*
 * Maps one section to a row of the selection table through ORMLite, keyed by a sectionId that the
 * caller supplies. For each of three audio variants, pro, doubi and en, it stores a URL, a seconds
 * value and a size side by side. It also holds titles and descriptions in two languages and an
 * index column. Two flags, isPlay and isTryListen, have no @DatabaseField, so they live only in
 * memory and come back false on every loaded row. Fields are protected, so subclasses can reach
 * them directly.
 */
package com.auto.learning.net.model;

import com.auto.learning.db.BaseDaoModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "selection")
public class SectionModel extends BaseDaoModel<SectionModel, Integer> implements Serializable {
    /**
     * With id set to true and generatedId set to false, sectionId becomes the primary key without
     * auto-generation. It must therefore be set before a row is created, and two objects with the
     * same sectionId map to the same row.
     */
    @DatabaseField(generatedId = false, id = true)
    protected int sectionId;

    @DatabaseField
    protected int bookId;

    @DatabaseField
    protected String sectionTitle;

    /**
     * Each variant's URL, seconds and size are independent columns. Nothing ties them together or
     * checks that a URL has a matching length or size.
     */
    @DatabaseField
    protected String proAudioUrl;

    @DatabaseField
    protected int proSec;

    @DatabaseField
    protected int proSize;


    @DatabaseField
    protected String doubiAudioUrl;

    @DatabaseField
    protected int doubiSec;

    @DatabaseField
    protected int doubiSize;


    @DatabaseField
    protected String enAudioUrl;

    @DatabaseField
    protected int enSec;

    @DatabaseField
    protected int enSize;


    @DatabaseField
    protected String title;

    @DatabaseField
    protected String titleEn;

    @DatabaseField
    protected String description;

    @DatabaseField
    protected String descriptionEn;

    /**
     * Not annotated, so ORMLite neither writes nor reads it. Java serialization still includes it
     * because it is not transient.
     */
    private boolean isPlay = false;

    /**
     * Unlike the two flags around it, index is a column, so it survives a save and reload.
     */
    @DatabaseField
    private int index;

    /**
     * Memory-only like isPlay, and it resets to false on each new instance.
     */
    private boolean isTryListen = false;

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }


    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public String getProAudioUrl() {
        return proAudioUrl;
    }

    public void setProAudioUrl(String proAudioUrl) {
        this.proAudioUrl = proAudioUrl;
    }

    public int getProSec() {
        return proSec;
    }

    public void setProSec(int proSec) {
        this.proSec = proSec;
    }

    public int getProSize() {
        return proSize;
    }

    public void setProSize(int proSize) {
        this.proSize = proSize;
    }

    public String getDoubiAudioUrl() {
        return doubiAudioUrl;
    }

    public void setDoubiAudioUrl(String doubiAudioUrl) {
        this.doubiAudioUrl = doubiAudioUrl;
    }

    public int getDoubiSec() {
        return doubiSec;
    }

    public void setDoubiSec(int doubiSec) {
        this.doubiSec = doubiSec;
    }

    public int getDoubiSize() {
        return doubiSize;
    }

    public void setDoubiSize(int doubiSize) {
        this.doubiSize = doubiSize;
    }

    public String getEnAudioUrl() {
        return enAudioUrl;
    }

    public void setEnAudioUrl(String enAudioUrl) {
        this.enAudioUrl = enAudioUrl;
    }

    public int getEnSec() {
        return enSec;
    }

    public void setEnSec(int enSec) {
        this.enSec = enSec;
    }

    public int getEnSize() {
        return enSize;
    }

    public void setEnSize(int enSize) {
        this.enSize = enSize;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescriptionEn() {
        return descriptionEn;
    }

    public void setDescriptionEn(String descriptionEn) {
        this.descriptionEn = descriptionEn;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isPlay() {
        return isPlay;
    }

    /**
     * The getter isPlay and the setter setPlay follow bean naming for a boolean property called
     * play.
     */
    public void setPlay(boolean play) {
        isPlay = play;
    }

    public boolean isTryListen() {
        return isTryListen;
    }

    public void setTryListen(boolean tryListen) {
        isTryListen = tryListen;
    }

    @Override
    public String toString() {
        // Includes the in-memory flags isPlay and isTryListen, so two objects loaded from the same
        // row can still print differently.
        return "SectionModel{" +
                "sectionId=" + sectionId +
                ", bookId=" + bookId +
                ", sectionTitle='" + sectionTitle + '\'' +
                ", proAudioUrl='" + proAudioUrl + '\'' +
                ", proSec=" + proSec +
                ", proSize=" + proSize +
                ", doubiAudioUrl='" + doubiAudioUrl + '\'' +
                ", doubiSec=" + doubiSec +
                ", doubiSize=" + doubiSize +
                ", enAudioUrl='" + enAudioUrl + '\'' +
                ", enSec=" + enSec +
                ", enSize=" + enSize +
                ", title='" + title + '\'' +
                ", titleEn='" + titleEn + '\'' +
                ", description='" + description + '\'' +
                ", descriptionEn='" + descriptionEn + '\'' +
                ", index=" + index +
                ", isPlay=" + isPlay +
                ", isTryListen=" + isTryListen +
                '}';
    }
}
