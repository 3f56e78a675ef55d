/*
 * ORMLite row of tb_album keyed by the album id. DBManager.saveBookModel stores a book's album
 * with createOrUpdate, so books in the same album share one row. deleteAllDownBook clears this
 * table along with books and sections. Unlike most beans here, every field has a setter.
 */
package com.auto.learning.bean.newversion;

import com.auto.learning.store.core.BaseModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * An album a book belongs to.
 */
@DatabaseTable(tableName = "tb_album")
public class AlbumBean extends BaseModel<AlbumBean, Integer> implements Serializable {
	private static final long serialVersionUID = 1L;
	@DatabaseField(id = true)
	private int id;
	@DatabaseField
	private String name;
	@DatabaseField
	private String faceImg;
	@DatabaseField
	private String intro;
	/**
	 * Stored as given; nothing here keeps it in step with the books that are stored.
	 */
	@DatabaseField
	private int count;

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

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
