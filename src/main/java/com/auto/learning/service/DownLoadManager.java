/*
 * Queues book ids for download and turns each one into a DownLoadBean that lists its missing audio
 * files. Callers add ids through prepareBefore, addMutiDownloadBookIds or the add methods, which
 * skip duplicates found in the pending queue and the shared TemporaryVariable lists, then wake
 * PrepareDownLoadThread. That thread takes one id at a time, calls HttpRequestHelper.getAnchorList
 * and posts to "/read-mode". The reply reaches the handler as message 17, is cached, and the book
 * and its sections are then read from the database on a pool thread. The handler's
 * GETCACHEDATA_SUCCESS case checks each audio file on disk and posts the remaining URLs on the
 * "list_download" bus.
 */
package com.auto.learning.service;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.auto.learning.R;
import com.auto.learning.bean.AnchorBean;
import com.auto.learning.bean.BookBean;
import com.auto.learning.bean.DownLoadBean;
import com.auto.learning.bean.ReadModeBean;
import com.auto.learning.bean.ResponeResult;
import com.auto.learning.bean.SelectionVo;
import com.auto.learning.event.EventBus;
import com.auto.learning.event.Handle;
import com.auto.learning.event.ProgressEvent;
import com.auto.learning.event.listener.DialogListener;
import com.auto.learning.net.Cache;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.okhttp.OkHttpUtils;
import com.auto.learning.store.core.StaticReference;
import com.auto.learning.thread.pool.Pool;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.utils.FileUtil;
import com.auto.learning.tools.TemporaryVariable;
import com.auto.learning.view.CommonAlertDialog;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownLoadManager {
	private static DownLoadManager downLoadManager;
	private Context context;
	private PrepareDownLoadThread downLoadThread;
	/**
	 * Pending book ids, taken from the front by PrepareDownLoadThread; adds and removes lock on
	 * the thread object.
	 */
	private ArrayList<Integer> downloadTask = new ArrayList<Integer>();
	/**
	 * Ids gathered by the list form of showDialog; they are queued on continue and emptied on
	 * cancel or the other button.
	 */
	private ArrayList<Integer> select_download_BookIds;
	private static final int GETCACHEDATA_SUCCESS = 1;
	private static final int GETANCHOR_SUCCESS = 100;
	private Handle handler = new Handle(context) {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GETANCHOR_SUCCESS:

				try {
					List<AnchorBean> list = (List<AnchorBean>) msg.obj;
					if (list != null && list.size() > 0) {
						for (AnchorBean bean : list) {
							ImageView img = new ImageView(context);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Reply to the "/read-mode" post made in PrepareDownLoadThread, which passes 17 as its
			// code. The parsed ReadModeBean is cached before the book is reloaded from the
			// database.
			case 17:
				Gson gson = new Gson();
				ResponeResult ret = (ResponeResult) msg.obj;
				ReadModeBean readModeBean = gson.fromJson(ret.getData(), new TypeToken<ReadModeBean>() {
				}.getType());
				Cache.cacheReadMode2Local(readModeBean);
				getLocalBookBean(readModeBean.getBookId());
				break;
			case GETCACHEDATA_SUCCESS:
				// Book from getLocalBookBean with its sections attached; a null book is ignored
				// here.
				BookBean bookBean = (BookBean) msg.obj;
				if (bookBean != null) {
					ImageView img = new ImageView(context);
					DownLoadBean downLoadBean = new DownLoadBean();
					
					// Bytes of this book's audio already complete on disk, which DownLoadService2
					// uses as the starting point for its progress ratio.
					int hasDownLoad = 0;
					ArrayList<String> urlList = new ArrayList<String>();
					List<SelectionVo> selectionVos = bookBean.getSectionList();
					if (selectionVos != null && selectionVos.size() > 0) {
						for (SelectionVo selectionVo : selectionVos) {
							// Each audio kind is checked per section only when the book's total
							// for that kind is positive. Example: a section whose pro file is
							// already whole at 300 bytes and whose doubi file is absent adds 300
							// to hasDownLoad and the doubi URL to urlList.
							if (bookBean.getProSize() > 0) {
								if (checkDownLoadStatus(selectionVo.getProAudioUrl(), selectionVo.getProSize(),
										selectionVo.getBookId()))
									urlList.add(selectionVo.getProAudioUrl());
								else {
									hasDownLoad += selectionVo.getProSize();
								}
							}
							if (bookBean.getDoubiSize() > 0) {
								if (checkDownLoadStatus(selectionVo.getDoubiAudioUrl(), selectionVo.getDoubiSize(),
										selectionVo.getBookId()))
									urlList.add(selectionVo.getDoubiAudioUrl());
								else {
									hasDownLoad += selectionVo.getDoubiSize();
								}
							}
							if (bookBean.getEnSize() > 0) {
								if (checkDownLoadStatus(selectionVo.getEnAudioUrl(), selectionVo.getEnSize(),
										selectionVo.getBookId()))
									urlList.add(selectionVo.getEnAudioUrl());
								else {
									hasDownLoad += selectionVo.getEnSize();
								}
							}
						}
					}
					// Something is still to fetch. The service gets the URLs, the bytes already on
					// disk and a total equal to the sum of the book's three sizes, and listeners
					// get a 0 percent progress event for this book.
					if (urlList != null && urlList.size() > 0) {
						downLoadBean.setHasDownLoadSize(hasDownLoad);
						downLoadBean.setBookId(bookBean != null ? bookBean.getBookId() : 0);
						downLoadBean.setTotalSize(bookBean != null ? (bookBean.getProSize() + bookBean.getDoubiSize() + bookBean
								.getEnSize()) : 0);
						downLoadBean.setUrlList(urlList);
						EventBus.getEventBus("list_download").post(downLoadBean);
						ProgressEvent event = new ProgressEvent();
						event.setCurrentRatio(0);
						event.setBookId(bookBean != null ? bookBean.getBookId() : 0);
						EventBus.getEventBus("downloadProgress").post(event);
					} else {
						// Nothing is left to fetch, so the id leaves temp_download_all_list and no
						// longer blocks addDownLoadId; remove takes the position that indexOf
						// returns.
						if (TemporaryVariable.temp_download_all_list != null
								&& TemporaryVariable.temp_download_all_list.contains(bookBean.getBookId())) {
							TemporaryVariable.temp_download_all_list.remove(
									TemporaryVariable.temp_download_all_list.indexOf(bookBean.getBookId()));
						}
					}
				}
				break;
			}
		}
	};

	/**
	 * Lazily creates one shared instance; each call replaces its context with the caller's, and
	 * later toasts, dialogs and network calls use that context.
	 */
	public static DownLoadManager getInstance(Context context) {
		if (downLoadManager == null) {
			downLoadManager = new DownLoadManager(context);
		}
		downLoadManager.setContext(context);
		return downLoadManager;
	}

	/**
	 * Starts the preparation thread at once, so every instance has a running worker waiting on its
	 * queue.
	 */
	public DownLoadManager(Context context) {
		this.context = context;
		downLoadThread = new PrepareDownLoadThread();
		downLoadThread.start();
		select_download_BookIds = new ArrayList<Integer>();
	}

	public DownLoadManager setContext(Context context) {
		this.context = context;
		return this;
	}

	/**
	 * Skips ids already pending, already in temp_download_all_list or already in downLoadedList. A
	 * new id is appended to both the queue and temp_download_all_list, then the worker is woken.
	 */
	public void addDownLoadId(int _bookId) {
		if (downloadTask != null && !downloadTask.contains(_bookId)
				&& !TemporaryVariable.temp_download_all_list.contains(_bookId)
				&& !TemporaryVariable.downLoadedList.contains(_bookId)) {
			// Locking on downLoadThread matches the synchronized(this) blocks inside
			// PrepareDownLoadThread, whose wait and notify need the same monitor.
			synchronized (downLoadThread) {
				downloadTask.add(_bookId);
			}
			if (TemporaryVariable.temp_download_all_list != null
					&& !TemporaryVariable.temp_download_all_list.contains(_bookId)) {
				TemporaryVariable.temp_download_all_list.add(_bookId);
			}
			if (downLoadThread != null) {
				synchronized (downLoadThread) {
					downLoadThread.notify();
				}
			}
		}
	}

	/**
	 * Applies the same filtering as addDownLoadId to each id, with a single notify after the loop.
	 * The notify also runs when nothing was added; the worker then rechecks an empty queue and
	 * waits again.
	 */
	public void addDownLoadIds(ArrayList<Integer> mBookIds) {
		if (mBookIds != null && mBookIds.size() > 0) {
			for (Integer integer : mBookIds) {
				if (downloadTask != null && !downloadTask.contains(integer)
						&& !TemporaryVariable.temp_download_all_list.contains(integer)
						&& !TemporaryVariable.downLoadedList.contains(integer)) {
					synchronized (downLoadThread) {
						downloadTask.add(integer);
					}
					if (TemporaryVariable.temp_download_all_list != null
							&& !TemporaryVariable.temp_download_all_list.contains(integer)) {
						TemporaryVariable.temp_download_all_list.add(integer);
					}
				}
			}
		}
		if (downLoadThread != null) {
			synchronized (downLoadThread) {
				downLoadThread.notify();
			}
		}
	}

	public void addMutiDownloadBookIds(ArrayList<Integer> mBookIds) {
		// Unless the download_play_continue preference is true, the network state decides. 0 shows
		// the connection error, 1 queues at once and 2 asks first through the list dialog; any
		// other value does nothing.
		if (!(boolean) SharedPreferencesUtils.getParam(context, "download_play_continue", false)) {
			int netSta = CommonMethod.getNetworkState(context);
			switch (netSta) {
			case 0:
				// 没网络
				CommonMethod.makeNotice(context, context.getResources().getString(R.string.connect_err_io));
				break;
			case 1:
				addDownLoadIds(mBookIds);
				CommonMethod.makeNotice(context, context.getString(R.string.download_has_add_to_list));
				break;
			case 2:
				// Size 0 makes the dialog show its fixed message instead of a formatted size.
				showDialog(mBookIds, 0);
				break;
			}
		} else {
			addDownLoadIds(mBookIds);
			CommonMethod.makeNotice(context, context.getString(R.string.download_has_add_to_list));
		}
	}

	/**
	 * After clearing, ids that were waiting or in progress are no longer filtered out by the add
	 * methods.
	 */
	public void clearAllDownLoadList() {
		if (TemporaryVariable.temp_download_all_list != null) {
			TemporaryVariable.temp_download_all_list.clear();
		}
	}

	/**
	 * Returns true when the file still has to be fetched. Example: with urlLength 1000, a cached
	 * file of 1000 bytes gives false, and one of 600 bytes is deleted and gives true. A missing
	 * file gives true, as does an empty url, which DownLoadService2 later skips.
	 */
	public boolean checkDownLoadStatus(String url, int urlLength, int bookId) {
		boolean isDownLoad = true;
		if (!isEmpty(url)) {
			String fileName = CommonMethod.getFileName(url);
			// The path is the cache root, then Download, the book id and the name
			// CommonMethod.getFileName takes from the url. This is the same layout
			// DownLoadService2 writes to.
			File file = new File(FileUtil.getFileCachePath() + "/Download/" + bookId + "/" + fileName);
			if (file.exists()) {
				long currentLength = file.length();
				// A length mismatch counts as a partial file and is deleted, so that file is
				// fetched again from zero bytes.
				if (currentLength == urlLength)
					isDownLoad = false;
				else
					file.delete();
			}
		}
		return isDownLoad;
	}

	/**
	 * Runs the two database queries on a pool thread and hands the result back through the
	 * handler; a SQLException is only printed, so no message is sent.
	 */
	private void getLocalBookBean(final int bookId) {
		Pool.getPool().execute(new Runnable() {
			public void run() {
				BookBean bookBean;
				try {
					bookBean = (BookBean) StaticReference.mutilDBSupport.getDao(BookBean.class).queryForId(bookId);
					List<SelectionVo> selectionVos = StaticReference.mutilDBSupport.getDao(SelectionVo.class)
							.queryForEq("bookId", bookId);
					// Sections are attached only when the book exists, but the message is sent
					// even with a null book.
					if (bookBean != null && selectionVos != null) {
						bookBean.setSectionList(selectionVos);
					}
					handler.obtainMessage(GETCACHEDATA_SUCCESS, bookBean).sendToTarget();
				} catch (SQLException e) {
					e.printStackTrace();
				}

			}
		});

	}

	/**
	 * Consumer loop that never exits; it takes one id, requests its data, then moves on without
	 * waiting for the replies.
	 */
	class PrepareDownLoadThread extends Thread {
		@Override
		public void run() {
			while (true) {
				if (downloadTask != null && downloadTask.size() > 0) {
					int downloadId;
					// The lock is the thread itself, the same object the add methods synchronize
					// and notify on.
					synchronized (this) {
						downloadId = downloadTask.remove(0);
					}
					// An id of 0 is dropped without any request.
					if (downloadId != 0) {
						// Only a true result leads to the "/read-mode" post; on false the id is
						// dropped here and stays in temp_download_all_list.
						boolean isPrepare = HttpRequestHelper.getAnchorList(context, downloadId, handler);
						if (isPrepare) {
							try {
								BookBean bookBean = (BookBean) StaticReference.mutilDBSupport.getDao(BookBean.class)
										.queryForId(downloadId);

								Map<String, String> map = new HashMap<String, String>();
								map.put("bookId", String.valueOf(downloadId));

								// The reply comes back to this class's handler with code 17.
								OkHttpUtils.getInstance().postAsyncForResponseResult(context, "/read-mode",
										map, handler, 17, -100);
							} catch (Exception e) {
								e.printStackTrace();
								// On failure the id leaves temp_download_all_list, so a later add
								// is not rejected.
								if (TemporaryVariable.temp_download_all_list != null
										&& TemporaryVariable.temp_download_all_list.contains(downloadId)) {
									TemporaryVariable.temp_download_all_list.remove(
											TemporaryVariable.temp_download_all_list.indexOf(downloadId));
								}
							}

						}
					}
				} else {
					synchronized (this) {
						try {
							// The size is checked again under the lock so that an add arriving
							// after the outer check is not slept through; a notify from the add
							// methods ends the wait.
							if (downloadTask.size() == 0)
								wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}

			}
		}
	}

	/**
	 * True for null or zero-length text, as TextUtils defines it.
	 */
	boolean isEmpty(String txt) {
		return TextUtils.isEmpty(txt);
	}

	/**
	 * Ids build up in select_download_BookIds across calls. Continue queues all of them without
	 * clearing, and addDownLoadIds skips those already queued, in progress or finished.
	 */
	public void showDialog(final ArrayList<Integer> select_downloads, int needDownloadSize) {
		select_download_BookIds.addAll(select_downloads);
		CommonAlertDialog alertDialog = new CommonAlertDialog(context);
		// A positive size is formatted into the download_notice string through
		// CommonMethod.calculationNum; otherwise the net_ismobile_connect_download text is shown.
		if (needDownloadSize > 0) {
			alertDialog.setTextMessage(String.format(context.getResources().getString(R.string.download_notice),
					CommonMethod.calculationNum(needDownloadSize)));
		} else {
			alertDialog.setTextMessage(context.getResources().getString(R.string.net_ismobile_connect_download));
		}
		alertDialog.setShowTitle(true);
		String[] buttonNames = { context.getResources().getString(R.string.app_continue),
				context.getResources().getString(R.string.app_cancel) };
		alertDialog.setBtns(new DialogListener() {
			public void okButtonClick(Dialog dialog) {
				addDownLoadIds(select_download_BookIds);
				CommonMethod.makeNotice(context, context.getString(R.string.download_has_add_to_list));
				dialog.dismiss();
			}

			public void cancelButtonClick(Dialog dialog) {
				select_download_BookIds.clear();
				dialog.dismiss();
			}

			public void otherButtonClick(Dialog dialog) {
				select_download_BookIds.clear();
				dialog.dismiss();
			}
		}, buttonNames);
		alertDialog.show();
	}

	/**
	 * Single-id form of the confirmation. Only continue queues the book; cancel and the other
	 * button just close the dialog.
	 */
	public void showDialog(final int _bookId, int needDownloadSize) {
		CommonAlertDialog alertDialog = new CommonAlertDialog(context);
		if (needDownloadSize > 0) {
			alertDialog.setTextMessage(String.format(context.getResources().getString(R.string.download_notice),
					CommonMethod.calculationNum(needDownloadSize)));
		} else {
			alertDialog.setTextMessage(context.getResources().getString(R.string.net_ismobile_connect_download));
		}
		alertDialog.setShowTitle(true);
		String[] buttonNames = { context.getResources().getString(R.string.app_continue),
				context.getResources().getString(R.string.app_cancel) };
		alertDialog.setBtns(new DialogListener() {
			public void okButtonClick(Dialog dialog) {
				dialog.dismiss();

				addDownLoadId(_bookId);
				CommonMethod.makeNotice(context, context.getString(R.string.download_has_add_to_list));
			}

			public void cancelButtonClick(Dialog dialog) {
				dialog.dismiss();
			}

			public void otherButtonClick(Dialog dialog) {
				dialog.dismiss();
			}
		}, buttonNames);
		alertDialog.show();
	}

	/**
	 * Entry point for one book, with the same preference and network-state rules as
	 * addMutiDownloadBookIds; needDownloadSize only affects the dialog text.
	 */
	public void prepareBefore(int _bookId, int needDownloadSize) {
		if (!(boolean) SharedPreferencesUtils.getParam(context, "download_play_continue", false)) {
			int netSta = CommonMethod.getNetworkState(context);
			switch (netSta) {
			case 0:
				// 没网络
				CommonMethod.makeNotice(context, context.getResources().getString(R.string.connect_err_io));
				break;
			case 1:
				addDownLoadId(_bookId);
				CommonMethod.makeNotice(context, context.getString(R.string.download_has_add_to_list));
				break;
			case 2:
				showDialog(_bookId, needDownloadSize);
				break;
			}
		} else {
			addDownLoadId(_bookId);
			CommonMethod.makeNotice(context, context.getString(R.string.download_has_add_to_list));
		}
	}


	/**
	 * Returns true when any of the seven listed text fields is null or empty.
	 */
	private boolean checkDataComplete(BookBean bookBean) {
		return isEmpty(bookBean.getAbout()) || isEmpty(bookBean.getGoldWord()) || isEmpty(bookBean.getNationImg())
				|| isEmpty(bookBean.getCommentNum()) || isEmpty(bookBean.getListenNum())
				|| isEmpty(bookBean.getFaceImg()) || isEmpty(bookBean.getSlogan()) ? true : false;
	}

}
