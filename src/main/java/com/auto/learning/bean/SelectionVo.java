/*
 * Describes one section of a book and maps it to the ORMLite table selection. A section has a
 * title and a description, each also in an En form. It has three audio variants (pro, doubi, en),
 * each with an audio URL, a Sec value and a size. It also carries the owning bookId. Every field
 * is a column, so a loaded row is complete. The class is Serializable too, so instances can be
 * passed whole through Java serialization.
 */
package com.auto.learning.bean;

import com.auto.learning.store.core.BaseModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "selection")
public class SelectionVo extends BaseModel<SelectionVo, Integer> implements
		Serializable {

	/**
	 * Fixed at 1L. Java serialization rejects previously serialized data once this value changes,
	 * so keep it unless old serialized forms may be discarded.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The key is assigned by code, not by the database, so two sections with the same sectionId
	 * cannot both be created.
	 */
	@DatabaseField(generatedId = false, id = true)
	protected int sectionId;
	@DatabaseField
	protected String sectionTitle;
	@DatabaseField
	protected String title;
	@DatabaseField
	protected String titleEn;
	@DatabaseField
	protected String description;
	@DatabaseField
	protected String descriptionEn;
	@DatabaseField
	protected String proAudioUrl;
	@DatabaseField
	protected int proSec;
	@DatabaseField
	protected String doubiAudioUrl;
	@DatabaseField
	protected int doubiSec;
	@DatabaseField
	protected String enAudioUrl;
	@DatabaseField
	protected int enSec;
	/**
	 * Links the section to its book through a plain int column, not an ORMLite foreign field.
	 * Nothing in the table checks that the book exists.
	 */
	@DatabaseField
	protected int bookId;
	@DatabaseField
	protected int proSize;
	@DatabaseField
	protected int doubiSize;
	@DatabaseField
	protected int enSize;

	public int getProSize() {
		return proSize;
	}

	public void setProSize(int proSize) {
		this.proSize = proSize;
	}

	public int getDoubiSize() {
		return doubiSize;
	}

	public void setDoubiSize(int doubiSize) {
		this.doubiSize = doubiSize;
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

	public int getSectionId() {
		return sectionId;
	}

	public void setSectionId(int sectionId) {
		this.sectionId = sectionId;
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

	public int getBookId() {
		return bookId;
	}

	public void setBookId(int bookId) {
		this.bookId = bookId;
	}

}
