/*
 * ORMLite row of tb_video keyed by the server id, so saving a video again with createOrUpdate
 * replaces its stored copy. Every field except createTime is read-only here, and bookId links the
 * video to a book. It is Serializable so the object can be passed whole.
 */
package com.auto.learning.bean;

import com.auto.learning.store.core.BaseModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;
import java.util.Date;

/**
 * A video of the hall of fame.
 */
@DatabaseTable(tableName = "tb_video")
public class VideoBean extends BaseModel<VideoBean, Integer> implements Serializable {
	private static final long serialVersionUID = 1L;
	@DatabaseField(id = true)
	private int id;
	@DatabaseField
	private int bookId;
	@DatabaseField
	private String title;
	@DatabaseField
	private String slogan;
	@DatabaseField
	private String introduce;
	@DatabaseField
	private String videoImg;
	@DatabaseField
	private String videoUrl;
	@DatabaseField
	private int lookNum;
	@DatabaseField
	private int commentNum;
	/**
	 * ORMLite keeps a Date through its default date persister rather than as a plain text field;
	 * leaving it null stores null.
	 */
	@DatabaseField
	private Date createTime;

	public int getId() {
		return id;
	}

	public int getBookId() {
		return bookId;
	}

	public String getTitle() {
		return title;
	}

	public String getSlogan() {
		return slogan;
	}

	public String getIntroduce() {
		return introduce;
	}

	public String getVideoImg() {
		return videoImg;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public int getLookNum() {
		return lookNum;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
