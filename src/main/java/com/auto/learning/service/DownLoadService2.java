/*
 * Background service that writes queued book audio into the download folder. DownLoadBean items
 * arrive on the "list_download" bus, are kept once per book id in taskQueues, and wake
 * DownLoadThread. That thread streams each URL to a file under the book's folder and posts
 * progress on "downloadProgress". Reaching 100 percent records the book through recordDownload,
 * and a failed file sends the book back to DownLoadManager. A Boolean on "pause_download" halts
 * writing between chunks.
 */
package com.auto.learning.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.auto.learning.bean.CacheTypeBean;
import com.auto.learning.bean.DownLoadBean;
import com.auto.learning.event.DownloadFinishedEvent;
import com.auto.learning.event.EventBus;
import com.auto.learning.event.Handle;
import com.auto.learning.event.ProgressEvent;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.okhttp.OkHttpUtils;
import com.auto.learning.store.core.StaticReference;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.utils.FileUtil;
import com.auto.learning.tools.TemporaryVariable;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DownLoadService2 extends Service {
	/**
	 * 16384 bytes, used for both stream buffers and for each read.
	 */
	private final int BUFFER_SIZE = 16 * 1024 * 1;
	private final String FILE_PATH = FileUtil.getFileCachePath() + "/Download";
	private ArrayList<DownLoadBean> taskQueues = new ArrayList<DownLoadBean>();
	private DownLoadThread downLoadThread;
	private int currentProgress = 0;
	private boolean pause = false;
	/**
	 * One event object is reused for every progress post, so each post hands out the same instance
	 * with new values.
	 */
	ProgressEvent event = new ProgressEvent();
	/**
	 * Book whose progress is being reported, or -1 when none is.
	 */
	private int currentDownLoadBookId = -1;

	public boolean isPause() {
		return pause;
	}

	public void setPause(boolean pause) {
		this.pause = pause;
	}

	class DownLoadThread extends Thread {
		@Override
		public void run() {
			while (true) {
				if (taskQueues != null && taskQueues.size() > 0) {
					// Each bean is processed whole, and its URLs are removed one by one from its
					// own list.
					DownLoadBean bean = taskQueues.remove(0);
					File file = new File(FILE_PATH + "/" + bean.getBookId());
					if (!file.exists())
						file.mkdir();
					ArrayList<String> mListUrl = bean.getUrlList();
					// Progress counts on from the bytes DownLoadManager found already on disk, so
					// a half-finished book resumes its percentage instead of starting at 0.
					int loadedLength = bean.getHasDownLoadSize();
					currentProgress = 0;
					while (mListUrl != null && mListUrl.size() > 0) {
						String downLoadUrl = mListUrl.remove(0);
						String fileName = CommonMethod.getFileName(downLoadUrl);
						int totalSize = bean.getTotalSize();
						if (!TextUtils.isEmpty(downLoadUrl)) {
							try {
								InputStream inputStream = OkHttpUtils.getInstance().getFileInputStream(
										DownLoadService2.this, downLoadUrl);
								OutputStream fileOutput = new FileOutputStream(FILE_PATH + "/" + bean.getBookId()
										+ "/" + fileName);
								InputStream in = new BufferedInputStream(inputStream, BUFFER_SIZE);
								OutputStream output = new BufferedOutputStream(fileOutput, BUFFER_SIZE);
								byte[] buffer = new byte[BUFFER_SIZE];
								int len = 0;
								// A read of 0 or -1 ends the file.
								while ((len = (in.read(buffer, 0, BUFFER_SIZE))) > 0) {
									// While paused, the thread sleeps in 500 ms steps after
									// reading a chunk and before writing it.
									while (pause) {
										try {
											Thread.sleep(500);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
									}
									output.write(buffer, 0, len);
									loadedLength += len;
									// The ratio is truncated toward zero. Example: 300000 bytes
									// done of 1000000 plus a 16384-byte chunk gives 31, which is
									// posted because 31 minus 0 is at least 5. After that, posts
									// come about every 5 points, plus at 0 and 100.
									int ratio = (int) ((double) loadedLength / totalSize * 100);
									if ((ratio - currentProgress) >= 5 || ratio == 0 || ratio == 100) {
										currentDownLoadBookId = bean.getBookId();
										currentProgress = ratio;
										event.setCurrentRatio(currentProgress);
										event.setBookId(bean.getBookId());
										EventBus.getEventBus("downloadProgress").post(event);
										// Completion is detected only when the truncated ratio
										// equals exactly 100.
										if (currentProgress == 100) {
											EventBus.getEventBus("m_downloadFinished").post(
													new DownloadFinishedEvent());
											currentDownLoadBookId = -1;
											recordDownload(bean.getBookId());
										}
									}
								}
								output.flush();
								if (in != null)
									in.close();
								if (output != null)
									output.close();
							} catch (Exception e) {
								e.printStackTrace();
								DownLoadManager.getInstance(DownLoadService2.this).setContext(DownLoadService2.this)
										.addDownLoadId(bean.getBookId());
								break;
							}
						}
					}

				} else {
					synchronized (this) {
						try {
							// Idle means every bean has been handled, so the shared in-progress
							// list is emptied before waiting for onEventListDownLoad to notify.
							TemporaryVariable.temp_download_all_list.clear();
							wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}

			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The root folder is made before any bean arrives; the worker makes the per-book folders.
		File file = new File(FILE_PATH);
		if (!file.exists())
			file.mkdirs();
		registerEvent();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Creates and starts a worker on every start command; downLoadThread points at the latest
		// one, which is the one onEventListDownLoad notifies.
		downLoadThread = new DownLoadThread();
		downLoadThread.start();
		return super.onStartCommand(intent, flags, startId);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterEvent();
	}

	/**
	 * Stores a type 1 CacheTypeBean once per book and adds the id to downLoadedList, so
	 * DownLoadManager will not queue it again. The refresh events are posted only on that first
	 * record, while the "/book-download" request is sent on every call.
	 */
	public void recordDownload(int bookId) {
		try {
			CacheTypeBean cacheTypeBean = (CacheTypeBean) StaticReference.mutilDBSupport
					.getDao(CacheTypeBean.class).queryBuilder().where().eq("type", 1).and()
					.eq("bookId", bookId).queryForFirst();
			if (cacheTypeBean == null) {
				cacheTypeBean = new CacheTypeBean();
				cacheTypeBean.setBookId(bookId);
				cacheTypeBean.setType(1);
				StaticReference.mutilDBSupport.getDao(CacheTypeBean.class).create(cacheTypeBean);
				if (!TemporaryVariable.downLoadedList.contains(bookId)) {
					TemporaryVariable.downLoadedList.add(bookId);
				}
				EventBus.getEventBus("downloadRefresh").post(0);
				EventBus.getEventBus("download_complete").post(true);
			}
			Map<String, String> map = new HashMap<String, String>();
			map.put("bookId", String.valueOf(bookId));
			HttpRequestHelper.executeHttpDataNoData(DownLoadService2.this, "/book-download", map, handle, 17,
					-9990);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reply handler for the "/book-download" request; it adds nothing to Handle.
	 */
	private Handle handle = new Handle(DownLoadService2.this) {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		};
	};

	@Subscribe
	public void onEventPause(Boolean isPause) {
		Log.d("isPause", "" + isPause);
		setPause(isPause);
	}

	int currentLength = 0;

	@Subscribe
	public void onEventListDownLoad(DownLoadBean downLoadBean) {
		if (downLoadBean != null) {
			boolean flag = true;
			for (DownLoadBean item : taskQueues) {
				if (item.getBookId() == downLoadBean.getBookId()) {
					flag = false;
					break;
				}
			}
			if (flag) {
				taskQueues.add(downLoadBean);
				synchronized (downLoadThread) {
					downLoadThread.notify();
				}
			}
		}
	}

	/**
	 * Registered in onCreate and removed in onDestroy, so events arrive only while the service
	 * exists.
	 */
	public void registerEvent() {
		EventBus.getEventBus("pause_download", ThreadEnforcer.MAIN).register(this);
		EventBus.getEventBus("list_download", ThreadEnforcer.MAIN).register(this);
	}

	public void unregisterEvent() {
		EventBus.getEventBus("pause_download", ThreadEnforcer.MAIN).unregister(this);
		EventBus.getEventBus("list_download", ThreadEnforcer.MAIN).unregister(this);
	}
}
