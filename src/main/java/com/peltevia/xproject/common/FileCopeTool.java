/*
 * Adds two static whole-file helpers to the inherited copy tool. readString pulls a file into
 * memory through the inherited copy and decodes it. writeBytes overwrites a file, creating any
 * missing parent folders first.
 */
package com.peltevia.xproject.common;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * The copy tool of com.auto.learning.tools, with whole-file reads and writes for FileCache.
 */
public class FileCopeTool extends com.auto.learning.tools.FileCopeTool {

	public FileCopeTool(Context context) {
		super(context);
	}

	/** The file's text as UTF-8, or null when it can't be read. */
	public static String readString(String path) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(new FileInputStream(path), out);
			// Any failure, such as a missing file or a bad read, ends in the catch, so callers
			// must handle a null result.
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	/** Replaces the file with bytes, making its folder where needed. */
	public static void writeBytes(String path, byte[] bytes) {
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(bytes);
			} finally {
				// Closing in finally releases the stream even when write fails, but the failure is
				// only logged, so callers get no signal.
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
