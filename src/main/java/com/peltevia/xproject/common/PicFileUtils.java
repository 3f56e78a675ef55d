/*
 * Reads only a picture's dimensions and picks a power-of-two downsampling factor that brings both
 * sides within the limit. It then decodes at that factor and writes the result as JPEG. Whenever
 * decoding or writing fails, it falls back to the source file.
 */
package com.peltevia.xproject.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks pictures chosen or taken for upload.
 */
public class PicFileUtils {
	private static final int MAX_SIDE = 1280;

	/**
	 * Writes srcPath as a JPEG no wider or taller than 1280 px to destPath and returns that file;
	 * a picture that can't be read is returned as it is.
	 */
	public static File compressFile(String srcPath, String destPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass fills outWidth and outHeight without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, options);
		int sample = 1;
		// Example: 4000x3000 gives 2000 at sample 2, still over 1280, then 1000x750 at sample 4.
		while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
		if (bitmap == null) {
			return new File(srcPath);
		}
		File dest = new File(destPath);
		if (dest.getParentFile() != null) {
			dest.getParentFile().mkdirs();
		}
		try {
			FileOutputStream out = new FileOutputStream(dest);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return new File(srcPath);
		} finally {
			// Runs on every path after decoding succeeds, so the bitmap's memory is freed whether
			// or not writing worked.
			bitmap.recycle();
		}
		return dest;
	}

	public static boolean delFile(String path) {
		File file = new File(path);
		return file.exists() && file.delete();
	}
}
