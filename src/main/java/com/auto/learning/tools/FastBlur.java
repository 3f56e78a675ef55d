package com.auto.learning.tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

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
		Bitmap overlay = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth() / SCALE),
				Math.max(1, view.getMeasuredHeight() / SCALE), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(overlay);
		canvas.translate(-view.getLeft() / (float) SCALE, -view.getTop() / (float) SCALE);
		canvas.scale(1f / SCALE, 1f / SCALE);
		canvas.drawBitmap(bkg, 0, 0, null);
		view.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), boxBlur(overlay, RADIUS)));
	}

	/** A box blur over rows and then columns. */
	static Bitmap boxBlur(Bitmap bitmap, int radius) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		int[] out = new int[w * h];
		pass(pix, out, w, h, radius, 1, w);
		pass(out, pix, h, w, radius, w, 1);
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	private static void pass(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			for (int i = 0; i < len; i++) {
				int a = 0, red = 0, g = 0, b = 0, n = 0;
				for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
					int c = in[base + k * step];
					a += c >>> 24;
					red += (c >> 16) & 0xff;
					g += (c >> 8) & 0xff;
					b += c & 0xff;
					n++;
				}
				out[base + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
	}
}
