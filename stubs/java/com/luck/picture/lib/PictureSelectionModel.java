package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import top.zibin.luban.Luban;

/**
 * Stand-in for PictureSelector 2.x's PictureSelectionModel (not served): the options of one
 * selection. Only those that change what is handed back are kept (how many, crop, compress);
 * the others set up the library's own screens and have nothing to do here.
 */
public class PictureSelectionModel {
    /** The selection last started; obtainMultipleResult reads its options. */
    static PictureSelectionModel last;

    private Activity activity;
    private final Context context;
    private final int mimeType;
    int maxSelectNum = 9;
    private int selectionMode = PictureConfig.MULTIPLE;
    private String imageFormat = ".jpg";
    private boolean enableCrop;
    private boolean compress;
    private int minimumCompressSize;

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.mimeType = mimeType;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel imageFormat(String imageFormat) {
        this.imageFormat = imageFormat;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /** Files smaller than this many KB are handed back as their own compressed copy. */
    public PictureSelectionModel minimumCompressSize(int kb) {
        this.minimumCompressSize = kb;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int count) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean enable) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean enable) {
        return this;
    }

    public PictureSelectionModel sizeMultiplier(float multiplier) {
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hide) {
        return this;
    }

    public PictureSelectionModel isGif(boolean enable) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean enable) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean enable) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        return this;
    }

    public PictureSelectionModel cropCompressQuality(int quality) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean sync) {
        return this;
    }

    public PictureSelectionModel cropWH(int width, int height) {
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean enable) {
        return this;
    }

    public PictureSelectionModel isDragFrame(boolean enable) {
        return this;
    }

    /** Opens the system's image picker; its answer reaches the activity's onActivityResult. */
    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType == 1 ? "image/*" : "*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The system picker, not the library's own screen, is asked for many files only when
        // multiple mode allows more than one; maxSelectNum is applied later, when the result is
        // read.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == PictureConfig.MULTIPLE && maxSelectNum > 1);
        last = this;
        activity.startActivityForResult(intent, requestCode);
        activity = null;
    }

    /** Copies one picked image into the cache and applies cut and compress; null if it can't be read. */
    LocalMedia read(Uri uri) {
        try {
            File file;
            if ("file".equals(uri.getScheme())) {
                file = new File(uri.getPath());
            } else {
                // Picked content is copied into the cache, so the paths handed back point at this
                // copy, not at the user's file; imageFormat only names the copy.
                file = new File(context.getCacheDir(), "picture_" + System.nanoTime() + imageFormat);
                InputStream in = context.getContentResolver().openInputStream(uri);
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                    out.close();
                }
            }
            if (!file.isFile()) {
                return null;
            }
            LocalMedia media = new LocalMedia();
            if (enableCrop) {
                // No crop screen opens in this stub, so the cut path is the picked file uncut,
                // where the library crops before handing it back.
                media.setCutPath(file.getPath());
            }
            if (compress) {
                boolean small = file.length() < minimumCompressSize * 1024L;
                media.setCompressPath(small ? file.getPath()
                        : Luban.get(context).load(file).putGear(Luban.THIRD_GEAR).compress().getPath());
                media.setCompressed(true);
            }
            return media;
        } catch (Exception e) {
            return null;
        }
    }
}
