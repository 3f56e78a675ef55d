/*
 * Turns an image file path into a Drawable. A null path or a missing file returns null before any
 * decoding is tried.
 */
package com.auto.learning.tools;

import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * Loads a drawable from a file path.
 */
public class ImageUtil {

	/** The image at path, or null when there is none. */
	public static Drawable getDrawble(String path) {
		if (path == null || !new File(path).exists()) {
			return null;
		}
		return Drawable.createFromPath(path);
	}
}
