/*
 * Copies files. The instance method copies an asset out through the stored context, and the static
 * methods copy files or streams and delete folders. Every copy goes through copy, which closes
 * both streams.
 */
package com.auto.learning.tools;

import android.content.Context;

import com.auto.learning.utils.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies files out of the app's assets and between folders.
 */
public class FileCopeTool {
	private final Context context;

	public FileCopeTool(Context context) {
		this.context = context;
	}

	public boolean isfileExist(String dir, String fileName) {
		return new File(dir, fileName).exists();
	}

	/** Copies the asset assetName to dir/fileName. */
	public void copyOneFileToSDCard(String assetName, String dir, String fileName) throws IOException {
		// Missing folders, parents included, are created first.
		File folder = new File(dir);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		// An existing file with that name is overwritten.
		copy(context.getAssets().open(assetName), new FileOutputStream(new File(folder, fileName)));
	}

	public static void copyFile(File source, File target) throws IOException {
		copy(new FileInputStream(source), new FileOutputStream(target));
	}

	/** Deletes the folder and all under it. */
	public static void deleteFolder(String path) {
		FileUtil.deleteDir(new File(path));
	}

	/** Copies in to out and closes both. */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			int len;
			// read returns -1 at the end of the stream, which ends the loop. Each pass writes only
			// the len bytes actually read.
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
		} finally {
			// Closing happens in finally, so it also runs when a read or a write throws.
			in.close();
			out.close();
		}
	}
}
