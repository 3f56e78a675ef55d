package com.auto.learning.okhttp.callback;

/**
 * Receives the URL string reported after a file upload succeeds.
 */
public interface UploadFileCallBack {

    void onUploadSuccess(String url);
}
