/*
 * Glide's CircleCrop under a constructor that takes a Context; the argument is not used.
 */
package com.auto.learning.image.transform;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Crops an image to the largest centred circle (Glide's CircleCrop).
 */
public class CropCircleTransformation extends CircleCrop {

    public CropCircleTransformation(Context context) {
    }
}
