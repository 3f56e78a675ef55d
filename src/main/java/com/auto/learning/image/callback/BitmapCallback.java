package com.auto.learning.image.callback;

import android.graphics.Bitmap;

/**
 * Receives the decoded Bitmap after loadImageBitmap succeeds; failures are never reported here.
 */
public interface BitmapCallback {
    void onGetBitMapSuccess(Bitmap bitmap);
}
