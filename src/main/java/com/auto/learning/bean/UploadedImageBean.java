/*
 * Keyed by the local file path, so each path maps to at most one uploaded url, and saving the same
 * path again with createOrUpdate replaces the stored url. netImagePath stays null until it is set.
 */
package com.auto.learning.bean;

import com.auto.learning.store.core.BaseModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A local image and the url it was uploaded to.
 */
@DatabaseTable(tableName = "tb_uploaded_image")
public class UploadedImageBean extends BaseModel<UploadedImageBean, String> {
	@DatabaseField(id = true)
	private String localPath;
	@DatabaseField
	private String netImagePath;

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getNetImagePath() {
		return netImagePath;
	}

	public void setNetImagePath(String netImagePath) {
		this.netImagePath = netImagePath;
	}
}
