/*
 * Runs a background service that takes audio download items off a shared queue one at a time and
 * saves each file to storage on a worker thread, reporting start, progress and finish through
 * broadcasts. onStartCommand fills the queue from the start intent, then starts the worker or
 * wakes it. A receiver registered on the first start adds more items when single-item or
 * recommended-list broadcasts arrive, or when Wi-Fi connects. The worker and the receiver share
 * taskQueue and use the thread object as their signal: producers call notify on it, and the worker
 * waits on itself whenever the queue is empty. Progress from the saving helper reaches a
 * main-thread handler, which broadcasts it again.
 */
package com.peltevia.xproject.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.peltevia.xproject.bean.DownLoadMusicBean;
import com.peltevia.xproject.bean.TVBean;
import com.peltevia.xproject.common.ActivityInfoHelper;
import com.peltevia.xproject.common.CommonMethod;
import com.peltevia.xproject.common.ReceiverActions;
import com.peltevia.xproject.database.DBBlackList;
import com.peltevia.xproject.database.DBDownloadDao;
import com.peltevia.xproject.database.DBDownloadTVDao;
import com.peltevia.xproject.database.DBDownloadTVRecommendDao;
import com.peltevia.xproject.database.DBRecommendDao;
import com.peltevia.xproject.net.DownLoadHelper;
import com.peltevia.xproject.net.DownLoadInfo;
import com.peltevia.xproject.sharetools.SharePreHelper;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 后台下载服务，循环下载任务队列中的音频
 */
@SuppressLint("HandlerLeak")
public class DownLoadService extends Service {
	/**
	 * Created only once; a non-null value tells onStartCommand that the receiver is already
	 * registered, so later starts don't register it a second time.
	 */
	private MyReceiver myRecevier;
	private String TAG = "DownLoadService";
	private DownLoadThread downThread;
	/**
	 * Read and changed by both the worker thread and the receiver; the only lock is around the
	 * notify/wait handshake, not around add or remove.
	 */
	private ArrayList<DownLoadMusicBean> taskQueue;
	private ArrayList<TVBean> taskTVQueue;
	private long fileLength;
	/**
	 * Only when this is true does an idle worker stop the service instead of waiting.
	 */
	private boolean isUnbind = false;
	private DBDownloadDao dbd;
	private DBDownloadTVDao dbDownloadTVDao;
	private DBRecommendDao dbRecommendDao;// 推荐下载
	private DBDownloadTVRecommendDao dbDownloadTVRecommendDao;
	private DBBlackList blackList;// 黑名单
	/**
	 * Items left from the start batch; it is decremented once per handled item, and reaching
	 * exactly 0 triggers the "latest works updated" notice.
	 */
	private int downloadNumber = 0;
	private ArrayList<DownLoadMusicBean> downLoadedArrayList = new ArrayList<DownLoadMusicBean>();
	private boolean flag = false;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The DAOs are built again on every start command, replacing the earlier instances.
		dbd = new DBDownloadDao(this);
		dbRecommendDao = new DBRecommendDao(this);
		dbDownloadTVDao = new DBDownloadTVDao(this);
		dbDownloadTVRecommendDao = new DBDownloadTVRecommendDao(this);
		blackList = new DBBlackList(this);
		boolean needRegister = myRecevier == null;
		if (needRegister) {
			myRecevier = new MyReceiver();
		}
		// A Thread whose run has ended cannot be started again, so a new one is created when the
		// old one is missing or dead.
		boolean needStart = downThread == null || !downThread.isAlive();
		if (needStart) {
			downThread = new DownLoadThread();
		}
		// 初始化音频下载任务
		taskQueue = intent
				.getParcelableArrayListExtra("SERVICE_INIT_MUSIC_INTENT");
		// The list read from the intent replaces the queue on every start, so items still pending
		// from an earlier start are dropped.
		if (taskQueue == null) {
			taskQueue = new ArrayList<DownLoadMusicBean>();
		} else {
			// Either check empties the new batch: nothing from the intent is downloaded if
			// checkWifiDown returns false or if audio auto-download is off.
			if (!CommonMethod.checkWifiDown(this)) {
				taskQueue.clear();
			}
			
			
			if( !SharePreHelper.getIsAutoDownLoadAudio(this)){
				taskQueue.clear();
			}
		}
		// The count is taken after filtering, so a cleared batch gives 0 and no notice follows.
		downloadNumber = taskQueue.size();
		if (needStart) {
			downThread.start();
		} else {
			// notify needs the thread's monitor, which is the same object the idle worker waits
			// on; this wakes the worker so it checks the queue again.
			synchronized (downThread) {
				downThread.notify();
			}
		}
		// Registration comes after the queue has been set, so addDownLoadList never meets a null
		// queue when a broadcast arrives.
		if (needRegister) {
			myRegisterReceiver();
		}
		// With START_NOT_STICKY the system does not restart the service with a null intent, so
		// onStartCommand can read the intent's extras.
		return Service.START_NOT_STICKY;
	}

	/**
	 * Returns whether the Wi-Fi network is available, not whether it is connected; returns false
	 * for a null context or when there is no Wi-Fi info.
	 */
	public boolean isWifiConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mWiFiNetworkInfo = mConnectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (mWiFiNetworkInfo != null) {
				return mWiFiNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, never bound.
		return null;
	}

	/**
	 * 发送下载的进度到广播接受者
	 */
	private void sendDownLoadProgress(int maxLength, int downProgress,
			String fileName) {
		// Receivers must read the same BORD_DOWNLOAD_* extra keys used below.
		Intent intent = new Intent();

		intent.setAction(ReceiverActions.DOWNLOAD_PROGRESS_ACTION);
		intent.putExtra("BORD_DOWNLOAD_MAXLENGTH", maxLength);
		intent.putExtra("BORD_DOWNLOAD_PROGRESS", downProgress);
		intent.putExtra("BORD_DOWNLOAD_FILENAME", fileName);
		sendBroadcast(intent);
	}

	/***
	 * 通过广播发送当前下载信息
	 */
	private void sendLoadingStatus(DownLoadMusicBean info) {
		Intent intent = new Intent();
		intent.setAction(ReceiverActions.SEND_MUSIC_INFO_LOADING);
		// A null bean means nothing is downloading; a placeholder bean with id "-100" is sent
		// instead, so receivers always get a bean.
		if (info == null) {
			info = new DownLoadMusicBean();
			info.setAuthorwareId("-100");
		}
		intent.putExtra("BORD_DOWNLOAD_LOADING", info);
		sendBroadcast(intent);
	}

	/***
	 * 通过广播发送当前视频下载信息
	 */
	private void sendLoadingStatusByTV(TVBean info, boolean flag) {
		Intent intent = new Intent();
		intent.setAction(ReceiverActions.SEND_TV_INFO_LOADING);
		intent.putExtra("BORD_DOWNLOAD_LOADING", info);
		// isStart is true when a video item begins and false when it finishes or fails.
		intent.putExtra("isStart", flag);
		sendBroadcast(intent);
	}

	/***
	 * 下载完成后通知切换为本地文件播放
	 */
	private void sendChangeMusic2LocalFilePlay(DownLoadMusicBean data) {
		// Sent only after the file has been fully saved, so that playback can switch to the local
		// copy.
		Intent intent = new Intent();
		intent.setAction(ReceiverActions.CHANGE_TO_LOCAL_FILE_PLAY);
		intent.putExtra(
				"BORD_DOWNLOAD_CHANGE_TO_LOCAL_FILE_PLAY",
				data);
		sendBroadcast(intent);
	}

	/***
	 * 发送音频分割写入广播
	 */
	private void sendLoadedDBML(DownLoadMusicBean info) {
		Intent intent = new Intent();
		intent.setAction(ReceiverActions.WRITE_SPLIT_ACTION);
		intent.putExtra("BORD_DOWNLOAD_LOADING", info);
		sendBroadcast(intent);
	}

	@Override
	public void onDestroy() {
		// Only the receiver is released here.
		if (myRecevier != null)
			unregisterReceiver(myRecevier);
		super.onDestroy();
	}

	/**
	 * The handler is created while the service is constructed, so handleMessage runs on that
	 * thread even though saveCard posts from the worker. Only what == 2 is handled: arg1 is the
	 * downloaded length, arg2 the total and obj the file name.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				int maxLength = msg.arg2;
				int downLoadLength = msg.arg1;
				String fileName = (String) msg.obj;
				sendDownLoadProgress(maxLength, downLoadLength, fileName);
				break;
			}
		}
	};

	Runnable checkdlmb = new Runnable() {
		@Override
		public void run() {
		}
	};

	/**
	 * 开启音频下载线程
	 */
	private class DownLoadThread extends Thread {

		@Override
		public void run() {
			while (true) {
				if (taskQueue != null && taskQueue.size() > 0) {
					// remove(0) takes items in first-in, first-out order.
					DownLoadMusicBean data = taskQueue.remove(0);
					if (data != null) {
						Log.d(TAG + "X", "正在下载--" + data.getAuthorwareId() + "--"
								+ data.getAuthorwareTitle());
						fileLength = data.getSize();
						// Items that report size 0 are skipped with no broadcast and no change to
						// downloadNumber.
						if (fileLength != 0) {
							try {

								// isNeedDownFile returns -1 when the file doesn't need
								// downloading; any other value goes ahead. A skipped item still
								// lowers downloadNumber in the else branch.
								if (DownLoadHelper
										.isNeedDownFile(DownLoadService.this,
												CommonMethod.getSDPath()
														+ DownLoadInfo.TEMP_PLAY_LIST,
												data.getFileName(), fileLength) != -1) {// 判断是否需要下载
									sendLoadingStatus(data);
									// Kept in shared static state so the network handler in
									// MyReceiver can requeue this item or delete its file.
									ActivityInfoHelper.musicDownLoading = data;
									String fileName = CommonMethod.getFileName(data
											.getFileName());
									File file = new File(CommonMethod.getSDPath()
											+ DownLoadInfo.TEMP_PLAY_LIST + "/"
											+ fileName);
									// 删除旧文件，从头下载
									if (file.exists()) {
										// The old file is removed so the download is written from
										// empty.
										file.delete();
									}

									// Because the file was just deleted and this stays 0, the
									// first branch always runs: the whole file is requested,
									// needDownloadLength is the full size and isStartFile is true.
									long downStartSize = 0;
									Log.d("downStartSize", downStartSize + "");
									Log.d("downStartSize", data.getFileName());
									InputStream in = null;
									long needDownloadLength = 0;
									boolean isStartFile = false;
								
									 if (downStartSize == 0) {
										 in = DownLoadHelper.getFileInputStream(DownLoadService.this, data.getFileName());
										 needDownloadLength = data.getSize();
										 isStartFile = true;
									 } else {
										 in = DownLoadHelper.getFileInputStream(DownLoadService.this, data.getFileName(), downStartSize);
										 needDownloadLength = downStartSize;
									 }
								
									Log.d("fileName", CommonMethod.getFileName(data
											.getFileName()));
									// saveCard blocks this thread until the stream has been
									// written, and posts progress messages through handler along
									// the way.
									DownLoadHelper.saveCard(in, CommonMethod
											.getSDPath() + DownLoadInfo.TEMP_PLAY_LIST, isStartFile,
											CommonMethod.getFileName(data
													.getFileName()),
											DownLoadService.this.handler,
											needDownloadLength);

									// This bookkeeping runs only after saveCard returns; if it
									// throws, the item is never inserted or announced.
									dbd.insert(data);
									ActivityInfoHelper.allDownLoadedMusic
											.add(data);
									downloadNumber--;
									ActivityInfoHelper.musicDownLoading = null;
									sendLoadingStatus(null);

									sendChangeMusic2LocalFilePlay(data);
									// 添加到本地收藏
									try {
										// Caught on its own so that a collect-file error doesn't
										// reach the outer catch, which would delete the file that
										// was just saved.
										CommonMethod.updateLocalCollect(
												DownLoadService.this, data,
												"collect.txt");
									} catch (Exception e) {
										e.printStackTrace();
									}
								} else {
									downloadNumber--;
								}
								// Example: a start batch of 2 gives 2, then 1 after the first item
								// and 0 after the second, and only then is the notice sent.
								if (downloadNumber == 0) {
									sendInfoBroad("最新作品已更新到本地");
								}
							} catch (Exception e) {

								// On failure the partial file is deleted and the item is not
								// requeued; musicDownLoading still points at it, which lets the
								// Wi-Fi handler requeue it later.
								String fileName = CommonMethod.getFileName(data
										.getFileName());
								File file = new File(CommonMethod.getSDPath()
										+ DownLoadInfo.TEMP_PLAY_LIST + "/"
										+ fileName);
								if (file.exists()) {
									file.delete();
								}
							}
						}
					}

				} else {
					if (isUnbind) {
						DownLoadService.this.stopSelf();
						break;
					}
					// The worker waits on its own monitor, the object that addDownLoadList
					// notifies; an interrupt just loops back and checks the queue again.
					synchronized (this) {
						try {
							wait();
						} catch (InterruptedException e) {
						}
					}
				}
			}
		}

	}

	private void sendInfoBroad(String info) {
		Intent intent = new Intent();
		// The MUSIC_SHOW_INFO_KEY text is meant to be shown to the user.
		intent.setAction(ReceiverActions.MUSIC_SHOW_INFO_ACTION);
		intent.putExtra("MUSIC_SHOW_INFO_KEY", info);
		sendBroadcast(intent);
	}

	/**
	 * 开启视频下载线程
	 */
	private class DownLoadTVThread extends Thread {
		@Override
		public void run() {
			while (true) {
				if (taskTVQueue != null && taskTVQueue.size() > 0) {
					TVBean data = taskTVQueue.remove(0);
					if (data != null) {
						Log.d(TAG, "正在下载--" + data.getTitle() + "--" + data.getVideoId());
						fileLength = data.getSize();
						if (fileLength != 0) {
							try {
								// Unlike the audio loop, this keeps the return value of
								// isNeedDownFile; -1 skips the item.
								long downStartSize = DownLoadHelper.isNeedDownFile(DownLoadService.this, CommonMethod.getSDPath()
										+ DownLoadInfo.TEMP_TV_LIST, data.getFileName(), fileLength);// 判断是否需要下载，并从断点处继续下载
								String fileName = CommonMethod.getFileName(data.getFileName());
								File file = new File(CommonMethod.getSDPath() + DownLoadInfo.TEMP_TV_LIST + "/" + fileName);
								if (downStartSize != -1) {
									sendLoadingStatusByTV(data, true);
									ActivityInfoHelper.tvDownLoading = data;

									if (file.exists()) {
										// An existing file means a resume. Example: a 1,000-byte
										// file opens the stream at offset 1000, sets
										// needDownloadLength to 1000 and isStartFile to false.
										downStartSize = file.length();
									}
									InputStream in = null;
									long needDownloadLength = 0;
									boolean isStartFile = false;

									if (downStartSize == 0) {
										in = DownLoadHelper.getFileInputStream(DownLoadService.this, data.getFileName());
										needDownloadLength = data.getSize();
										isStartFile = true;

									} else {
										in = DownLoadHelper.getFileInputStream(DownLoadService.this, data.getFileName(), downStartSize);
										needDownloadLength = downStartSize;
									}
									DownLoadHelper.saveCard(in, CommonMethod.getSDPath() + DownLoadInfo.TEMP_TV_LIST, isStartFile, CommonMethod.getFileName(data.getFileName()), DownLoadService.this.handler, needDownloadLength);
									ActivityInfoHelper.tvDownLoading = null;
									dbDownloadTVDao.insert(data);
									ActivityInfoHelper.allDownLoadedTV.add(data);
									sendLoadingStatusByTV(data, false);
								}
							} catch (Exception e) {
								// On failure the partial video file is deleted and isStart false
								// is broadcast, so listeners stop showing it as in progress.
								String fileName = CommonMethod.getFileName(data.getFileName());
								File file = new File(CommonMethod.getSDPath() + DownLoadInfo.TEMP_TV_LIST + "/" + fileName);
								if (file.exists()) {
									file.delete();
								}
								sendLoadingStatusByTV(data, false);
							}
						}

					}

				} else {

					if (isUnbind) {
						DownLoadService.this.stopSelf();
						break;
					}
					// This waits on the TV thread's own monitor, so whatever fills taskTVQueue
					// must notify this thread object.
					synchronized (this) {
						try {
							wait();
						} catch (InterruptedException e) {
						}
					}
				}
			}
		}
	}

	/***
	 * 注册各种需要的广播服务
	 */
	private void myRegisterReceiver() {
		// One receiver handles all three actions; onReceive tells them apart by action string.
		IntentFilter filter = new IntentFilter();
		filter.addAction(ReceiverActions.DOWNLAOD_ADD_DOWNLIST);// 获得添加下载列表的广播
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);// 网络切换
		filter.addAction(ReceiverActions.DOWNLAOD_ADD_REMEND_LIST);// 获得推荐的下载添加信息
		registerReceiver(myRecevier, filter);
	}

	/**
	 * 广播接受者
	 */
	private class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d("下载列表", intent.getAction());
			if (intent.getAction().equals(
					ReceiverActions.DOWNLAOD_ADD_DOWNLIST)) {

				// 添加单个下载到下载任务队列
				DownLoadMusicBean dlmb;
				// A missing extra gives null, which addDownLoadList ignores.
				dlmb = intent
						.getParcelableExtra("DOWNLOAD_ADD_MUSIC");
				addDownLoadList(dlmb);
			}
			else if (intent.getAction().equals(
					ConnectivityManager.CONNECTIVITY_ACTION)) {
				ConnectivityManager connectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);

				NetworkInfo wifiNetInfo = connectivityManager
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

				try {
					// If there is no Wi-Fi info, wifiNetInfo is null; the exception is caught
					// below and the whole branch is skipped.
					if (wifiNetInfo.isConnected()) {
						ArrayList<DownLoadMusicBean> collectList;
						// On Wi-Fi connect, items from collect.txt are always queued, whatever the
						// auto-download setting.
						collectList = CommonMethod.readAuthInfo(
								DownLoadService.this, "collect.txt");
						if (collectList != null) {
							for (int i = 0; i < collectList.size(); i++) {
								addDownLoadList(collectList.get(i));
							}

						}
						boolean flag_c = SharePreHelper
								.getIsAutoDownLoadAudio(DownLoadService.this);

						// Recommended items whose id is not blacklisted are queued only when
						// auto-download is on, but they are always collected into tempMusic for
						// the playlist.
						ArrayList<DownLoadMusicBean> list = dbRecommendDao
								.query();
						ArrayList<String> blist = blackList
								.query(0);
						ArrayList<DownLoadMusicBean> tempMusic = new ArrayList<DownLoadMusicBean>();
						for (DownLoadMusicBean downLoadMusicBean : list) {
							if (!blist.contains(downLoadMusicBean
									.getAuthorwareId())) {

								if (flag_c) {
									addDownLoadList(downLoadMusicBean);
								}

								tempMusic.add(downLoadMusicBean);
							}

						}

						ArrayList<DownLoadMusicBean> ca_Music = CommonMethod
								.readAuthInfo(DownLoadService.this,
										"scollect.txt");
						if (ca_Music != null && ca_Music.size() > 0) {
							for (int i = 0; i < ca_Music.size(); i++) {
								if (flag_c) {
									// From scollect.txt, only entries with getListen() == 0 are
									// queued, and only when auto-download is on.
									if (ca_Music.get(i).getListen() == 0) {
										addDownLoadList(ca_Music.get(i));
									}
								}

							}
						}

						ArrayList<DownLoadMusicBean> alist = CommonMethod
								.readAuthInfo(DownLoadService.this,
										"hotlist.txt");
						// Recommended items whose id already appears in hotlist are removed, then
						// the rest are appended. Example: hotlist [A,B] and recommended [B,C]
						// leave tempMusic [C], giving [A,B,C].
						if (alist != null) {
							for (int i = 0; i < alist.size(); i++) {
								for (int j = 0; j < tempMusic.size(); j++) {
									if (alist.get(i).getAuthorwareId()
											.equals(tempMusic.get(j)
													.getAuthorwareId())) {
										tempMusic.remove(j);
										break;
									}
								}
							}
							alist.addAll(tempMusic);

						} else {
							alist = new ArrayList<DownLoadMusicBean>();
							alist.addAll(tempMusic);

						}
						sendBorad2play(alist);

						// An interrupted item is put back in the queue; addDownLoadList skips it
						// if an equal bean is already queued.
						if (ActivityInfoHelper.musicDownLoading != null) {
							addDownLoadList(ActivityInfoHelper.musicDownLoading);
							ActivityInfoHelper.musicDownLoading = null;
						}
					} else {
						// When Wi-Fi is not connected, an item is downloading and the getIsWifi
						// preference is true, the pending queue is emptied, the partial file is
						// deleted and its database row is removed by file name.
						if (ActivityInfoHelper.musicDownLoading != null
								&& SharePreHelper.getIsWifi(DownLoadService.this)) {
							taskQueue.clear();
							String fileName = CommonMethod
									.getFileName(ActivityInfoHelper.musicDownLoading
											.getFileName());
							File file = new File(CommonMethod.getSDPath()
									+ DownLoadInfo.TEMP_PLAY_LIST + "/"
									+ fileName);
							if (file.exists()) {
								file.delete();
							}
							dbd.delByName(ActivityInfoHelper.musicDownLoading
									.getFileName());
							ActivityInfoHelper.musicDownLoading = null;

						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (intent.getAction().equals(
					ReceiverActions.DOWNLAOD_ADD_REMEND_LIST)) {

				boolean flag_c = SharePreHelper
						.getIsAutoDownLoadAudio(DownLoadService.this);
				// The pushed list is queued only when audio auto-download is on.
				if (flag_c) {
					ArrayList<DownLoadMusicBean> list = intent
							.getParcelableArrayListExtra("BORD_DOWNLOAD_LIST");
					for (DownLoadMusicBean downLoadMusicBean : list) {
						addDownLoadList(downLoadMusicBean);
					}
				}

			}
		}
	}

	/***
	 * 发送音频播放列表广播
	 */
	private void sendBorad2play(ArrayList<DownLoadMusicBean> list) {
		Intent intent = new Intent(
				ReceiverActions.MY_DOWNLOADMUSIC_ACTION_TO_PLAY2);
		// Receivers read the list under PUBLIC_SEND_PLAYLIST_AGIN.
		intent.putParcelableArrayListExtra("PUBLIC_SEND_PLAYLIST_AGIN", list);
		sendBroadcast(intent);
	}

	/**
	 * 添加单个下载到任务队列
	 */
	private void addDownLoadList(DownLoadMusicBean dlmb) {
		if (dlmb != null)
			Log.d(TAG + "Y", dlmb.getAuthorwareTitle() + ">>>" + dlmb.getSize());
		// contains uses DownLoadMusicBean equality to skip duplicates. downThread is set before
		// this receiver is registered in onStartCommand, so it is non-null here.
		if (dlmb != null && !taskQueue.contains(dlmb)) {
			taskQueue.add(dlmb);
			synchronized (downThread) {
				downThread.notify();
			}
		}
	}

	private void addDownLoadTVList(TVBean tvBean) {
	}

}
