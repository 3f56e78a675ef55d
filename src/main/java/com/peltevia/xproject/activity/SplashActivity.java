/*
 * Runs the launch screen: it plays an optional opening sound, checks for a newer package, gets a
 * user id, and fetches channel, hot and recommended lists, then hands them to the next screen.
 * Control moves as a chain of background threads that report back through the main-thread handler.
 * The update check ends in initData, which loads channel info; its message starts the hot-list
 * fetch, whose finish message starts the recommended-list fetch. Three flags, isPlayOver,
 * isConnectOver and isTimeEnd, are shared between these paths, and checkOver opens the next screen
 * only once all three are true. Failed list fetches fall back to local data, while a failed
 * user-id or base-info step raises a retry-or-exit dialog.
 */
package com.peltevia.xproject.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.auto.learning.R;
import com.peltevia.xproject.bean.ChannelGroupBean;
import com.peltevia.xproject.bean.DownLoadMusicBean;
import com.peltevia.xproject.bean.TVBean;
import com.auto.learning.utils.AES;
import com.peltevia.xproject.common.ActivityInfoHelper;
import com.peltevia.xproject.common.CommonMethod;
import com.peltevia.xproject.common.DateUtil;
import com.peltevia.xproject.common.DialogFartory;
import com.peltevia.xproject.common.FileCopeTool;
import com.peltevia.xproject.common.IAlertDialogListener;
import com.peltevia.xproject.common.UpdateDialog;
import com.peltevia.xproject.database.DBBlackList;
import com.peltevia.xproject.database.DBDownloadDao;
import com.peltevia.xproject.database.DBDownloadTVRecommendDao;
import com.peltevia.xproject.database.DBRecommendDao;
import com.peltevia.xproject.database.DBSplitDao;
import com.peltevia.xproject.net.DownLoadHelper;
import com.peltevia.xproject.net.DownLoadInfo;
import com.peltevia.xproject.net.HttpHelper;
import com.peltevia.xproject.sharetools.SharePreHelper;
import com.auto.learning.utils.FileUtil;
import com.peltevia.xproject.skin.ZipUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 
 *         启动页面
 */
public class SplashActivity extends Activity {

	/**
	 * Form field name under which getUserId_2 posts the device id to /user-id.
	 */
	private static final String IMSI_KEY = "uuid";

	// 是否播放完毕
	private boolean isPlayOver;

	// 是否联网完成
	private boolean isConnectOver;

	// 是否计时完成
	private boolean isTimeEnd;

	// Handler 消息常量：重新获取推荐列表
	private static final int GIVE_UP_HANDLER_MSG_TIMER_OPEN = -1;

	// Handler 消息常量：初始化信息
	private static final int GIVE_UP_HANDLER_MSG_INIT_INFO = 3;

	// Handler 消息常量：结束应用
	private static final int GIVE_UP_HANDLER_MSG_EXIT_APP = 5;

	// Handler 消息常量：获取下载列表
	private static final int GIVE_UP_HANDLER_MSG_DOWN_LIST_OVER = 9;

	// Handler 消息常量：电台列表下载失败
	private static final int GIVE_UP_HANDLER_MSG_DOWN_LIST_ERROR = 10;

	// Handler 消息常量：设置下载波段信息
	private static final int GIVE_UP_HANDLER_MSG_SET_CHANEL_INFO = 4;

	// Handler 消息常量：网络异常
	private static final int GIVE_UP_HANDLER_MSG_NET_ERROR = 2;

	// 下载列表对象
	private ArrayList<DownLoadMusicBean> musicList;

	// 电台列表数据
	private ArrayList<ChannelGroupBean> channelInfoList;

	// 数据库连接对象
	private DBDownloadDao dbdd;

	// 推荐列表对象
	private ArrayList<DownLoadMusicBean> reCommendArrayList = new ArrayList<DownLoadMusicBean>();

	// 推荐列表数据库连接对象
	private DBRecommendDao dbRecommendDao;

	// 随机列表数据库连接对象
	private DBSplitDao dbSplitDao;

	// 电视推荐专区数据库连接对象
	private DBDownloadTVRecommendDao dbDownloadTVRecommendDao;

	// 黑名单数据库连接对象
	private DBBlackList blackList;

	/**
	 * Filled only by getTVList, which replaces the whole list with the parsed server result.
	 */
	private ArrayList<TVBean> TVlist = new ArrayList<TVBean>();

	// 开屏音乐
	private MediaPlayer mp;

	// 开屏音乐下标
	int needPlayOpenMusic;

	// Handler 消息常量：下载apk进度提示
	private static final int GIVE_UP_HANDLER_MSG_DOWN_APK_LOCATION_MARK = 2;

	/**
	 * 功能描述：消息处理
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		// Runs on the main thread, so every step it starts (initData, the list fetches, jumpTo) is
		// triggered from the UI thread even when the message came from a worker.
		@Override
		public void handleMessage(Message msg) {
			// The codes form the startup chain: SET_CHANEL_INFO starts the hot list,
			// DOWN_LIST_OVER or DOWN_LIST_ERROR starts the recommended list, and 0 or 1 re-checks
			// whether the splash may close.
			switch (msg.what) {
			// 分析获取需要的信息
			case GIVE_UP_HANDLER_MSG_DOWN_LIST_OVER:

			// DOWN_LIST_OVER falls through to here, so a finished list fetch and a failed one both
			// continue with the same recommended-list fetch.
			case GIVE_UP_HANDLER_MSG_DOWN_LIST_ERROR:
				getMyDownLoadList();
				break;

			case GIVE_UP_HANDLER_MSG_SET_CHANEL_INFO:
				// The channel list arrives as msg.obj from CommonMethod.getLocalChannelInfo and is
				// kept so that jumpTo can pass it on as SPLASH_CHANEL_INFO.
				channelInfoList = (ArrayList<ChannelGroupBean>) msg.obj;
				getUserRecommendHotList();
				break;

			// The dialog is given INIT_INFO and EXIT_APP as the codes it sends back to this
			// handler, so its reply either reruns initData from the start or ends the app.
			case GIVE_UP_HANDLER_MSG_NET_ERROR:
				// 设置网络异常的对话框
				DialogFartory.myDialog(SplashActivity.this, handler,
						"亲，网络有些不给力，请稍后重试", GIVE_UP_HANDLER_MSG_INIT_INFO,
						GIVE_UP_HANDLER_MSG_EXIT_APP, "重试", -1);
				break;

			case GIVE_UP_HANDLER_MSG_EXIT_APP:
				// finish closes the screen and System.exit then ends the whole process.
				finish();
				System.exit(0);
				break;

			// Reruns only the hot-list fetch; its finish message continues the chain as usual.
			case GIVE_UP_HANDLER_MSG_TIMER_OPEN:
				getUserRecommendHotList();
				break;

			case GIVE_UP_HANDLER_MSG_INIT_INFO:
				initData();
				break;

			// Code 0 is sent by getMyDownLoadList once isConnectOver is set; checkOver still waits
			// for the other two flags.
			case 0:
			case 1:
				checkOver();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 功能描述：加密方法
	 */
	private void aesString() {
		// Builds pairs for the numbers 0 to 999, each paired with AES.encrypt of its decimal text,
		// so "7" is stored under key 7.
		ArrayList<type> list = new ArrayList<type>();
		for (int i = 0; i < 1000; i++) {
			list.add(new type(i, AES.encrypt(i + "")));
		}
		try {
			// MODE_PRIVATE overwrites aaa.txt in the app's private files folder on each call; a
			// failed open or write is only logged.
			FileOutputStream fous=openFileOutput("aaa.txt", Context.MODE_PRIVATE);
			String jsonList=new Gson().toJson(list);
			fous.write(jsonList.getBytes());
			fous.flush();
			fous.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * 
	 * 功能说明：apk下载进度处理
	 * 
	 */
	@SuppressLint("HandlerLeak")
	private Handler handlerDownLoadApk = new Handler() {

		// Receives progress reports that DownLoadHelper.saveCard sends while writing the package;
		// code 2 here does not clash with NET_ERROR because it goes to a different handler.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GIVE_UP_HANDLER_MSG_DOWN_APK_LOCATION_MARK:
				// Integer percent of arg1 over arg2; for example, 512000 of 1024000 gives 50. The
				// progress bar and the install trigger both use this value.
				int currentPosition = msg.arg1 * 100 / msg.arg2;
				if (mprogressDialog != null) {
					mprogressDialog.setProgress(currentPosition);
				}
				// Installation starts only when the percent reaches exactly 100 and the user has
				// not pressed cancel on the progress dialog.
				if (currentPosition == 100) {
					if (!cancelDownLoadApk) {
						updateApk();
					}
				}
				break;

			default:
				break;
			}
		};
	};

	/**
	 * 下载apk线程
	 * 
	 * 
	 */
	class DownLoadAppThread extends Thread {

		/**
		 * Fixed name, so each download replaces the package left by the previous one.
		 */
		private String fileName = "tempApk.apk";

		private VersionInfo info;

		public DownLoadAppThread() {

		}

		/**
		 * info supplies the download address and the expected size passed to saveCard for progress
		 * reporting.
		 */
		public DownLoadAppThread(VersionInfo info) {
			this.info = info;
		}

		@Override
		public void run() {
			// Sets the shared filePath field before downloading so that updateApk later opens the
			// same file.
			try {
				filePath = FileUtil.getFileCachePath() + "/" + "apk" + "/"
						+ fileName;
				File file = new File(filePath);
				// Removes a leftover package first, so the progress and the installed file come
				// only from this download.
				if (file.exists()) {
					file.delete();
				}
				InputStream in = DownLoadHelper.getFileInputStream(
						SplashActivity.this, info.apkUrl);
				// saveCard writes into the apk cache folder and reports progress to
				// handlerDownLoadApk; errors are only logged, so the progress dialog stays open.
				DownLoadHelper.saveCard(in, FileUtil.getFileCachePath() + "/"
						+ "apk", true, fileName, handlerDownLoadApk,
						info.apkSize);

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 
	 * 功能说明：检查版本更新对象
	 * 
	 */
	class checkUpdateThread extends AsyncTask<Void, Void, VersionInfo> {

		/**
		 * Stays null unless the server answers with code 0, which onPostExecute treats as "no
		 * update info".
		 */
		VersionInfo info;

		int versionCode = -1;

		String versionName = "";

		/**
		 * Runs on the main thread before the request: it resets the theme files and reads the
		 * installed versionCode sent to the server.
		 */
		@Override
		protected void onPreExecute() {
			try {
				// Copies assets on the UI thread before any network work, so the theme files are
				// in place before the next screen opens.
				copyNecessaryFile();
				PackageManager pm = getPackageManager();
				PackageInfo packageInfo = pm.getPackageInfo(getPackageName(),
						PackageManager.GET_CONFIGURATIONS);
				versionCode = packageInfo.versionCode;
				versionName = packageInfo.versionName;
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPreExecute();
		}

		/**
		 * Posts the installed version code to /check-update and reads the reply envelope:
		 * result.code 0 means data holds a VersionInfo in JSON.
		 */
		@Override
		protected VersionInfo doInBackground(Void... params) {
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("code", String
					.valueOf(versionCode)));
			try {
				HttpEntity entity = HttpHelper.getInfoByPost("/check-update",
						formparams, SplashActivity.this);
				String result = HttpHelper.entity2String(entity);
				Log.d("VersionInfo", result);
				JSONObject resultJsonObject = new JSONObject(result);
				JSONObject resultDetail = resultJsonObject
						.getJSONObject("result");
				int resultCode = resultDetail.getInt("code");
				if (resultCode == 0) {
					Gson gson = new Gson();
					info = gson.fromJson(resultJsonObject.getString("data"),
							new TypeToken<VersionInfo>() {
							}.getType());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return info;
		}

		@Override
		protected void onPostExecute(VersionInfo result) {
			// Every branch ends in initData, either at once or after the user chooses, so startup
			// always continues past the version check unless the package is installed.
			if (result != null) {
				// -1代表不需要更新升级版本
				if (result.code == -1) {
					initData();
				} else {
					UpdateDialog updateDialog = new UpdateDialog(
							SplashActivity.this, R.style.dialog,
							new IAlertDialogListener() {

								@Override
								public void okButtonClick(Dialog dialog) {
									dialog.dismiss();
									// With an empty apkUrl the prompt just closes and nothing
									// further happens, since initData is not called on this path.
									if (!TextUtils.isEmpty(result.apkUrl)) {
										String title = getString(R.string.dialog_down_load_title);
										mprogressDialog = new ProgressDialog(
												SplashActivity.this);
										mprogressDialog.setTitle(title);
										mprogressDialog
												.setMessage(getString(R.string.dialog_wait));
										mprogressDialog
												.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
										// Progress is later set by handlerDownLoadApk from
										// saveCard reports.
										mprogressDialog.setProgress(100);
										mprogressDialog
												.setIndeterminate(false);
										// The dialog cannot be closed by back or outside touch, so
										// its neutral button is the only way out apart from the
										// install.
										mprogressDialog.setCancelable(false);
										mprogressDialog
												.setCanceledOnTouchOutside(false);
										mprogressDialog
												.setButton(
														DialogInterface.BUTTON_NEUTRAL,
														getString(R.string.dialog_cancel),
														new DialogInterface.OnClickListener() {

															@Override
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																dialog.dismiss();
																// Setting cancelDownLoadApk keeps a download that is
																// still running from starting the installer when it
																// reaches 100 percent.
																cancelDownLoadApk = true;
																initData();
															}
														});
										mprogressDialog.show();
										new DownLoadAppThread(result).start();
									}
								}

								@Override
								public void cancelButtonClick(Dialog dialog) {
									dialog.dismiss();
									initData();
								}
							});
					updateDialog
							.setDialogType(1);
					updateDialog.setContent(result.verContent);
					// Shows apkSize as mebibytes with two decimals; for example, 3670016 divided
					// by 1048576 is 3.5, shown as "3.50(M)".
					DecimalFormat df = new DecimalFormat("#.00");
					double size = result.apkSize / (double) (1024 * 1024);
					updateDialog.setFileSize(df.format(size) + "(M)");
					updateDialog.setVersion(result.verNum);
					updateDialog.setOkBtnText(getString(R.string.dialog_ok));
					updateDialog.setCancelBtnText(getString(R.string.dialog_delay));
					updateDialog.setCanceledOnTouchOutside(false);
					updateDialog.setCancelable(false);
					updateDialog.show();
				}
			} else {
				initData();
			}
		}
	}

	/**
	 * 进度条
	 */
	private ProgressDialog mprogressDialog = null;

	/**
	 * 功能描述：取消下载apk
	 */
	private boolean cancelDownLoadApk = false;

	/**
	 * 功能描述：文件下载后 的路径
	 */
	private String filePath;

	/**
	 * 
	 * 功能说明：版本信息类对象封装信息
	 * 
	 */
	class VersionInfo {
		/**
		 * Fields are filled by Gson from the "data" object of the /check-update reply, matched by
		 * name.
		 */
		public String verNum;

		public String verTime;

		public String verContent;

		/**
		 * Used both as the total for download progress and, divided by 1024*1024, as the size in
		 * megabytes shown in the prompt.
		 */
		public int apkSize;

		public String apkUrl;

		public int code;
	}

	/**
	 * 功能描述：更新安装
	 */
	private void updateApk() {
		// filePath is set by DownLoadAppThread; if it is unset or the file is missing, nothing
		// happens.
		if (!TextUtils.isEmpty(filePath)) {
			File file = new File(filePath);
			if (file != null && file.exists()) {
				Uri uri = Uri.fromFile(file);
				// Hands the downloaded package to the system installer, then closes the splash.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(uri,
						"application/vnd.android.package-archive");
				startActivity(intent);
				finish();
			}
		}
	}

	/**
	 * Starts three independent paths: the opening sound, the version check, and a 3000 ms timer;
	 * jumpTo runs only after all three flags are true.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);
		ImageView img_car = (ImageView) findViewById(R.id.img_car);
		Animation animation = AnimationUtils.loadAnimation(SplashActivity.this,
				R.anim.new_dync_in_from_right);
		img_car.setAnimation(animation);
		isPlayOver = false;
		isConnectOver = false;
		isTimeEnd = false;
		// A value of -1 means no opening sound; 0 to 4 pick one of the raw sound resources.
		needPlayOpenMusic = CommonMethod.compreeNowTime(this);
		if (needPlayOpenMusic != -1
				&& !CommonMethod.isServiceRunning(this,
						"com.peltevia.xproject.service.MusicPlayService")) {
			// The flag is set before playback even starts, so the splash never waits for the sound
			// to finish; the completion listener sets it again.
			isPlayOver = true;
			new Thread() {
				@Override
				public void run() {
					if (mp != null) {
						mp.stop();
						mp.reset();
						mp.release();
						mp = null;
					}
					switch (needPlayOpenMusic) {
					case 0:
						mp = MediaPlayer.create(SplashActivity.this, R.raw.a0);
						break;
					case 1:
						mp = MediaPlayer.create(SplashActivity.this, R.raw.a1);
						break;
					case 2:
						mp = MediaPlayer.create(SplashActivity.this, R.raw.a2);
						break;
					case 3:
						mp = MediaPlayer.create(SplashActivity.this, R.raw.a3);
						break;
					case 4:
						mp = MediaPlayer.create(SplashActivity.this, R.raw.a4);
						break;
					default:
						break;
					}
					mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

						@Override
						public void onPrepared(MediaPlayer mp) {
							mp.start();
						}
					});
					// On completion the player is released here and the global
					// ActivityInfoHelper.isPlayOver flag is also set for other screens.
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							isPlayOver = true;
							ActivityInfoHelper.isPlayOver = true;
							if (mp != null) {
								mp.stop();
								mp.reset();
								mp.release();
							}
						}
					});
				};
			}.start();
		} else {
			isPlayOver = true;
		}
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dbdd = new DBDownloadDao(this);
		dbRecommendDao = new DBRecommendDao(this);
		dbSplitDao = new DBSplitDao(this);
		dbDownloadTVRecommendDao = new DBDownloadTVRecommendDao(this);
		blackList=new DBBlackList(this);
		// Records whether the app started on the network type reported as 1 by getNetworkState.
		ActivityInfoHelper.isStartInWifi = CommonMethod.getNetworkState(this) == 1 ? true
				: false;
		// initData is started only from this task's onPostExecute or from the update dialogs,
		// never directly from onCreate.
		new checkUpdateThread().execute();
		// After 3000 ms the minimum display time is marked over; if the other two flags are
		// already true, the next screen opens now.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				isTimeEnd = true;
				handler.removeCallbacks(this);
				checkOver();
			}
		}, 3000);
	}

	/**
	 * 功能描述：初始化所有的信息
	 */
	private void initData() {
		// Runs on a worker thread because getUserId_2 and getBaseInfo use the network. Success
		// ends with getLocalChannelInfo, which sends SET_CHANEL_INFO to the handler and continues
		// the chain.
		new Thread() {
			public void run() {
				boolean isGetUserOK = getUserId_2();
				if (isGetUserOK) {
					// Reached only when a user id is stored or was just obtained; a false result
					// from either step shows the retry-or-exit dialog.
					boolean baseInfo = CommonMethod.getBaseInfo(SplashActivity.this);
					if (baseInfo) {
						try {
							// A parse error while removing expired items is only logged and does
							// not stop startup.
							CommonMethod.delOverdueWork(SplashActivity.this);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						CommonMethod.saveBaseSetting(SplashActivity.this);
						CommonMethod.getLocalChannelInfo(SplashActivity.this,
								handler, GIVE_UP_HANDLER_MSG_SET_CHANEL_INFO,
								-1);
					} else {
						handler.sendEmptyMessage(GIVE_UP_HANDLER_MSG_NET_ERROR);
					}

				} else {
					handler.sendEmptyMessage(GIVE_UP_HANDLER_MSG_NET_ERROR);
				}
			};
		}.start();
	}

	/**
	 * 功能描述：屏蔽返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so the user cannot leave the splash mid-startup; every other key keeps
		// its default handling.
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	/**
	 * 获取UserId
	 * 
	 * @return
	 */
	private boolean getUserId_2() {
		// A stored non-zero id returns true without any network call.
		boolean getOK = true;
		if (SharePreHelper.getUserId(SplashActivity.this) == 0) {
			String imsi = CommonMethod.getUUID(SplashActivity.this);
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair(IMSI_KEY, imsi));
			try {
				HttpEntity entity = HttpHelper.getInfoByPost("/user-id",
						formparams, SplashActivity.this);
				String result = HttpHelper.entity2String(entity);
				JSONObject resultJsonObject = new JSONObject(result);
				JSONObject resultDetail = resultJsonObject
						.getJSONObject("result");
				int resultCode = resultDetail.getInt("code");
				// Only a reply with result.code 0 stores data.userId in preferences; any other
				// code or any exception returns false.
				if (resultCode == 0) {
					JSONObject dateJsonObject = resultJsonObject
							.getJSONObject("data");
					long userId = dateJsonObject.getLong("userId");
					SharePreHelper.setUserId(SplashActivity.this, userId);
				} else {
					getOK = false;
				}
			} catch (Exception e) {
				Log.d("error", String.valueOf(e.getMessage()));
				getOK = false;
			}
		}
		return getOK;
	}

	/**
	 * 功能描述：转换string 成int
	 * 
	 * @param value
	 * 
	 * @return int
	 * 
	 */
	public int parseInter(String value) {
		// Throws NumberFormatException when value is not a plain integer.
		return Integer.parseInt(value);
	}

	/**
	 * 
	 * 功能描述：处理已经存在列表中的恢复播放状态
	 * 
	 * @return void
	 * 
	 */
	public void dealListBean() {
		// Restores the "continue playing" song into musicList, then cleans up the temporary
		// play-list folder.
		if (musicList != null) {
			if (SharePreHelper.getIsContinuePlay(this)) {
				DownLoadMusicBean dlmb = SharePreHelper
						.getContinueSong(SplashActivity.this);
				// Replaces the matching entry with the saved song so its stored state is kept, and
				// records its position in reCommandIndex.
				if (!dlmb.getAuthorwareId().equals("")) {
					for (int i = 0; i < musicList.size(); i++) {
						if (dlmb.getAuthorwareId().equals(
								musicList.get(i).getAuthorwareId())) {
							musicList.set(i, dlmb);
							ActivityInfoHelper.reCommandIndex = i;
							break;
						}
					}
					// 不在推荐列表找到，需要放到第一个
					if (ActivityInfoHelper.reCommandIndex == -1) {
						ActivityInfoHelper.reCommandIndex = 0;
						musicList.add(0, dlmb);
					}
					DownLoadMusicBean list = dbdd.queryByAuthorwareId(dlmb
							.getAuthorwareId());
					// The saved song is added to the downloaded set only when the download table
					// has a row for it.
					if (list != null) {
						ActivityInfoHelper.allDownLoadedMusic.add(dlmb);
					}
				}
			}
		}
		ArrayList<DownLoadMusicBean> dataBaseMusicList = dbdd.query();
		if (dataBaseMusicList != null && dataBaseMusicList.size() != 0) {
			File file = new File(CommonMethod.getSDPath()
					+ DownLoadInfo.TEMP_PLAY_LIST);

			// 如果下载列表存在
			if (file.exists()) {
				File[] listFile = file.listFiles();
				if (listFile != null && listFile.length != 0) {
					// Deletes each temp file whose name matches no downloaded entry, both its
					// table row by name and the file itself; the inner loop is O(files × rows).
					for (int i = 0; i < listFile.length; i++) {
						boolean delete = true;
						String pareName = CommonMethod.getFileName(listFile[i]
								.getAbsolutePath());
						for (int j = 0; j < dataBaseMusicList.size(); j++) {
							String fileName = CommonMethod
									.getFileName(dataBaseMusicList.get(j)
											.getFileName());
							if (pareName.equals(fileName)) {
								delete = false;
							}
						}
						if (delete) {
							dbdd.delByName(pareName);
							listFile[i].delete();
						}
					}
				}
			}
		} else if (dataBaseMusicList != null && dataBaseMusicList.size() == 0) {
			File file = new File(CommonMethod.getSDPath()
					+ DownLoadInfo.TEMP_PLAY_LIST);

			// 如果下载列表存在
			if (file.exists()) {
				File[] listFile = file.listFiles();
				if (listFile != null && listFile.length != 0) {
					for (int i = 0; i < listFile.length; i++) {
						listFile[i].delete();
					}
				}
			}
		}
	}

	/**
	 * 获取我的下载列表
	 */
	private void getMyDownLoadList() {
		new Thread() {
			@Override
			public void run() {
				// Posts the user id to /user-recommend. On success it rebuilds the recommend and
				// split tables, then applies dealListBean.
				try {
					List<NameValuePair> formparams = new ArrayList<NameValuePair>();
					formparams.add(new BasicNameValuePair("userId", String
							.valueOf(SharePreHelper
									.getUserId(SplashActivity.this))));
					HttpEntity entity = HttpHelper.getInfoByPost(
							"/user-recommend", formparams, SplashActivity.this);
					String result = HttpHelper.entity2String(entity);
					JSONObject resultJsonObject = new JSONObject(result);
					JSONObject resultDetail = resultJsonObject
							.getJSONObject("result");
					int resultCode = resultDetail.getInt("code");
					if (resultCode == 0) {
						dbRecommendDao.clearTable();
						dbSplitDao.clearTable();
						musicList = DownLoadMusicBean.parseInfo(
								resultJsonObject.getString("data"), true, false);
						ArrayList<DownLoadMusicBean> tempMusicList = new ArrayList<DownLoadMusicBean>();
						ArrayList<DownLoadMusicBean> splitList = new ArrayList<DownLoadMusicBean>();
						// Items with isSplit 0 stay in musicList and items with isSplit 1 go to
						// the split table; any other value is dropped from both.
						for (DownLoadMusicBean item : musicList) {
							if (item.getIsSplit() == 0) {
								tempMusicList.add(item);
							} else if (item.getIsSplit() == 1) {
								splitList.add(item);
							}
						}
						musicList = tempMusicList;
						for (DownLoadMusicBean downLoadMusicBean : splitList) {
							dbSplitDao.insert(downLoadMusicBean);
						}
						// Blacklist type 0 holds song ids; blocked songs are kept out of the
						// recommend table but remain in musicList until jumpTo filters them.
						ArrayList<String> list = blackList.query(0);
						if (musicList != null) {
							for (DownLoadMusicBean bean : musicList) {
								if (!list.contains(bean.getAuthorwareId())) {
									dbRecommendDao.insert(bean);
								}
							}
							if (musicList.size() > 0) {
								String time = musicList.get(0).getEffectTime();
								if (!TextUtils.isEmpty(time)) {
									// The first item's effectTime supplies the next refresh clock
									// time; for a 19-character value shaped yyyy-MM-dd HH:mm:ss
									// this keeps " HH:mm", which is appended to the next day's
									// date.
									String value = time.substring(10, time.length() - 3);
									SharePreHelper.setThisTimeRefresh(SplashActivity.this, DateUtil.getCurrDateTime());
									SharePreHelper.setRefreshTime(SplashActivity.this, DateUtil.getNextDate() + value);
								}
							}
						}
						dealListBean();
					}
				} catch (Exception e) {
					e.printStackTrace();
					// When the request fails, the list last saved in the recommend table is used.
					musicList = dbRecommendDao.query();
				} finally {
					// Runs whatever happened above: marks the network path finished and sends code
					// 0 so checkOver can open the next screen. Downloaded songs are appended, so
					// the saved song added by dealListBean may appear twice.
					isConnectOver = true;
					handler.sendEmptyMessage(0);
					ActivityInfoHelper.allDownLoadedMusic.addAll(dbdd.query());
				}
			}
		}.start();
	}

	/**
	 * 获取TV专区列表
	 */
	private void getTVList() {
		new Thread() {
			public void run() {
				// Posts the user id to /video-user-recommend and replaces the TV recommend table
				// with the non-blacklisted entries (blacklist type 1, matched by video id as
				// text).
				try {
					List<NameValuePair> formparams = new ArrayList<NameValuePair>();
					formparams.add(new BasicNameValuePair("userId", String
							.valueOf(SharePreHelper
									.getUserId(SplashActivity.this))));
					HttpEntity entity = HttpHelper.getInfoByPost(
							"/video-user-recommend", formparams,
							SplashActivity.this);
					String result = HttpHelper.entity2String(entity);
					JSONObject resultJsonObject = new JSONObject(result);
					JSONObject resultDetail = resultJsonObject
							.getJSONObject("result");
					int resultCode = resultDetail.getInt("code");
					if (resultCode == 0) {
						TVlist = TVBean.parseInfo(resultJsonObject.getString("data"));
						if (TVlist != null) {
							dbDownloadTVRecommendDao.clearTable();
							ArrayList<String> list = blackList.query(1);
							for (TVBean item : TVlist) {
								if (!list.contains(item.getVideoId() + "")) {
									dbDownloadTVRecommendDao.insert(item);
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Always sends DOWN_LIST_OVER, so success or failure both lead on to
					// getMyDownLoadList.
					handler.sendEmptyMessage(GIVE_UP_HANDLER_MSG_DOWN_LIST_OVER);
				}
			};
		}.start();
	}

	/**
	 * 获取推荐列表
	 */
	private void getUserRecommendHotList() {
		new Thread() {
			public void run() {
				// Posts the user id to /user-hot-recommend. Success saves the list to hotlist.txt,
				// and any other code or error reads that file back; if it is missing, the list is
				// empty.
				try {
					List<NameValuePair> formparams = new ArrayList<NameValuePair>();
					formparams.add(new BasicNameValuePair("userId", String
							.valueOf(SharePreHelper
									.getUserId(SplashActivity.this))));
					HttpEntity entity = HttpHelper.getInfoByPost(
							"/user-hot-recommend", formparams,
							SplashActivity.this);
					String result = HttpHelper.entity2String(entity);
					JSONObject resultJsonObject = new JSONObject(result);
					JSONObject resultDetail = resultJsonObject
							.getJSONObject("result");
					int resultCode = resultDetail.getInt("code");
					if (resultCode == 0) {
						reCommendArrayList = DownLoadMusicBean.parseInfo(
								resultJsonObject.getString("data"), true, true);
						CommonMethod.saveAtherInfo(SplashActivity.this,
								reCommendArrayList,
								"hotlist.txt");
					} else {
						reCommendArrayList = CommonMethod
								.readAuthInfo(
										SplashActivity.this,
										"hotlist.txt");
						if (null == reCommendArrayList) {
							reCommendArrayList = new ArrayList<DownLoadMusicBean>();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					reCommendArrayList = CommonMethod
							.readAuthInfo(
									SplashActivity.this,
									"hotlist.txt");
					if (null == reCommendArrayList) {
						reCommendArrayList = new ArrayList<DownLoadMusicBean>();
					}
				} finally {
					// Always continues the chain with the recommended-list fetch, whatever
					// happened above.
					handler.sendEmptyMessage(GIVE_UP_HANDLER_MSG_DOWN_LIST_OVER);
				}
			};
		}.start();
	}

	/**
	 * 
	 * 功能描述：进入下一个界面判断是否
	 * 
	 * 
	 * @return void
	 * 
	 */
	private void jumpTo() {
		Intent intent;
		// An empty first-start marker sends the user to NavigationActivity; otherwise to
		// MainActivity.
		if (TextUtils.isEmpty(SharePreHelper.getIsFirstStart(this))) {
			intent = new Intent(SplashActivity.this, NavigationActivity.class);
		} else {
			intent = new Intent(SplashActivity.this, MainActivity.class);
		}
		intent.putParcelableArrayListExtra("SPLASH_CHANEL_INFO",
				channelInfoList);

		// Filters blacklisted songs out again here because musicList may come from the server or
		// from the local table.
		ArrayList<String> musicBlackListBeans = blackList.query(0);
		ArrayList<DownLoadMusicBean> tempMusicList = new ArrayList<DownLoadMusicBean>();
		if (musicList != null) {
			for (int i = 0; i < musicList.size(); i++) {
				if (!musicBlackListBeans
						.contains(musicList.get(i).getAuthorwareId())) {
					tempMusicList.add(musicList.get(i));
				}
			}
		}
		intent.putParcelableArrayListExtra("SPLASH_DOWN_MUSIC_ALL_INFO",
				tempMusicList);
		// The hot list, not TVlist, is what travels under the SPLASH_TV_LIST_INFO key.
		intent.putParcelableArrayListExtra("SPLASH_TV_LIST_INFO",
				reCommendArrayList);
		startActivity(intent);
		finish();
	}

	/**
	 * 
	 * 功能描述：网络已经完成，切播放音乐已经完成
	 * 
	 * 
	 * @return void
	 * 
	 */
	private synchronized void checkOver() {
		// Called from the timer and from handler code 0, both on the main thread; synchronized
		// keeps the three-flag test and jumpTo together. Whichever caller sees the last flag set
		// opens the next screen.
		if (isPlayOver && isConnectOver && isTimeEnd) {
			jumpTo();
		}
	}

	/**
	 * 复制必须的文件皮肤等
	 */
	public void copyNecessaryFile() {
		// Clears and recreates the theme and group folders under the file cache path, then
		// restores the bundled theme files; any failure is only logged.
		try {
			String path = FileUtil.getFileCachePath();
			String wwwpath = path + "/theme";
			FileCopeTool.deleteFolder(wwwpath);
			File wwwfile = new File(wwwpath);
			if (!wwwfile.exists()) {
				wwwfile.mkdirs();
			}
			String groupPath = path + "/group";
			FileCopeTool.deleteFolder(groupPath);
			File groupFile = new File(groupPath);
			if (!groupFile.exists()) {
				groupFile.mkdirs();
			}
			FileCopeTool tool = new FileCopeTool(getBaseContext());
			this.copyTheme(tool);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies icon.png and the spring skin from assets only when they are not already present in
	 * the cache path.
	 */
	public void copyTheme(FileCopeTool tool) {
		String path = FileUtil.getFileCachePath();
		if (!tool.isfileExist(FileUtil.getFileCachePath(), "icon.png")) {
			try {
				tool.copyOneFileToSDCard("icon.png",
						FileUtil.getFileCachePath(), "icon.png");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (!tool.isfileExist(FileUtil.getFileCachePath(),
				"/theme/skinSpring.zip")) {
			try {
				tool.copyOneFileToSDCard("theme/skinSpring.zip",
						FileUtil.getFileCachePath(), "theme/skinSpring.zip");
				// getThemeInfo rewrites the same skinSpring.zip from assets and unzips it into
				// theme/skinSpring; its result is not checked here.
				getThemeInfo(path + "/theme/skinSpring", "skinSpring.zip");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Copies the asset theme/assetFilePath to rootPath plus ".zip" in 1024-byte chunks and unzips
	 * it into rootPath. It returns false only on an IOException.
	 */
	private boolean getThemeInfo(String rootPath, String assetFilePath) {
		File mFile = new File(rootPath + ".zip");
		// An old archive is deleted first so the copy starts from an empty file.
		if (mFile.exists())
			mFile.delete();
		InputStream in = null;
		boolean isSuccess = true;
		String filePath = rootPath + ".zip";
		try {
			in = getResources().getAssets().open("theme/" + assetFilePath);
			byte[] buffer = new byte[1024];
			int readCount = 0;
			FileOutputStream fous = new FileOutputStream(filePath);

			while ((readCount = in.read(buffer, 0, 1024)) != -1) {
				fous.write(buffer, 0, readCount);
			}
			fous.close();
			in.close();

			File file = new File(filePath);
			ZipUtil.upZipFileTest(file, rootPath);

		} catch (IOException e1) {
			isSuccess = false;
			e1.printStackTrace();
		} finally {
			// in is closed a second time here on the success path; this only matters when an
			// exception skipped the earlier close.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return isSuccess;
	}

	/**
	 * Key and value pair written out by Gson in aesString; the field names become the JSON keys.
	 */
	class type {
		int key;
		String value;

		public type(int key, String value) {
			this.key = key;
			this.value = value;
		}
	}
}
