/*
 * A record in tb_user_info whose content field holds the text. Its key is set by the caller, not
 * made by the database.
 */
package com.auto.learning.store.core.table;

import com.auto.learning.store.core.BaseModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The user's info, stored as JSON text under a fixed id.
 */
@DatabaseTable(tableName = "tb_user_info")
public class UserInfoTable extends BaseModel<UserInfoTable, Integer> {
	/**
	 * The caller sets this key with setId, so createOrUpdate with the same id replaces the
	 * existing row.
	 */
	@DatabaseField(id = true)
	private int id;
	@DatabaseField
	private String content;

	public void setId(int id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
