package top.zibin.luban;

import java.io.File;

/**
 * Stand-in for Luban 1.x's OnCompressListener (not served): told on the main thread when a
 * compression starts, ends with the compressed file, or fails.
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
