/*
 * Immutable pairing of a source url with its target File, both fixed at construction.
 */
package com.auto.learning.bean.newversion;

import java.io.File;

/**
 * A file to fetch from a url.
 */
public class TaskFileModel {
	private String url;
	private File file;

	public TaskFileModel(String url, File file) {
		this.url = url;
		this.file = file;
	}

	public String getUrl() {
		return url;
	}

	public File getFile() {
		return file;
	}
}
