/*
 * Glide transformation that first shrinks the image by sampling while drawing it, then averages
 * each pixel with its neighbours. The averaging runs in two passes, rows then columns, through one
 * loop that is given different strides. equals, hashCode and updateDiskCacheKey all use radius and
 * sampling, so images blurred with different settings are cached apart.
 */
package com.auto.learning.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Blurs an image: it is scaled down by sampling, then each pixel becomes the mean of the pixels
 * within radius of it (a box blur over rows, then columns).
 */
public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "com.auto.learning.image.transform.BlurTransformation";
    private static final int DEFAULT_RADIUS = 25;
    private static final int DEFAULT_SAMPLING = 1;
    private final int radius;
    private final int sampling;

    public BlurTransformation(Context context) {
        this(DEFAULT_RADIUS, DEFAULT_SAMPLING);
    }

    public BlurTransformation(int radius, int sampling) {
        this.radius = radius;
        // Sampling is held at least 1, which keeps the divisions in transform away from zero.
        this.sampling = Math.max(1, sampling);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output size comes from the source and sampling only, at least 1x1; for example
        // 1080x720 with sampling 4 gives 270x180.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling draws the whole source into the smaller bitmap, and the
        // filter flag smooths that shrink.
        canvas.scale(1f / sampling, 1f / sampling);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        return blur(bitmap, radius);
    }

    /** Blurs the (mutable) bitmap in place and returns it. */
    public static Bitmap blur(Bitmap bitmap, int radius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] temp = new int[pixels.length];
        // Horizontal pass: lines are rows, neighbours 1 apart, rows width apart; the result goes
        // to temp.
        blur(pixels, temp, width, height, 1, width, radius);
        // Vertical pass on temp: line length is height, neighbours are width apart, and columns
        // are 1 apart; this writes back into pixels, which setPixels then copies into the bitmap.
        blur(temp, pixels, height, width, width, 1, radius);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Blurs along lines of length pixels: step is the distance of neighbours in a line, lineStep
     * the distance of lines.
     */
    private static void blur(int[] in, int[] out, int length, int lines, int step, int lineStep, int radius) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                // The window is clipped at the edges, so edge pixels average fewer values: with
                // radius 25, i = 0 covers 0..25, n = 26. A radius of 0 copies the input unchanged.
                int from = Math.max(0, i - radius);
                int to = Math.min(length - 1, i + radius);
                int a = 0, r = 0, g = 0, b = 0;
                for (int j = from; j <= to; j++) {
                    int c = in[base + j * step];
                    // The unsigned shift keeps alpha in 0..255 where a signed shift would turn
                    // high alpha negative. Each sum stays small, at most 255 * (2 * radius + 1).
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                int n = to - from + 1;
                // Integer division truncates: red values 10, 20 and 31 give 61 / 3 = 20.
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        // Glide compares transformations by value, so two instances with the same radius and
        // sampling share cached results.
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The settings go into the disk cache key in the same way, so a change of radius or
        // sampling never reuses a stored blur.
        messageDigest.update((ID + radius + sampling).getBytes(CHARSET));
    }
}
