/*
 * Crops the background bitmap to the view's area at one eighth of its size, blurs that small copy
 * with BlurTransformation, and sets the result as the view's background. The view must already be
 * measured and laid out.
 */
package com.auto.learning.tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.auto.learning.image.transform.BlurTransformation;

/**
 * Blurs the part of a bitmap under a view and sets it as the view's background.
 */
public class FastBlur {
	private static final int SCALE = 8;
	private static final int RADIUS = 2;

	public static void blur(Bitmap bkg, View view, Activity activity) {
		if (bkg == null || view.getMeasuredWidth() <= 0 || view.getMeasuredHeight() <= 0) {
			return;
		}
		// The overlay is one eighth of the view's size but at least 1 px, so a narrow view does
		// not produce a zero-size bitmap.
		Bitmap overlay = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth() / SCALE),
				Math.max(1, view.getMeasuredHeight() / SCALE), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(overlay);
		// With translate applied before scale, the background pixel at (left, top) lands at (0,
		// 0). For a 400x240 view at (80, 160), the overlay is 50x30 and covers background pixels
		// 80..480 across and 160..400 down.
		canvas.translate(-view.getLeft() / (float) SCALE, -view.getTop() / (float) SCALE);
		canvas.scale(1f / SCALE, 1f / SCALE);
		canvas.drawBitmap(bkg, 0, 0, null);
		view.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), BlurTransformation.blur(overlay, RADIUS)));
	}
}
