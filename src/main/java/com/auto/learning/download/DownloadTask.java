/*
 * Streams every URL of one DownLoadBean into that book's folder, one file after another, and turns
 * the running byte count into a percent of the bean's total size. Progress goes to the listener
 * and, as an EventDownPorgress, to EventBus in steps of at least 5 points. Reaching 100 also
 * reports success and removes the task from DownloadDispatcher. The first exception reports
 * failure, removes the task and abandons the remaining URLs.
 */
package com.auto.learning.download;

import android.text.TextUtils;

import com.auto.learning.bean.DownLoadBean;
import com.auto.learning.event.EventDownPorgress;
import com.auto.learning.utils.FileUtil;
import com.auto.learning.utils.LogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class DownloadTask implements Runnable {
    private final String TAG = "DownloadTask";
    /**
     * Last percent reported, used to throttle updates.
     */
    private int currentProgress=0; //当前下载的进度（0-100）
    private final int BUFFER_SIZE = 1024 * 16; //缓冲区
    private DownLoadBean downLoadBean; //下载model类
    private DownLoadListener listener; //下载进度回调。。
    /**
     * One event object is reused and updated before each post.
     */
    private EventDownPorgress event;

    public DownloadTask(DownLoadBean downLoadBean, DownLoadListener listener) {
        this.downLoadBean = downLoadBean;
        this.listener = listener;
        event = new EventDownPorgress();
        event.setBookId(downLoadBean.getBookId());
        event.setProgress(0);
    }

    public int getDownLoadId(){
       // Returns 0 when no bean is set.
       return downLoadBean==null?0:downLoadBean.getBookId();
    }

    @Override
    public void run() {
        LogUtil.d("DownloadDispatcher","run");
        File file=new File(FileUtil.getDownloadPath()+"/"+downLoadBean.getBookId());
        if(!file.exists()){
            file.mkdirs();
        }
        ArrayList<String> mListUrl=downLoadBean.getUrlList();
        // The count is cumulative over all files, so the percent covers the whole book rather than
        // one file.
        int hasDownLoadSize= downLoadBean.getHasDownLoadSize();
        LogUtil.d("DownloadDispatcher","mListUrl is"+mListUrl.toString());
        // URLs are removed from the front of the bean's own list, so the list shrinks as the loop
        // runs; empty URLs are skipped.
        while (mListUrl!=null&&mListUrl.size()>0){
        String url= mListUrl.remove(0);
        String name= FileUtil.getFileNameByPath(url);
        int totalSize=downLoadBean.getTotalSize();
        if(TextUtils.isEmpty(url)){
            continue;
        }
        try {
            InputStream inputStream = DownLoadOkHttp.getInstance().getFileInputStream(url);
            FileOutputStream outputStream = new FileOutputStream(FileUtil.getDownloadPath()+"/"+downLoadBean.getBookId()+"/"+name);
            InputStream in = new BufferedInputStream(inputStream, BUFFER_SIZE);
            OutputStream out = new BufferedOutputStream(outputStream, BUFFER_SIZE);
            byte[] buffer = new byte[BUFFER_SIZE];
            int len = 0;
            while ((len = in.read(buffer, 0, buffer.length)) > 0) {
                out.write(buffer, 0, len);
                hasDownLoadSize+=len;
                // Example: with a total of 2,000,000 bytes, 100,000 bytes read give 5.
                int mProgress = (int) (( (double) hasDownLoadSize / totalSize) * 100);
                // A report goes out when the percent has grown by 5 or more since the last one, or
                // is exactly 100, or is still 0. While it stays at 0, this reports after every
                // buffer.
                if (mProgress-currentProgress >= 5 || mProgress == 0 || mProgress == 100) {
                    currentProgress = mProgress;
                    if (listener != null) {
                        listener.onProgress(downLoadBean.getBookId(), currentProgress);
                    }
                    if (currentProgress>=100){
                        if (listener != null) {
                            listener.onSuccess(downLoadBean.getBookId());
                        }
                        DownloadDispatcher.get().deleteTask(this);
                    }
                    event.setProgress(currentProgress);
                    EventBus.getDefault().post(event);
                }
            }
            out.flush();
            in.close();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            if(listener!=null){
                listener.onFailure(downLoadBean.getBookId());
            }
            // 失败后移出队列，允许重新下载
            DownloadDispatcher.get().deleteTask(this);
            // Stops the whole task; URLs not yet taken stay in the list.
            break;
        }
        }

    }
}
