/*
 * Downloads the app's APK through the system DownloadManager and hands the finished file to the
 * package installer. downloadApk checks the URL, the download provider and the storage state,
 * deletes any earlier file, and queues the request into the app's external Downloads folder. It
 * then saves the returned id under the preference key DOWN_LOAD_ID. When DownloadManager
 * broadcasts a finished download, DownloadCompleteReceiver acts only on that saved id and calls
 * installApk, which confirms success through queryDownloadSuccess before starting the installer.
 * Both ends rely on the fixed name apkName, so downloadApk must run before a broadcast can lead to
 * an install.
 */
package com.auto.learning.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.auto.learning.R;

import java.io.File;

public class UpdateUtil {
    private static final String TAG = "UpdateUtil";
    private static final String apkName = "AutoLearning.apk";

    /**
     * Does nothing unless the download with this id finished successfully; if the expected file is
     * then missing, it shows a failure toast instead of launching anything.
     */
    public static void installApk(final Context context, final long id) {
        if (queryDownloadSuccess(context, id)) {
            final File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS + "/" + apkName);
            if (externalFilesDir == null || !externalFilesDir.exists()) {
                ToastUtils.showToast(context, context.getResources().getString(R.string.install_faile));
                return;
            }
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            final String authority = "com.auto.learning.fileProvider";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //通过FileProvider创建一个content类型的Uri，进行封装
                final Uri uri = FileProvider.getUriForFile(context, authority, externalFilesDir);
                // The context may be a receiver's rather than an Activity, and starting an
                // activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(externalFilesDir), "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
        }
    }

    /**
     * An empty or null URL is ignored silently; when the system download provider is disabled, the
     * user is sent to the app store page instead.
     */
    public static void downloadApk(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!canDownloadState(context)) {
            AppUtil.openAppStore(context, "com.auto.learning", null);
            return;
        }
        String sdcardState = Environment.getExternalStorageState();
        // Only the MEDIA_MOUNTED state allows writing to external storage; any other state shows
        // the not-enough-storage toast and queues nothing.
        if (!sdcardState.equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils.showToast(context, context.getResources().getString(R.string.not_enough_storage));
            return;
        }
        File file = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS + "/" + apkName);

        // Removes the file from a previous download so the new one is written at the same fixed
        // path that installApk later looks up.
        if (file != null && file.exists()) {
            file.delete();
        }

        DownloadManager mDownloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request mRequest = new DownloadManager.Request(uri);
        mRequest.setAllowedOverRoaming(true);
        mRequest.setMimeType("application/vnd.android.package-archive");
        // Writes into the app-specific external Downloads folder under apkName, the same name
        // installApk resolves.
        mRequest.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, apkName);
        mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        mRequest.setTitle(context.getResources().getString(R.string.app_name));
        long downLoadId = mDownloadManager.enqueue(mRequest);//mDownloadManager管理该下载
        // Overwrites any earlier id, so only the most recently queued download is installed when
        // its completion broadcast arrives.
        SharedPreferencesUtils.setParam(context, "DOWN_LOAD_ID", downLoadId);
    }

    /**
     * Reads the download's status row; an unknown id gives an empty cursor and false. Only
     * STATUS_SUCCESSFUL returns true, and a failed download is also removed from DownloadManager.
     */
    private static boolean queryDownloadSuccess(Context mContext, long id) {
        boolean isSuccess = false;
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
        DownloadManager mDownloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = mDownloadManager.query(query);
        if (cursor.moveToFirst()) {
            int columnStatus = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
            switch (cursor.getInt(columnStatus)) {
                case DownloadManager.STATUS_FAILED:
                    LogUtil.v(TAG, "STATUS_FAILED");
                    mDownloadManager.remove(id);
                    break;
                // PAUSED and PENDING fall through without a break, so a paused download logs all
                // three status lines before stopping at RUNNING's break; all three return false.
                case DownloadManager.STATUS_PAUSED:
                    LogUtil.v(TAG, "STATUS_PAUSED");
                case DownloadManager.STATUS_PENDING:
                    LogUtil.v(TAG, "STATUS_PENDING");
                case DownloadManager.STATUS_RUNNING:
                    LogUtil.v(TAG, "STATUS_RUNNING");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    isSuccess = true;
                    break;
            }
        }
        return isSuccess;
    }

    /**
     * True when the system download provider package is in its default or enabled state; any of
     * the three disabled states, or an exception such as the package not being installed, gives
     * false.
     */
    private static boolean canDownloadState(Context mContext) {
        try {
            int state = mContext.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED &&
                    state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER &&
                    state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * DownloadManager's broadcast for a finished download; the APK downloadApk queued is installed.
     */
    public static class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 marks a missing extra; checking it first keeps a missing extra from matching the
            // -1L default used when no id was ever saved.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (id != -1 && id == (long) SharedPreferencesUtils.getParam(context, "DOWN_LOAD_ID", -1L)) {
                installApk(context, id);
            }
        }
    }
}
