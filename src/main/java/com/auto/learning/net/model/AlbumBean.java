package com.auto.learning.net.model;

import com.auto.learning.db.BaseDaoModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A book list of downloaded books, kept in the database.
 */
@DatabaseTable(tableName = "album")
public class AlbumBean extends BaseDaoModel<AlbumBean, Integer> implements Serializable {
    @DatabaseField(id = true, generatedId = false)
    private int id;
    @DatabaseField
    private String name;
    @DatabaseField
    private String faceImg;
    @DatabaseField
    private String intro;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
