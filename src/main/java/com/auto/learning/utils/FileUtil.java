/*
 * Keeps one static cache folder path, set by initFileCachePath, and derives the download and
 * boot-image folders from it. getBitmapFile and saveBitmap name an image file after the last part
 * of its url and write it as PNG or JPEG; isGif checks a file's first bytes. getTotalCacheSize and
 * clearAllCache walk the same folders from cacheDirs: internal cache, external cache and
 * downloads. The size shown therefore matches what is deleted. Before initFileCachePath runs,
 * getDownloadPath returns a path beginning with "null" and cacheDirs leaves the downloads out.
 */
package com.auto.learning.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * The app's file folders: the cache folder (set once at start), downloads under it, and the boot
 * screen images.
 */
public class FileUtil {
    private static final String DEFAULT_DIR = "AutoLearning";
    private static final String DOWNLOAD_DIR = "/Download";
    private static final String SCREEN_IMAGE_DIR = "/screen_image";
    /**
     * Null until initFileCachePath runs. Only getBitmapFile sets it lazily; the other methods do
     * not.
     */
    private static String fileCachePath;

    public static void initFileCachePath(Context context) {
        initFileCachePath(context, DEFAULT_DIR);
    }

    /**
     * dirName under the app's external files folder, or under its internal one when there is no
     * external storage.
     */
    public static void initFileCachePath(Context context, String dirName) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, dirName);
        // Missing parent folders are created too, and an existing folder is left as it is.
        dir.mkdirs();
        fileCachePath = dir.getAbsolutePath();
    }

    public static String getFileCachePath() {
        return fileCachePath;
    }

    /**
     * Each downloaded book has a folder named by its id here.
     */
    public static String getDownloadPath() {
        return fileCachePath + DOWNLOAD_DIR;
    }

    /**
     * The last part of a url or path, without any query.
     */
    public static String getFileNameByPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Where the boot screen image of url is kept; null for an empty url.
     */
    public static File getBitmapFile(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // If no path has been set yet, the default folder name is used.
        if (fileCachePath == null) {
            initFileCachePath(context);
        }
        // Two urls with the same file name, even on different hosts or folders, map to the same
        // file.
        return new File(fileCachePath + SCREEN_IMAGE_DIR, getFileNameByPath(url));
    }

    public static void saveBitmap(Context context, String url, Bitmap bitmap) {
        File file = getBitmapFile(context, url);
        if (file == null || bitmap == null) {
            return;
        }
        // The screen_image folder is created on the first save.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // Only a url ending in .png, in any case, is saved as PNG. Any other url is written as
            // JPEG at quality 100, including .gif, .webp and a .png url followed by a query. PNG
            // ignores the quality value.
            bitmap.compress(url.toLowerCase(Locale.ROOT).endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the file starts like a GIF image.
     */
    public static boolean isGif(String path) {
        byte[] head = new byte[3];
        try (InputStream in = new FileInputStream(path)) {
            // A file shorter than 3 bytes, or one that cannot be opened, gives false.
            return in.read(head) == 3 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F';
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The size of what clearAllCache removes: the cache folders and the downloads.
     */
    public static String getTotalCacheSize(Context context) {
        long size = 0;
        for (File dir : cacheDirs(context)) {
            size += getFolderSize(dir);
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        for (File dir : cacheDirs(context)) {
            // Only each folder's contents are deleted, so the folders themselves remain. A null
            // entry, meaning no external storage or no cache path, is skipped.
            File[] children = dir == null ? null : dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteDir(child);
                }
            }
        }
    }

    /**
     * Deletes a file or a folder with all it holds.
     */
    public static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            // Children are deleted first because File.delete fails on a non-empty folder. A child
            // that cannot be deleted is not reported, and the parent's delete then returns false.
            for (File child : children) {
                deleteDir(child);
            }
        }
        return dir.delete();
    }

    private static File[] cacheDirs(Context context) {
        // getExternalCacheDir may return null without external storage, and both getFolderSize and
        // clearAllCache skip null entries.
        return new File[]{context.getCacheDir(), context.getExternalCacheDir(),
                fileCachePath == null ? null : new File(getDownloadPath())};
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static String getFormatSize(long size) {
        // Anything under 1 KB reports "0K". Example: 1536 bytes gives "1.50K" and 5242880 gives
        // "5.00M". Locale.ROOT keeps a dot as the decimal point.
        if (size < 1024) {
            return "0K";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.ROOT, "%.2fK", size / 1024f);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.ROOT, "%.2fM", size / 1024f / 1024f);
        }
        return String.format(Locale.ROOT, "%.2fG", size / 1024f / 1024f / 1024f);
    }
}
