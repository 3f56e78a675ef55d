/*
 * Settings screen that loads three inverted on/off preferences into switch buttons and saves them
 * back when toggled. Row taps open other screens, start a version check, confirm logout, open
 * password change depending on login type, or confirm clearing all downloads. The download size is
 * summed on a pool thread from the Download folder under FileUtil.getFileCachePath() and posted to
 * the Handle as message 20. Clearing removes each downloaded book's cache and label-relation rows,
 * then the folders, and posts DELETECACHE_SUCCESS so the handler refreshes the list and recounts.
 * The field total is shared by the size walk and the clear-cache check.
 */
package com.auto.learning.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.activity.newversion.ChoosePreferenceActivity;
import com.auto.learning.activity.newversion.LanguageActivity;
import com.auto.learning.base.BaseActivity;
import com.auto.learning.bean.CacheTypeBean;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.event.EventBus;
import com.auto.learning.event.Handle;
import com.auto.learning.event.listener.DialogListener;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.service.MusicPlayManager;
import com.auto.learning.service.MyUserInfo;
import com.auto.learning.store.core.StaticReference;
import com.auto.learning.store.core.table.BookLableRelationTable;
import com.auto.learning.thread.pool.Pool;
import com.auto.learning.tools.CheckUpdateThread;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.utils.FileUtil;
import com.auto.learning.tools.TemporaryVariable;
import com.auto.learning.view.CommonAlertDialog;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.auto.learning.widget.SwitchButton;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FavorSetActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	private RelativeLayout rel_choose_like;
	private RelativeLayout rel_clear_cache;
	private RelativeLayout rel_about;
	private RelativeLayout rel_sleepmode;
	private RelativeLayout rel_loginout;
	private RelativeLayout rel_bunding;
	private RelativeLayout rel_changepwd;
	private RelativeLayout rel_operator;
	private RelativeLayout rel_check_version;
	private RelativeLayout rel_set_language;
	private SwitchButton button_play_cont;
	private SwitchButton button_download;
	private SwitchButton button_signed;

	// 显示缓存大小
	private TextView cache_num_my_download;

	@Override
	protected void initContentView(Bundle savedInstanceState) {
		setViewInLine(R.layout.favor_activity, true);
		initView();
		// Pushed here and removed in onDestroy, so the shared activity stack holds this screen
		// only while it is alive.
		TemporaryVariable.activities.push(FavorSetActivity.this);
	}

	@Override
	protected void userHandleMessage(Message msg) {
	}

	/**
	 * Receives results from worker threads and from the HttpRequestHelper.logout call. Its what
	 * codes (-1000, 2, DELETECACHE_SUCCESS, 17, 20) must stay distinct.
	 */
	private Handle handle = new Handle(this) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case -1000:
				if (msg.obj != null) {
					Log.d("favor22", "handleMessage: " + msg.obj.toString());
				}
				break;
			case 2:
				Log.d("handleMessagexxss", msg.arg1 + "--" + msg.arg2 + "--"
						+ msg.obj);
				break;
			case DELETECACHE_SUCCESS:
				// 刷新已下载列表
				EventBus.getEventBus("downloadRefresh").post(0);
				getDownloadSize();// 删除全部下载 取文件 重新取值
				break;
			// Expects msg.obj to be a JSON string with an integer userId. A parse failure only
			// prints the trace, so the screen stays open and the user info is unchanged.
			case 17:
				MusicPlayManager.getInstance(FavorSetActivity.this)
						.refreshPlayList();
				String result = (String) msg.obj;
				try {
					int userId = new JSONObject(result).getInt("userId");
					CommonMethod.setAliasAndTags(FavorSetActivity.this, userId);
					SharedPreferencesUtils.setParam(FavorSetActivity.this, "userId", userId);
					// Replaces the stored user with one that has only the userId and an empty
					// session id. The login-dependent rows then see a logged-out state.
					UserInfoBean userInfoBean = new UserInfoBean();
					userInfoBean.setUserId(userId);
					userInfoBean.setSessionId("");
					MyUserInfo.getInstance().setUserInfoBean(userInfoBean);
					// 204 is the same result the back button returns when isNeedRefresh is set, so
					// the caller treats both cases alike.
					setResult(204);
					finish();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 20: // 返回已下载的信息 统计文件大小
				// arg1 carries the byte total from getDownloadSize. A zero or negative value shows
				// 0M; any other value goes through CommonMethod.calculationNum before the M
				// suffix.
				if (msg.arg1 > 0) {
					cache_num_my_download.setText(CommonMethod
							.calculationNum(msg.arg1) + "M");
				} else {
					cache_num_my_download.setText("0M");
				}
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		TemporaryVariable.activities.removeElement(FavorSetActivity.this);
		super.onDestroy();
	}

	private void initView() {
		setTitle(getResources().getString(R.string.setting_page_setting));
		/**
		 * 监听开关按钮
		 */
		button_play_cont = (SwitchButton) findViewById(R.id.button_play_cont);
		button_download = (SwitchButton) findViewById(R.id.button_download);
		button_signed = (SwitchButton) findViewById(R.id.button_signed);

		/**
		 * 获取网络状况播放开关的数值
		 */
		boolean continuePlay = (Boolean) SharedPreferencesUtils.getParam(
				this, "continue_play_before", true);
		// Each stored flag is the inverse of its switch's checked state. For example,
		// continue_play_before defaults to true, so the switch starts unchecked; onCheckedChanged
		// writes !isChecked to keep that inversion.
		button_play_cont.setChecked(!continuePlay);
		boolean downLoadPlay = (Boolean) SharedPreferencesUtils.getParam(this,
				"download_play_continue", false);
		button_download.setChecked(!downLoadPlay);

		// The sign-in flag is kept in its own preference file, sigin_file_name, under the key
		// auto_singin_by_system, unlike the two flags above.
		boolean siginState = (Boolean) SharedPreferencesUtils.getParam(this,
				"sigin_file_name", "auto_singin_by_system",
				true);
		button_signed.setChecked(!siginState);

		// Listeners are attached only after setChecked, so setting the initial state does not
		// trigger onCheckedChanged and rewrite the preferences.
		button_play_cont.setOnCheckedChangeListener(this);
		button_download.setOnCheckedChangeListener(this);
		button_signed.setOnCheckedChangeListener(this);

		rel_about = (RelativeLayout) findViewById(R.id.rel_about);
		rel_about.setOnClickListener(this);
		/**
		 * 睡眠模式
		 */
		rel_sleepmode = (RelativeLayout) findViewById(R.id.rel_sleepmode);
		rel_sleepmode.setOnClickListener(this);

		rel_loginout = (RelativeLayout) findViewById(R.id.rel_loginout);
		rel_loginout.setOnClickListener(this);

		rel_check_version = (RelativeLayout) findViewById(R.id.rel_check_version);
		rel_check_version.setOnClickListener(this);

		rel_changepwd = (RelativeLayout) findViewById(R.id.rel_changepwd);
		rel_changepwd.setOnClickListener(this);

		rel_bunding = (RelativeLayout) findViewById(R.id.rel_bunding);
		rel_bunding.setOnClickListener(this);
		/**
		 * 清除缓存
		 */
		rel_clear_cache = (RelativeLayout) findViewById(R.id.rel_clear_cache);
		rel_clear_cache.setOnClickListener(this);

		/**
		 * 重新选择喜好
		 */
		rel_choose_like = (RelativeLayout) findViewById(R.id.rel_choose_like);
		rel_choose_like.setOnClickListener(this);

		rel_operator = (RelativeLayout) findViewById(R.id.rel_operator);
		rel_operator.setOnClickListener(this);

		rel_set_language = (RelativeLayout) findViewById(R.id.rel_set_language);
		rel_set_language.setOnClickListener(this);
		// With no session id, the logout and binding rows are hidden. onClick still checks the
		// session again for logout and password change.
		if (TextUtils.isEmpty(MyUserInfo.getInstance().getUserInfoBean()
				.getSessionId())) {
			rel_loginout.setVisibility(View.GONE);
			rel_bunding.setVisibility(View.GONE);
		}
		// The back arrow returns result 204 only after a successful bind, which onActivityResult
		// records in isNeedRefresh.
		activity_base_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isNeedRefresh) {
					setResult(204);
				}
				finish();
			}
		});

		cache_num_my_download = (TextView) findViewById(R.id.cache_num_my_download);
		getDownloadSize();
	}

	/**
	 * Goes only one level deep: it deletes the plain files inside each subdirectory, then the
	 * subdirectory itself. Files directly inside dir are not touched.
	 */
	public void deleteAllDownloadFiles(File dir) {
		if (!dir.exists() || !dir.isDirectory())
			return;
		File[] subfile = dir.listFiles();
		if (subfile == null)
			return;
		for (int i = 0; i < subfile.length; i++) {
			if (subfile[i].exists() && subfile[i].isDirectory()) {
				File[] sub = subfile[i].listFiles();
				for (int j = 0; j < sub.length; j++) {
					if (sub[j].isFile()) {
						sub[j].delete();
					}
				}
				// File.delete does not remove a directory that still has entries, so a
				// subdirectory with nested folders stays in place.
				subfile[i].delete();
			}
		}
	}

	/**
	 * Running byte sum for getDownLoadSize and the value checked before the clear-cache dialog.
	 * getDownloadSize resets it to 0 before each walk.
	 */
	int total = 0;
	boolean isNeedRefresh = false;

	/**
	 * Adds the length of every file under path into the field total, recursing into
	 * subdirectories, and returns the running field. For example, a.mp3 of 3000 bytes plus
	 * sub/b.mp3 of 2000 bytes gives total 5000. A missing path or a non-directory path returns
	 * total unchanged.
	 */
	public int getDownLoadSize(File path) {
		if (path.exists() && path.isDirectory()) {
			File[] subfile = path.listFiles();
			if (subfile == null) {
				return total;
			}
			for (int i = 0; i < subfile.length; i++) {
				// 若是文件，长度相加
				if (subfile[i].isFile()) {
					total += subfile[i].length();
				} else {
					// The recursive call's return value is not needed, because it has already
					// added to the shared field.
					getDownLoadSize(subfile[i]);
				}
			}
		}
		return total;
	}

	public void getDownloadSize() {
		// Reset on the calling thread before the walk starts. Until message 20 arrives, the
		// clear-cache row reads 0 and reports that nothing is downloaded.
		total = 0;
		Pool.getPool().execute(new Runnable() {
			@Override
			public void run() {
				String sd = FileUtil.getFileCachePath() + "/Download";
				File f = new File(sd);
				// This local shadows the field, but getDownLoadSize has already filled the field.
				// Both hold the same sum that is sent as arg1.
				int total = getDownLoadSize(f);
				handle.obtainMessage(20, total, 0).sendToTarget();
			}
		});
	}

	/**
	 * Runs on a pool thread. For each book id, it deletes the type-1 cache row and all label
	 * relations, then the Download folders, and signals the handler. Per-book SQL errors are
	 * printed and the loop goes on to the next id.
	 */
	public void deleteAllDownload(final ArrayList<Integer> downLoadedList) {
		Pool.getPool().execute(new Runnable() {
			@Override
			public void run() {

				if (downLoadedList != null) {
					for (Integer bookId : downLoadedList) {
						try {
							CacheTypeBean cacheTypeBean = (CacheTypeBean) StaticReference.mutilDBSupport
									.getDao(CacheTypeBean.class).queryBuilder()
									.where().eq("bookId", bookId).and()
									.eq("type", 1).queryForFirst();
							if (cacheTypeBean != null) {
								cacheTypeBean.delete();
								if (TemporaryVariable.downLoadedList
										.contains(bookId)) {
									// Removes by the position from indexOf, so the Integer bookId
									// is not taken as a list index.
									TemporaryVariable.downLoadedList
											.remove(TemporaryVariable.downLoadedList
													.indexOf(bookId));
								}
							}
							// Relation rows are deleted for every id in the list, whether or not a
							// cache row was found.
							List<BookLableRelationTable> relationTableList = StaticReference.mutilDBSupport
									.getDao(BookLableRelationTable.class)
									.queryBuilder().where().eq("bookId", bookId)
									.query();
							if (relationTableList != null
									&& relationTableList.size() > 0) {
								for (int i = 0; i < relationTableList.size(); i++) {
									StaticReference.mutilDBSupport.getDao(
											BookLableRelationTable.class)
											.deleteById(
													relationTableList.get(i)
															.getId());
								}
							}
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}
				}

				// File deletion runs even when downLoadedList is null, so folders are cleared
				// without touching the database.
				String sd = FileUtil.getFileCachePath() + "/Download";
				File f = new File(sd);
				deleteAllDownloadFiles(f);
				// The handler then refreshes the download list and recounts the size.
				handle.sendEmptyMessage(DELETECACHE_SUCCESS);
			}
		});
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each case writes !isChecked, matching the inverted reading done in initView.
		switch (buttonView.getId()) {
		case R.id.button_play_cont:
			// 模式变为不播放(网络情况)
			SharedPreferencesUtils.setParam(this,
					"continue_play_before", !isChecked);
			break;
		case R.id.button_download:
			// 模式变为不播放(下载播放)
			SharedPreferencesUtils.setParam(this,
					"download_play_continue", !isChecked);
			break;
		case R.id.button_signed:
			// 自动签到开关
			SharedPreferencesUtils.setParam(
					this,
					"sigin_file_name",
					"auto_singin_by_system",
					!isChecked);
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.rel_loginout:
			final UserInfoBean userInfoBean = MyUserInfo.getInstance()
					.getUserInfoBean();
			// Logout needs a session id. Confirming sends it to HttpRequestHelper.logout with this
			// handle, which delivers the reply to the Handle.
			if (null != userInfoBean
					&& !TextUtils.isEmpty(userInfoBean.getSessionId())) {

				CommonAlertDialog alertDialog = new CommonAlertDialog(
						FavorSetActivity.this);
				alertDialog.setTextMessage("确认退出当前账号吗？");
				alertDialog.setShowTitle(true);
				String[] loginButtons = { "确定", "取消" };
				DialogListener loginListener = new DialogListener() {

					@Override
					public void okButtonClick(Dialog dialog) {
						// 当前已经登录用户退出
						HttpRequestHelper.logout(FavorSetActivity.this,
								userInfoBean.getSessionId(), handle);
						dialog.dismiss();
					}

					@Override
					public void cancelButtonClick(Dialog dialog) {
						dialog.dismiss();
					}

					@Override
					public void otherButtonClick(Dialog dialog) {
						dialog.dismiss();
					}
				};
				alertDialog.setBtns(loginListener, loginButtons);
				alertDialog.show();
			} else {
				CommonMethod.makeNotice(FavorSetActivity.this,
						getString(R.string.user_not_logged_in));
			}
			break;
		case R.id.rel_set_language:
			Intent languageIntent = new Intent(this, LanguageActivity.class);
			startActivity(languageIntent);
			break;
		case R.id.rel_sleepmode:
			Intent sleep_intent = new Intent(this, MySleepModeActivity.class);
			startActivity(sleep_intent);
			break;

		case R.id.rel_choose_like:
			Intent preferenceIntent = new Intent(this,
					ChoosePreferenceActivity.class);
			startActivity(preferenceIntent);
			break;
		case R.id.rel_clear_cache:
			// Uses the last computed size, so nothing is deleted when the most recent walk found
			// no bytes.
			if (total == 0) {
				CommonMethod.makeNotice(FavorSetActivity.this,
						getString(R.string.favor_no_download));
				return;
			}
			CommonAlertDialog clearCacheDialog = new CommonAlertDialog(
					FavorSetActivity.this);
			clearCacheDialog
					.setTextMessage(getString(R.string.favor_page_delete_all_download));
			clearCacheDialog.setShowTitle(true);
			String[] clearCacheButtons = {
					getResources().getString(R.string.main_done),
					getResources().getString(R.string.app_cancel) };
			DialogListener clearCacheListener = new DialogListener() {

				@Override
				public void okButtonClick(Dialog dialog) {
					ArrayList<Integer> arr = new ArrayList<Integer>();
					// Copies the shared list because deleteAllDownload removes entries from
					// TemporaryVariable.downLoadedList while it iterates on another thread.
					arr.addAll(TemporaryVariable.downLoadedList);
					deleteAllDownload(arr);
					dialog.dismiss();
				}

				@Override
				public void cancelButtonClick(Dialog dialog) {
					dialog.dismiss();
				}

				@Override
				public void otherButtonClick(Dialog dialog) {
					dialog.dismiss();
				}
			};
			clearCacheDialog.setBtns(clearCacheListener, clearCacheButtons);
			clearCacheDialog.show();
			break;
		case R.id.rel_bunding:
			intent = new Intent(this, BundingActivity.class);
			// Request code 100 is matched in onActivityResult.
			startActivityForResult(intent, 100);
			break;
		case R.id.rel_changepwd:
			String sessionId = MyUserInfo.getInstance().getUserInfoBean()
					.getSessionId();
			if (TextUtils.isEmpty(sessionId)) {
				CommonMethod.makeNotice(FavorSetActivity.this,
						getString(R.string.user_not_logged_in));
				return;
			}

			// loginType 1 or 2 only shows a notice, and 0 opens the password change screen. Any
			// other value does nothing.
			int type = (Integer) SharedPreferencesUtils.getParam(
					FavorSetActivity.this, "loginType", 0);
			if (type == 1) {
				CommonMethod.makeNotice(FavorSetActivity.this, "微信登录没有密码");
				return;
			} else if (type == 2) {
				CommonMethod.makeNotice(FavorSetActivity.this, "QQ登录没有密码");
				return;
			} else if (type == 0) { // 普通登录才可以修改密码

				intent = new Intent(this, ChangePasswordActivity.class);
				startActivity(intent);
			}

			break;
		case R.id.rel_operator:
			Intent mIntent = new Intent(FavorSetActivity.this,
					WebActivity.class);
			mIntent.putExtra("url",
					"http://m.help-site.example/appweb/FQA.html");
			mIntent.putExtra("showtitle", true);
			mIntent.putExtra("title",
					getString(R.string.main_fg_menu_page_help));
			startActivity(mIntent);
			break;

		case R.id.rel_check_version:
			// 升级
			new CheckUpdateThread(this, 0).execute();
			break;
		case R.id.rel_about:
			Intent about_intent = new Intent(this, AboutActivity.class);
			startActivity(about_intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result of 206 from the binding screen marks the caller for refresh. Other results
		// leave isNeedRefresh as it was.
		if (requestCode == 100 && resultCode == 206) {
			isNeedRefresh = true;
		}
	}

	/**
	 * Shares the what-code space of the Handle with 2, 17, 20 and -1000, so it must not equal any
	 * of them.
	 */
	private static final int DELETECACHE_SUCCESS = 3;
}
