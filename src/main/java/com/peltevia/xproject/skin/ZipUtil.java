/*
 * Extracts a zip archive into a folder and recreates its directory tree, copying each file entry
 * through FileCopeTool.
 */
package com.peltevia.xproject.skin;

import com.auto.learning.tools.FileCopeTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks skin archives.
 */
public class ZipUtil {

	/** Unpacks every entry of zipFile under folderPath, keeping the archive's folders. */
	public static void upZipFileTest(File zipFile, String folderPath) throws IOException {
		File folder = new File(folderPath);
		folder.mkdirs();
		ZipFile zf = new ZipFile(zipFile);
		try {
			Enumeration<? extends ZipEntry> entries = zf.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File target = new File(folder, entry.getName());
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				// An archive may list a file before its folder's entry, or without one, so each
				// file's parent folder is created first.
				target.getParentFile().mkdirs();
				FileCopeTool.copy(zf.getInputStream(entry), new FileOutputStream(target));
			}
		} finally {
			// Closes the archive even when a copy throws.
			zf.close();
		}
	}
}
