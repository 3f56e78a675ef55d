/*
 * Downloads a batch of image URLs through Glide on a background thread, then copies each newly
 * fetched file into GlideImageLoader.FILE_PATH on the main thread. doInBackground fetches only
 * URLs whose target file, named by CommonMethod.getFileName, is not already in that folder. It
 * returns an array that lines up index for index with the input. onPostExecute creates the folder
 * if needed and copies each non-null entry to that same name.
 */
package com.auto.learning.service;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.auto.learning.bean.newversion.TaskFileModel;
import com.auto.learning.image.GlideImageLoader;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.FileCopeTool;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

public class ImageDownloadTask extends AsyncTask<String[], Void, TaskFileModel[]> {

    /**
     * Holds the application context rather than the caller's, so a pending task does not keep an
     * Activity alive.
     */
    private Context context;

    public ImageDownloadTask(Context context) {

        this.context = context.getApplicationContext();
    }

    @Override
    protected TaskFileModel[] doInBackground(String[]... params) {
        // A slot stays null for an empty URL, a file already saved or a failed download, and
        // onPostExecute skips those nulls; null is returned when no array is passed.
        TaskFileModel[] files = null;
        if (params[0] != null) {
            int length = params[0].length;
            files = new TaskFileModel[length];
            for (int i = 0; i < length; i++) {
                try {
                    if (!TextUtils.isEmpty(params[0][i])) {
                        File file = new File(GlideImageLoader.FILE_PATH + "/"
                                + CommonMethod.getFileName(params[0][i]));
                        if (!file.exists()) {
                            // get() blocks this worker thread until Glide finishes and hands back
                            // the downloaded file, which onPostExecute later copies into the save
                            // folder.
                            File fileTask = Glide.with(context).load(params[0][i]).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                            files[i] = new TaskFileModel(params[0][i], fileTask);
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }
        return files;
    }

    @Override
    protected void onPostExecute(TaskFileModel[] taskFileModels) {
        if (taskFileModels != null) {
            for (int i = 0; i < taskFileModels.length; i++) {
                if (taskFileModels[i] != null) {
                    try {
                        File cacheFileDir = new File(GlideImageLoader.FILE_PATH);
                        if (!cacheFileDir.exists()) {
                            cacheFileDir.mkdir();
                        }
                        File saveFile = new File(GlideImageLoader.FILE_PATH + "/"
                                + CommonMethod.getFileName(taskFileModels[i]
                                .getUrl()));
                        FileCopeTool.copyFile(taskFileModels[i].getFile(),
                                saveFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
