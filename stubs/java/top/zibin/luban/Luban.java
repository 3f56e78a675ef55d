package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for Luban 1.x (not served): compresses an image with Android's Bitmap API. The image
 * is scaled down by powers of two until its longer side fits 1280 pixels (THIRD_GEAR, the only
 * gear the callers ask for) and is written as a JPEG into the app's cache directory. launch()
 * works on a background thread and reports on the main thread.
 */
public class Luban {
    public static final int THIRD_GEAR = 3;

    private final File cacheDir;
    private File file;
    private OnCompressListener listener;

    private Luban(Context context) {
        cacheDir = context.getCacheDir();
    }

    public static Luban get(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    /**
     * Any gear is accepted and ignored, unlike real Luban, where FIRST_GEAR and THIRD_GEAR choose
     * different compression.
     */
    public Luban putGear(int gear) {
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        if (listener != null) listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File out = compress();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onSuccess(out);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    /** Compresses the loaded file at once and returns the new file (used by the picker stand-in too). */
    public File compress() throws IOException {
        int maxSide = 1280;
        int quality = 60;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + file);
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > maxSide) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + file);
        }
        File out = new File(cacheDir, "luban_" + System.nanoTime() + ".jpg");
        FileOutputStream stream = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        } finally {
            stream.close();
            bitmap.recycle();
        }
        return out;
    }
}
