/*
 * Keyed by the id the caller sets rather than a generated one, so saving again with the same id
 * overwrites the previous content. The row holds text only and leaves parsing to the caller.
 */
package com.auto.learning.bean;

import com.auto.learning.store.core.BaseModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The last break point, stored as JSON text under a fixed id.
 */
@DatabaseTable(tableName = "tb_break_point")
public class BreakPointTable extends BaseModel<BreakPointTable, Integer> {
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
