/*
 * Wraps Glide to load remote images into ImageViews, with a placeholder and error drawable, a disk
 * cache choice, and an optional blur, circle or rounded-corner transform. It can also hand decoded
 * bitmaps to callbacks, save the raw downloaded bytes under FILE_PATH, and decode a local file at
 * reduced size. The short loadImage overloads all end in the five-argument loadImage, filling in a
 * default drawable and cache choice. Saving runs from savePictureToLocal through a Glide byte[]
 * download into savePicToSD. Both steps build the same path from FILE_PATH and the name that
 * CommonMethod.getFileName derives from the URL.
 */
package com.auto.learning.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.auto.learning.R;
import com.auto.learning.image.callback.BitmapCallback;
import com.auto.learning.image.callback.BitmapCallback2;
import com.auto.learning.image.transform.BlurTransformation;
import com.auto.learning.image.transform.CropCircleTransformation;
import com.auto.learning.image.transform.RoundedCornersTransformation;
import com.auto.learning.net.DownLoadInfo;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.utils.FileUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class GlideImageLoader {

    /**
     * Directory for saved pictures, built once when the class loads from the FileUtil cache path
     * plus "/screen_image2". Both save methods append "/" and a file name to it.
     */
    public static final String FILE_PATH = FileUtil.getFileCachePath() + DownLoadInfo.SCREEN_IMAGE_PATH;

    /**
     * imageStatus is a drawable resource id that serves as both the placeholder while loading and
     * the image shown if the load fails.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int imageStatus
            , boolean isCache) {
        RequestBuilder<Drawable> loadUrl = Glide.with(context).load(url);
        // ALL keeps both the downloaded source and the transformed result on disk. RESOURCE keeps
        // only the transformed result, so a new size or transform downloads again.
        DiskCacheStrategy diskCacheStrategy = isCache ? DiskCacheStrategy.ALL : DiskCacheStrategy.RESOURCE;
        RequestBuilder<Drawable> requestManger = loadUrl.diskCacheStrategy(diskCacheStrategy)
                .placeholder(imageStatus)
                .error(imageStatus);
        requestManger.into(imageView);
    }

    /**
     * Caches with ALL by passing isCache as true.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int imageStatus) {
        loadImage(context, url, imageView, imageStatus, true);
    }

    /**
     * Same request as loadImage but with no placeholder or error drawable.
     */
    public static void loadImageUnDefaultImage(Context context, String url, ImageView imageView, boolean isCache) {
        Glide.with(context).load(url)
                .diskCacheStrategy(isCache ? DiskCacheStrategy.ALL : DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * This overload defaults isCache to false, so it uses RESOURCE, unlike the four-argument
     * loadImage, which defaults to ALL.
     */
    public static void loadImageUnDefaultImage(Context context, String url, ImageView imageView) {
        loadImageUnDefaultImage(context, url, imageView, false);
    }

    /**
     * Uses default_512 as the placeholder and error image, with ALL caching.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView, R.drawable.default_512);
    }

    /**
     * Same as loadImage but with the book drawable as the placeholder and error image.
     */
    public static void loadImageRect(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView, R.drawable.book);
    }

    /**
     * dontAnimate skips Glide's crossfade, so the blurred result replaces the white placeholder
     * without a transition.
     */
    public static void loadImageBlur(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .placeholder(R.drawable.default_white)
                .error(R.drawable.default_white)
                .transform(new BlurTransformation(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Crops the image to a circle, with imageStatus as both the placeholder and error image, and
     * always caches with ALL.
     */
    public static void loadImageCircle(Context context, String url, ImageView imageView, int imageStatus) {
        Glide.with(context).load(url)
                .placeholder(imageStatus)
                .error(imageStatus)
                .transform(new CropCircleTransformation(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Same circle crop and ALL caching, but with no placeholder or error drawable.
     */
    public static void loadImageCircle(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .transform(new CropCircleTransformation(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Like the circle loader above, but the cache strategy follows isCache as in loadImage.
     */
    public static void loadImageCircleUnSource(Context context, String url, ImageView imageView, int imageStatus, boolean isCache) {
        Glide.with(context).load(url)
                .transform(new CropCircleTransformation(context))
                .placeholder(imageStatus)
                .error(imageStatus)
                .diskCacheStrategy(isCache ? DiskCacheStrategy.ALL : DiskCacheStrategy.RESOURCE)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Sets no disk cache strategy, so Glide's default applies.
     */
    public static void loadImageRoundedCorners(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .transform(new RoundedCornersTransformation(context, 25, 10))
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Glide加载过程中成功获得Bitmap的回调接口
     */
    public static void loadImageBitmap(Context context, String url, int reqWidth, int reqHeight, final BitmapCallback bitmapCallback) {
        // The size passed to SimpleTarget asks Glide to decode to about reqWidth by reqHeight.
        // Only onResourceReady is overridden, so a failed load never reaches bitmapCallback.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>(reqWidth, reqHeight) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        bitmapCallback.onGetBitMapSuccess(resource);
                    }
                });
    }

    /**
     * Glide加载过程中获得Bitmap成功或失败的回调接口
     */
    public static void loadImageBitmap2(Context context, String url, int reqWidth, int reqHeight, final BitmapCallback2 bitmapCallback) {
        // Unlike loadImageBitmap, this also reports failure, passing an Exception whose message
        // carries the URL.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>(reqWidth, reqHeight) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        bitmapCallback.onGetBitMapSuccess(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        bitmapCallback.onGetBitMapFail(new Exception("load failed: " + url));
                    }
                });
    }

    /**
     * 异形图片显示
     */
    public static void loadLocalImageMoreSize(Activity activity, int moreSizeImage, ImageView imageView) {
        // Shows the local drawable moreSizeImage as both the placeholder and error image, with no
        // crossfade.
        Glide.with(activity).load("")
                .placeholder(moreSizeImage)
                .error(moreSizeImage)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Loads with Glide's defaults only: no placeholder, transform or cache setting.
     */
    public static void loadImageCenterCrop(Context activity, String url, ImageView imageView) {
        Glide.with(activity)
                .load(url)
                .into(imageView);
    }

    public static void savePictureToLocal(final Activity activity, final String url) {
        String fileName = CommonMethod.getFileName(url);
        // A null file name skips saving entirely, and an existing file skips the download. A URL
        // saved once is therefore never fetched again while its file remains.
        if (fileName != null) {
            File mFile = new File(FILE_PATH + "/" + fileName);
            if (!mFile.exists()) {
                // Requesting byte[] gets the encoded image bytes as downloaded, so the file is
                // written without decoding or re-encoding.
                Glide.with(activity).as(byte[].class).load(url)
                        .into(new SimpleTarget<byte[]>() {
                    @Override
                    public void onResourceReady(byte[] bytes, Transition<? super byte[]> transition) {
                        // Works out the file name from the URL again here, not from the path
                        // checked earlier, so both must produce the same name.
                        savePicToSD(CommonMethod.getFileName(url), bytes);
                    }
                });
            }
        }
    }


    private static void savePicToSD(String filename, byte[] bytes) {
        // A null or empty name writes nothing.
        if (!TextUtils.isEmpty(filename)) {
            try {
                File file = new File(FILE_PATH);
                // mkdir creates only the last directory level, so the FileUtil cache path must
                // already exist. Any failure here or in writing is printed and swallowed.
                if (!file.exists()) {
                    file.mkdir();
                }

                // Opening the stream replaces any file that already has this name.
                FileOutputStream fos = new FileOutputStream(FILE_PATH + "/" + filename);
                fos.write(bytes);
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从本地获取图片资源
     */
    public static Bitmap getBitmapFromLocal(String filePath) {
        // Returns null if the file is missing, cannot be opened, or does not decode.
        Bitmap bitmap = null;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // A sample size of 2 halves each side. For example, a 1080x1920 file decodes to 540x960, a
        // quarter of the pixels.
        opt.inSampleSize = 2;
        // RGB_565 stores 2 bytes per pixel with no alpha, so 540x960 takes about 1 MB instead of
        // about 2 MB in ARGB_8888.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;

        File file = new File(filePath);
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                bitmap = BitmapFactory.decodeStream(fis, null, opt);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the stream whether or not decoding succeeded.
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        return bitmap;
    }

}
