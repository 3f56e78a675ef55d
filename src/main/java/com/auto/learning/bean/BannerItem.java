/*
 * Maps a banner slot to the ORMLite table tb_banner, storing only generatedId, id, bannerImg and
 * type. The four model references are plain fields without annotations, so they are set and read
 * through accessors and are not written to or loaded from the table.
 */
package com.auto.learning.bean;

import com.auto.learning.store.core.BaseModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tb_banner")
public class BannerItem extends BaseModel<BannerItem, Integer> implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * ORMLite assigns this key on insert, so unlike BannerBean two items with the same id are
	 * stored as separate rows.
	 */
	@DatabaseField(generatedId = true, canBeNull = false)
	protected int generatedId;			//数据库自增主键
	
	@DatabaseField
	protected int id;					//对应bookId / hofId
	
	@DatabaseField
	protected String bannerImg;			//banner图片url
	
	@DatabaseField
	protected int type;
	
	/**
	 * Not persisted; each loaded item has this and the other three models null until set.
	 */
	private Banner_H5 h5Model;			//h5时对应模型
	
	private VideoBean hofModel;			//视频时对应模型
	
	private BookBean bookModel;			//book时对应model
	
	private BookListModel bookListModel;//book 列表时对应model
	
	

	public BookListModel getBookListModel() {
		return bookListModel;
	}

	public void setBookListModel(BookListModel bookListModel) {
		this.bookListModel = bookListModel;
	}

	public int getGeneratedId() {
		return generatedId;
	}

	public void setGeneratedId(int generatedId) {
		this.generatedId = generatedId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBannerImg() {
		return bannerImg;
	}

	public void setBannerImg(String bannerImg) {
		this.bannerImg = bannerImg;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Banner_H5 getH5Model() {
		return h5Model;
	}

	public void setH5Model(Banner_H5 h5Model) {
		this.h5Model = h5Model;
	}

	public VideoBean getHofModel() {
		return hofModel;
	}

	public void setHofModel(VideoBean hofModel) {
		this.hofModel = hofModel;
	}

	public BookBean getBookModel() {
		return bookModel;
	}

	public void setBookModel(BookBean bookModel) {
		this.bookModel = bookModel;
	}



	
}
