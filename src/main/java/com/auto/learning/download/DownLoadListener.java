/*
 * Callbacks reporting a download's success, failure or progress, keyed by story id.
 */
package com.auto.learning.download;

public interface DownLoadListener {
    void onSuccess(int storyId);

    void onFailure(int storyId);

    void onProgress(int storyId, int progress);
}
