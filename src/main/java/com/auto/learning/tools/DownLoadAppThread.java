/*
 * Downloads an APK on a background thread from the URL in the given VersionInfo into a fixed cache
 * file, then posts that file's path on the "install_apk" event bus. Any earlier file at that path
 * is deleted first. Bytes are copied through 16 KB buffered streams, and a running byte count is
 * compared with the advertised size to decide whether the download counts as complete. Only the
 * two-argument constructor sets the context and info that run needs.
 */
package com.auto.learning.tools;

import android.content.Context;

import com.auto.learning.bean.VersionInfo;
import com.auto.learning.event.EventBus;
import com.auto.learning.okhttp.OkHttpUtils;
import com.auto.learning.utils.FileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DownLoadAppThread extends Thread {
    private VersionInfo info;
    private Context context;
    private String fileName = "tempApk.apk";
    private final int BUFFER_SIZE = 16*1024;

    public DownLoadAppThread(Context context, VersionInfo info) {
        this.context = context;
        this.info = info;
    }

    public DownLoadAppThread() {
    }

    @Override
    public void run() {
        try {
            String filePath = FileUtil.getFileCachePath() + "/apk/" + fileName;
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            InputStream in = OkHttpUtils.getInstance().getFileInputStream(context, info.apkUrl);
            OutputStream out = new FileOutputStream(filePath);
            in = new BufferedInputStream(in, BUFFER_SIZE);
            out = new BufferedOutputStream(out, BUFFER_SIZE);
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            int loadedLength = 0;
            boolean loaded = false;
            // The loop ends when read returns -1 at end of stream, so loadedLength holds the total
            // number of bytes written.
            while ((len = in.read(buffer, 0, BUFFER_SIZE)) > 0) {
                out.write(buffer, 0, len);
                loadedLength += len;
                // Completion is flagged only when the running total equals apkSize exactly at a
                // chunk boundary. For example, with apkSize 40000 and reads of 16384, 16384 and
                // 7232, the total reaches 40000 on the third read. A total that never equals
                // apkSize leaves loaded false, and no event is posted.
                if (loadedLength == info.apkSize) {//整个apk下载完毕
                    loaded = true;
                }
            }
            // Flushing and closing happen before the post, so listeners receive a fully written
            // file.
            out.flush();
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
            if (loaded) {
                EventBus.getEventBus("install_apk").post(filePath);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
