/*
 * Drives an APK download behind a horizontal progress dialog and hands the finished file to the
 * system package installer. downloadApk builds that dialog and must run before downloadData,
 * because the task's onPreExecute shows it. Messages on mHandler close the dialog and then either
 * launch the installer or delete the file as a cancelled download; progress messages move the bar.
 */
package com.peltevia.xproject.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.auto.learning.R;
import com.auto.learning.utils.FileUtil;

import java.io.File;

public class UpdateUtil {

	private String filePath;

	private Context mContext;
	private final int MESSAGE_UPDATE_SUCESS = 0;
	private final int MESSAGE_UPDATE_FAILED = 1;

	private final int MESSAGE_UPDATE_REPORT = 2;
	@SuppressLint("HandlerLeak")
	private Handler mHandler;
	private ProgressDialog mprogressDialog = null;
	private File file;

	private boolean cancelDownload = false;

	public UpdateUtil(Context context) {
		// Every instance points at the same fixed file name in the app's file cache.
		this.filePath = FileUtil.getFileCachePath() + File.separator
				+ "infinitus.apk";
		// Created on the constructing thread, so messages are handled on that thread;
		// MESSAGE_UPDATE_REPORT expects an Integer in msg.obj.
		this.mHandler = new Handler() {

			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case MESSAGE_UPDATE_SUCESS:
					mprogressDialog.cancel();
					updateApk();
					break;
				case MESSAGE_UPDATE_FAILED:
					mprogressDialog.cancel();
					downloadCanceled();
					break;
				case MESSAGE_UPDATE_REPORT:
					int progress = (Integer) msg.obj;
					mprogressDialog.setProgress(progress);
					break;
				}
			}

		};
		this.mContext = context;
	}

	public void downloadData(String url) {
		new DownloadApkFileTask().execute(url);
	}

	class DownloadApkFileTask extends AsyncTask<String, Integer, Void> {
		private String url;

		protected void onPreExecute() {
			super.onPreExecute();
			mprogressDialog.show();

		}

		protected Void doInBackground(String... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);

			// Uses the first published value as the bar position.
			mprogressDialog.setProgress(values[0]);
		}

	};

	private void updateApk() {
		// The installer is not started when the file is absent or a cancel has already happened.
		// The context must be an Activity, because it is cast and finished once the installer
		// starts.
		if (file != null && file.exists() && !cancelDownload) {
			Uri uri = Uri.fromFile(file);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			mContext.startActivity(intent);
			((Activity) mContext).finish();
		}

	}

	public void downloadCanceled() {
		if (file != null && file.exists()) {
			file.delete();
		}

		mprogressDialog.cancel();
		// Marks the download as cancelled, so a later success message will not start the
		// installer.
		cancelDownload = true;
	}

	public void downloadApk(Context context, final String url,
			Handler installHandler) {

		final String title = context.getString(R.string.dialog_down_load_title);

		mprogressDialog = new ProgressDialog(context);
		mprogressDialog.setTitle(title);
		mprogressDialog.setMessage(context.getString(R.string.dialog_wait));
		mprogressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// The bar starts full until a progress report sets it.
		mprogressDialog.setProgress(100);
		mprogressDialog.setIndeterminate(false);
		mprogressDialog.setCancelable(false);
		mprogressDialog.setCanceledOnTouchOutside(false);
		// The Cancel button only dismisses the dialog; it neither calls downloadCanceled nor sets
		// cancelDownload.
		mprogressDialog.setButton(DialogInterface.BUTTON_NEUTRAL,
				context.getString(R.string.dialog_cancel),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		downloadData(url);

	}

}
