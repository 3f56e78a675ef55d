package com.auto.learning.image.callback;

import android.graphics.Bitmap;

/**
 * Receives either the decoded Bitmap or an exception naming the URL that failed.
 */
public interface BitmapCallback2 {
    void onGetBitMapSuccess(Bitmap bitmap);

    void onGetBitMapFail(Exception e);
}
