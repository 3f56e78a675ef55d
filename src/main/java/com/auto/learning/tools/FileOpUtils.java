/*
 * Copies a named file through FileCopeTool into the app's cache directory. copyNecessaryFile first
 * deletes and recreates a "cache" subfolder, then delegates to copyFile2Local, which skips the
 * copy when the file already exists in the cache root. Exceptions are printed and swallowed, so
 * callers cannot tell whether the copy happened.
 */
package com.auto.learning.tools;

import android.content.Context;

import com.auto.learning.utils.FileUtil;

import java.io.File;

/**
 * 应用与APP文件相关StaticTools. 如复制文件等
 *
 */

public class FileOpUtils {

	/**
	 * 通过文件名将内部文件复制到本地
	 * 
	 * @param fct 复制文件的工具
	 * @param fileName 复制的文件名称
	 */
	public static void copyFile2Local(FileCopeTool fct, String fileName) {
		String dataDirectory = FileUtil.getFileCachePath();
		// Existence is checked in the cache root, not in the "/cache" subfolder that
		// copyNecessaryFile clears.
		if (!fct.isfileExist(dataDirectory, fileName)) {
			try {
				fct.copyOneFileToSDCard(fileName, dataDirectory, fileName);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void	 copyNecessaryFile(Context context,String necessaryFileName) {
		File file = null;
		try {
			String filePath = FileUtil.getFileCachePath() + "/cache";
			FileCopeTool.deleteFolder(filePath);
			file =new File(filePath);
			if (!file.exists()) {
				file.mkdirs();
			}
			FileCopeTool fct = new FileCopeTool(context);
			copyFile2Local(fct,necessaryFileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
