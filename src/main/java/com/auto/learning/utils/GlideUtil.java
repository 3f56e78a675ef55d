/*
 * Static helpers wrap Glide so callers can load an image from a URL, file or resource id into an
 * ImageView, or receive it through a callback, with one call. Each method builds a RequestOptions
 * (priority, placeholder or error image, disk caching, size or shape transforms) and applies it to
 * a Glide request bound to the given Context. Each request ends with into(), which starts the load
 * asynchronously. Most URL loaders add a cross-fade transition. The two callback loaders use an
 * anonymous target instead of an ImageView, and it forwards the result or failure to a small
 * interface. No state is kept apart from the shared default placeholder colour.
 */
package com.auto.learning.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.auto.learning.R;
import com.auto.learning.image.transform.BlurTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

public class GlideUtil {

    /**
     * Colour resource used as the placeholder by the three-argument loadImage and as the error
     * image by loadAlphaImage; as a static non-final field, changing it affects every later call
     * of both.
     */
    private static int def_place = R.color.place_color;

    /**
     * Delegates with def_place, so the view shows the default colour while the URL loads.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView, def_place);
    }

    /**
     * defplace is a drawable or colour resource id shown from the moment the request starts until
     * the image arrives; DiskCacheStrategy.ALL keeps both the downloaded source and the
     * transformed result on disk, so repeat loads of the same URL skip the network.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int defplace) {
        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH)
                .placeholder(defplace)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate();
        Glide.with(context)
                .load(url)
                .apply(options)
                //添加淡入动画
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * Unlike loadImage, no placeholder is set: the view keeps whatever it showed until the image
     * arrives, and def_place appears only if the load fails.
     */
    public static void loadAlphaImage(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH)
                .error(def_place)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate();
        Glide.with(context)
                .load(url)
                .apply(options)
                //添加淡入动画
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * Crops the loaded image to a circle before display, with the same cross-fade as the other URL
     * loaders.
     */
    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        options = RequestOptions.bitmapTransform(new CircleCrop());
        Glide.with(context)
                .load(url)
                .apply(options)
                //添加淡入动画
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * Circle-cropped variant that also shows defplace while the URL loads.
     */
    public static void loadCircleImage(Context context, String url, ImageView imageView, int defplace) {
        RequestOptions options = new RequestOptions();
        options = RequestOptions.bitmapTransform(new CircleCrop())
                .placeholder(defplace)
                .dontAnimate();
        Glide.with(context)
                .load(url)
                .apply(options)
                //添加淡入动画
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * CenterCrop runs before RoundedCorners, so the image is first scaled and cropped to fill the
     * view and only then are its corners rounded; in the other order the crop could cut the
     * rounded corners away. radius is in pixels, e.g. 16 gives 16-pixel corners.
     */
    public static void loadRoundImage(Context context, String url, ImageView imageView, int radius) {
        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transforms(new CenterCrop(), new RoundedCorners(radius));
        Glide.with(context)
                .load(url)
                .apply(options)
                //添加淡入动画
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * override makes Glide decode to width by height pixels instead of the view's measured size,
     * e.g. 200 by 100 for a thumbnail, whatever size the ImageView has.
     */
    public static void loadSizeImage(Context context, String url, ImageView imageView, int width,
                                     int height) {
        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH)
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(url)
                .apply(options)
                //添加淡入动画
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * Loads a local file, centre-cropped to fill the view, with no placeholder and no transition.
     */
    public static void loadFileImage(Context context, File file, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop();
        Glide.with(context)
                .load(file)
                .apply(options)
                .into(imageView);
    }

    /**
     * The image is centre-cropped first and then passed to BlurTransformation with radius and
     * samplingValue unchanged, so the blur works on the cropped result.
     */
    public static void loadBlurImage(Context context, String url, ImageView imageView, int radius,
                                     int samplingValue) {
        RequestOptions options = new RequestOptions().transforms(new CenterCrop(),
                new BlurTransformation(radius, samplingValue));
        Glide.with(context)
                .load(url)
                .apply(options)
                //添加淡入动画
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * No options are applied, so Glide's defaults decide the decoding; an animated GIF at the URL
     * is decoded as an animation and plays in the view.
     */
    public static void loadGifImage(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    /**
     * Same as loadGifImage, but the source is the resource id drlable instead of a URL.
     */
    public static void loadLocalGifImage(Context context, int drlable, ImageView imageView) {
        Glide.with(context)
                .load(drlable)
                .into(imageView);
    }

    /**
     * asBitmap forces a single static bitmap, so an animated resource shows only its first frame
     * here.
     */
    public static void loadLocalImage(Context context, final int drlableId, ImageView imageView) {
        Glide.with(context)
                .asBitmap()
                .load(drlableId)
                .into(imageView);
    }

    /**
     * A SimpleTarget built without a size requests the image at its original dimensions. callback
     * receives the bitmap on success and null on failure, so it must accept null; a null callback
     * is allowed, and the result is then dropped.
     */
    public static void loadImageBitmap(Context mContext, final String url, final GlideUtilBitmapCallback
            callback) {
        Glide.with(mContext)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (callback != null)
                            callback.onGetBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (callback != null)
                            callback.onGetBitmap(null);
                    }
                });
    }

    /**
     * Loads a URL as a Drawable and hands it to callback; on failure the callback gets the
     * drawable Glide passes to onLoadFailed, which may be null. Because the target is not a view,
     * this method never draws the placeholder colour anywhere.
     */
    public static void loadImageDrawable(Context mContext, final String url, final GlideUtilDrawableCallback
            callback) {
        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH)
                .placeholder(R.color.def_text_light_gray_color)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate();
        Glide.with(mContext)
                .asDrawable()
                .load(url)
                .apply(options)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        if (callback != null)
                            callback.onGetDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (callback != null)
                            callback.onGetDrawable(errorDrawable);
                    }
                });
    }

    /**
     * Receives the loaded bitmap, or null when loading failed.
     */
    public interface GlideUtilBitmapCallback {
        void onGetBitmap(Bitmap bitmap);
    }

    /**
     * Receives the loaded drawable, or on failure the drawable handed to onLoadFailed.
     */
    public interface GlideUtilDrawableCallback {
        void onGetDrawable(Drawable drawable);
    }
}
