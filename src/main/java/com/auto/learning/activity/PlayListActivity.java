/*
 * Lists the music player's current play list and acts on row messages that arrive at handler,
 * which is also given to the adapter. Message 2 starts preparing a download for a book that is
 * neither downloaded nor queued. Message 3 pauses the playing book or starts another after a
 * network check, and message -1 fills in a missing book name from the cache. The screen joins
 * TemporaryVariable.activities and the "m_play_stute" bus on creation and leaves both in
 * onDestroy; login results from a started screen are handled in onActivityResult.
 */
package com.auto.learning.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ListView;

import com.auto.learning.R;
import com.auto.learning.adapter.PlayListAdapter;
import com.auto.learning.bean.BookBean;
import com.auto.learning.bean.ResponeResult;
import com.auto.learning.event.EventBus;
import com.auto.learning.event.Handle;
import com.auto.learning.event.LoginSuccessEvent;
import com.auto.learning.event.listener.DialogListener;
import com.auto.learning.net.Cache;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.service.DownLoadManager;
import com.auto.learning.service.MusicPlayManager;
import com.auto.learning.thread.pool.Pool;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TemporaryVariable;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import java.util.ArrayList;

public class PlayListActivity extends com.auto.learning.base.BaseActivity {
	private ArrayList<BookBean> list = new ArrayList<BookBean>();
	private ListView play_listview;
	private PlayListAdapter adapter;
	private Handle handler = new Handle(this) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2: {// 准备下载
				BookBean bookBean = (BookBean) msg.obj;
				// Skips books already downloaded or already in the download-all queue.
				if (bookBean != null
						&& !TemporaryVariable.downLoadedList.contains(bookBean
								.getBookId())
						&& !TemporaryVariable.temp_download_all_list
								.contains(bookBean.getBookId())) {
					// Only a logged-in user starts a download preparation; the size passed is the
					// sum of the three part sizes, so parts of 3, 2 and 1 give 6.
					if (CommonMethod.checkUserLogin(PlayListActivity.this))
						DownLoadManager
								.getInstance(PlayListActivity.this)
								.setContext(PlayListActivity.this)
								.prepareBefore(

										bookBean.getBookId(),
										bookBean.getProSize()
												+ bookBean.getDoubiSize()
												+ bookBean.getEnSize());
					return;
				}
			}
				break;
			case 3: {
				// msg.obj holds the boxed book id of the tapped row.
				final int bookId = (int) msg.obj;

				// Tapping the book that is playing now pauses it instead of restarting it.
				if (bookId == MusicPlayManager.getInstance(
						PlayListActivity.this).isPlayingBookId()[0]) {
					MusicPlayManager.getInstance(PlayListActivity.this)
							.pause();
					return;
				}
				// Books not in downLoadedList depend on the network state from getNetworkState: 0
				// shows the connection error, 1 plays at once, and 2 asks for confirmation first.
				if (!TemporaryVariable.downLoadedList.contains(bookId)) {
					int flag = CommonMethod
							.getNetworkState(PlayListActivity.this);
					switch (flag) {
					case 0:
						CommonMethod.makeNotice(PlayListActivity.this,
								getResources().getString(
										R.string.connect_err_io));
						break;
					case 1:
						// Play starts one second later, posted through the handler.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								MusicPlayManager
										.getInstance(PlayListActivity.this)
										.setBookId(bookId).play();
							}
						}, 1000);
						break;
					case 2:
						String[] buttons = {
								PlayListActivity.this
										.getString(R.string.app_continue),
								PlayListActivity.this
										.getString(R.string.app_cancel) };
						String message = getResources().getString(
								R.string.text_no_wifi);
						// arg1 is the row position; when it is positive, the message shows that
						// book's total size from its three part sizes, or the no-wifi text when
						// the total is 0.
						int position = msg.arg1;
						if (position > 0) {
							BookBean m_BookBean = (BookBean) list.get(position);
							int allSize = m_BookBean.getProSize()
									+ m_BookBean.getDoubiSize()
									+ m_BookBean.getEnSize();
							if (allSize > 0) {
								message = String.format(
										PlayListActivity.this
												.getResources()
												.getString(
														R.string.download_notice),
										CommonMethod.calculationNum(allSize));
							} else {
								message = PlayListActivity.this
										.getResources().getString(
												R.string.text_no_wifi);
							}
						}
						CommonMethod.showDialog(PlayListActivity.this,
								buttons, message, new DialogListener() {
									@Override
									public void otherButtonClick(Dialog dialog) {
										dialog.dismiss();
									}

									@Override
									public void okButtonClick(Dialog dialog) {
										dialog.dismiss();
										// Continue plays the book after the same one-second delay,
										// while the other two buttons only close the dialog.
										handler.postDelayed(new Runnable() {
											@Override
											public void run() {
												MusicPlayManager
														.getInstance(
																PlayListActivity.this)
														.setBookId(bookId)
														.play();
											}
										}, 1000);
									}

									@Override
									public void cancelButtonClick(Dialog dialog) {
										dialog.dismiss();
									}
								});
						break;
					default:
						break;
					}
					return;
				}
				// Downloaded books play without a network check, after the same delay.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						MusicPlayManager.getInstance(PlayListActivity.this)
								.setBookId(bookId).play();
					}
				}, 1000);
			}
				break;
			case 19: {
				CommonMethod.makeNotice(PlayListActivity.this, msg.obj
						.toString());
				break;
			}
			case 18: {
				CommonMethod.makeNotice(PlayListActivity.this,
						getString(R.string.user_login_success));
				ResponeResult login_result = (ResponeResult) msg.obj;
				if (login_result != null)
					EventBus.getEventBus("login_success_refreshUI").post(
							login_result);
				break;
			}
			case -1: {
				// Reply to the Cache.getBookBeanById call in initData; only the first row with the
				// same id takes the new name.
				BookBean bean = (BookBean) msg.obj;
				if (bean != null) {
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).getBookId() == bean.getBookId()) {
							list.get(i).setBookName(bean.getBookName());
							break;
						}
					}
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
				break;
			}
			default:
				break;
			}
		}
	};

	@Override
	protected void initContentView(Bundle savedInstanceState) {
		// initData fills list before initView builds the adapter around it.
		setContentView(R.layout.play_list_activity);
		initData();
		initView();
		registerEvent();
		TemporaryVariable.activities.push(this);
	}

	@Override
	protected void userHandleMessage(Message msg) {
	}

	public void initData() {
		ArrayList<BookBean> tempList = MusicPlayManager.getInstance(this)
				.getPlayList();
		if (tempList != null && tempList.size() > 0) {
			list.addAll(tempList);
		}
		// A single entry without a name is looked up in the cache, and the answer arrives on
		// handler as message -1.
		if (list != null && list.size() == 1
				&& TextUtils.isEmpty(list.get(0).getBookName())) {
			Cache.getBookBeanById(this, list.get(0).getBookId(), handler);
		}
	}

	public void initView() {
		setTitle(getString(R.string.play_list_page_title));
		setTitileBackGroundColor(R.color.white);
		play_listview = (ListView) findViewById(R.id.play_listview);
		adapter = new PlayListAdapter(this, list, handler);
		play_listview.setAdapter(adapter);
	}

	@Subscribe
	public void onEventPlayStute(Boolean isPlaying) {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void registerEvent() {
		EventBus.getEventBus("m_play_stute", ThreadEnforcer.MAIN).register(this);
	}

	public void unRegisterEvent() {
		EventBus.getEventBus("m_play_stute",
                ThreadEnforcer.MAIN).unregister(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 100 returning 203 with extras logs in on a pool thread that reports to handler;
		// 204 only posts a LoginSuccessEvent.
		if (requestCode == 100 && resultCode == 203 && data != null) {
			Pool.getPool().execute(new Runnable() {
				@Override
				public void run() {
					HttpRequestHelper.login2(PlayListActivity.this,
							data.getStringExtra("userId"),
							data.getStringExtra("nickName"),
							data.getStringExtra("headImgUrl"),
							data.getBooleanExtra("isweixin", false),
							data.getIntExtra("needGotoBunding", 0), handler);
				}
			});
		} else if (requestCode == 100 && resultCode == 204) {
			EventBus.getEventBus("login_refreshUI").post(
					new LoginSuccessEvent());
		}
	}

	@Override
	protected void onDestroy() {
		// Removes this screen from the shared activity stack and from the play-state bus before
		// the base teardown.
		TemporaryVariable.activities.removeElement(this);
		unRegisterEvent();
		super.onDestroy();
	}
}
