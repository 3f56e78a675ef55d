/*
 * A row of tb_lable holding a tag's name and description. The database generates the id. The name
 * and description can be changed and then saved with BaseModel's update.
 */
package com.auto.learning.store.core.table;

import com.auto.learning.store.core.BaseModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A user tag.
 */
@DatabaseTable(tableName = "tb_lable")
public class LableBeanTable extends BaseModel<LableBeanTable, Integer> {
	/**
	 * The database generates this when the row is created.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String lableName;
	@DatabaseField
	private String desc;

	/**
	 * ORMLite needs this constructor to build the rows it reads.
	 */
	public LableBeanTable() {
	}

	public LableBeanTable(int id, String lableName, String desc) {
		this.id = id;
		this.lableName = lableName;
		this.desc = desc;
	}

	public int getId() {
		return id;
	}

	public String getLableName() {
		return lableName;
	}

	public void setLableName(String lableName) {
		this.lableName = lableName;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
