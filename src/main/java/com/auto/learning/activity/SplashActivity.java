/*
 * Shows a splash screen while a background thread resolves the user id and loads cached user info,
 * the download list, a book list and playback breakpoints into shared static holders. The
 * countdown runnable sets isClosePageTime and the loader thread sets isConnectOver, and each posts
 * message 4. On message 4, checkOver opens the next screen only once both flags are true. Tapping
 * the skip text, or a clickable ad image, calls jumpTo at once, and the isJumped guard keeps the
 * next activity to one start. A cached ad from preferences picks the image and the display time.
 */
package com.auto.learning.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.auto.learning.MainActivity;
import com.auto.learning.R;
import com.auto.learning.bean.BookBean;
import com.auto.learning.bean.BreakPointBean;
import com.auto.learning.bean.BreakPointTable;
import com.auto.learning.bean.CacheTypeBean;
import com.auto.learning.bean.SelectionVo;
import com.auto.learning.bean.UserBaseInfo;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.net.model.BootScreenModel;
import com.auto.learning.net.model.BootScreenListModel;
import com.auto.learning.event.Handle;
import com.auto.learning.event.listener.DialogListener;
import com.auto.learning.image.GlideImageLoader;
import com.auto.learning.net.Cache;
import com.auto.learning.net.HttpCommonInfo;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.service.MyUserInfo;
import com.auto.learning.store.core.StaticReference;
import com.auto.learning.store.core.table.UserInfoTable;
import com.auto.learning.tools.AppStatusManager;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.ui.splash.WelComeActivity;
import com.auto.learning.tools.DateUtil;
import com.auto.learning.utils.FileUtil;
import com.auto.learning.tools.TemporaryVariable;
import com.auto.learning.view.CommonAlertDialog;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * 启动页
 */
public class SplashActivity extends Activity {
	/**
	 * Sent by the loader thread when the user id request fails, so the handler shows the retry
	 * dialog; message 4 is the literal used for the readiness check.
	 */
	private static final int SPLASH_GET_USERID_FAIL = 2;
	private ImageView image_splash;
	private TextView tv_show_time;
	/**
	 * Remaining display time in milliseconds: 2000 with no ad, replaced by the ad's duration, and
	 * reduced by 1000 on each countdown tick.
	 */
	private int PAGE_SHOW_TIME = 2000;

	String JPush_Data;// 推送数据

	/**
	 * Filled on the loader thread by getGuessBookList and appended to HttpRequestHelper.bookList
	 * in jumpTo when MainActivity is opened.
	 */
	private ArrayList<BookBean> bookList = new ArrayList<BookBean>();
	/**
	 * Book id from the launch Uri's "bookId" query parameter; it stays 0 when there is no Uri, no
	 * parameter or no number.
	 */
	int schemeBookId;
	/**
	 * Stored only on the ad path, so the two click handlers can cancel it; the no-ad countdown is
	 * not kept, and its skip text stays hidden.
	 */
	private TimeRunnable timeRunnable;
	BootScreenModel screenBean;// 广告屏显示数据

	/**
	 * Receives SPLASH_GET_USERID_FAIL from the loader thread, and message 4 from either the loader
	 * thread or the countdown.
	 */
	private Handler handler = new Handle(this) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SPLASH_GET_USERID_FAIL:// 登录失败
				CommonAlertDialog alertDialog = new CommonAlertDialog(SplashActivity.this);
				alertDialog.setTextMessage("亲，网络有些不给力，请稍后重试");
				alertDialog.setShowTitle(true);
				String[] a = { "重试", "取消" };
				alertDialog.setBtns(new DialogListener() {

					@Override
					public void okButtonClick(Dialog dialog) {
						dialog.dismiss();
						// Retry starts a fresh loader thread; if the countdown already set
						// isClosePageTime, a later success jumps at once through message 4.
						initData(false);
					}

					@Override
					public void cancelButtonClick(Dialog dialog) {
						dialog.dismiss();
						finish();
						// Cancel closes the screen and then ends the whole process.
						System.exit(0);
					}

					@Override
					public void otherButtonClick(Dialog dialog) {
						dialog.dismiss();
					}
				}, a);

				alertDialog.show();
				break;
			case 4:
				// Both the countdown and the loader send 4, so this runs up to twice; checkOver
				// jumps only on the call that finds both flags set.
				checkOver();
				break;
			}
		}

	};
	/**
	 * The flags are written from the main thread and the loader thread; isConnectOver is set
	 * before its message 4 is sent, so checkOver sees it.
	 */
	boolean isConnectOver = false;// 联网是否结束
	boolean isClosePageTime = false;// 计算是否结束
	boolean isClickSplashImage = false;
	boolean isJumped = false;// 是否已跳转

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// App status is set to 1 before super.onCreate, so it is already set during the rest of
		// the creation work.
		AppStatusManager.getInstance().setAppStatus(1);
		super.onCreate(savedInstanceState);
		// The locale is applied before setContentView, so the layout's strings resolve in the
		// chosen language.
		getLanguage();
		try {
			if (!TextUtils.isEmpty(HttpCommonInfo.URL)) {
				if (HttpCommonInfo.URL.contains("dev")) {
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// When the base URL contains "dev", a non-empty "http_addr" saved in preferences replaces
		// it for this process.
		if (HttpCommonInfo.URL.contains("dev")) {
			String httpAddr = (String) SharedPreferencesUtils.getParam(this, "http_addr",
					"key_addr", "");
			if (!TextUtils.isEmpty(httpAddr)) {
				HttpCommonInfo.URL = httpAddr;
			}
		}
		int userId = (Integer) SharedPreferencesUtils.getParam(this, "userId", 0);
		int bookNumIsChanged = (Integer) SharedPreferencesUtils.getParam(this, userId + "_bookNumIsChanged", 1);// 书籍数量是否改变
		
		// Push data and the scheme book id are read here so that jumpTo can forward them later.
		initIntent();
		boolean isShowPaihan = false;
		
		setContentView(R.layout.splash_activity);
		image_splash = (ImageView) findViewById(R.id.image_splash);
		tv_show_time = (TextView) findViewById(R.id.tv_show_time);
		// Must run before the listener and countdown setup below, because both branch on the
		// screenBean it chooses.
		checkScreen();// 获取广告屏
		tv_show_time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isClosePageTime = true;
				if (timeRunnable != null) {
					handler.removeCallbacks(timeRunnable);
				}
				jumpTo();
			}
		});
		// Only ads whose type is above 1 make the image clickable; a tap sets isClickSplashImage,
		// so jumpTo passes the ad to MainActivity.
		if ((screenBean != null) && (screenBean.getType() > 1)) {
			image_splash.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (screenBean != null) {
						isClickSplashImage = true;
						if (timeRunnable != null) {
							handler.removeCallbacks(timeRunnable);
						}
						jumpTo();
					}
				}
			});
		}

		if (screenBean != null) {
			// 打开广告屏启动图,设置时间
			PAGE_SHOW_TIME = screenBean.getDuration();
			// The first tick runs one second after creation, and each tick then posts itself
			// again.
			handler.postDelayed(timeRunnable = new TimeRunnable(true), 1000L);
			try {
				// The ad image must already sit under GlideImageLoader.FILE_PATH with the name
				// derived from its src; if the file is missing, the default splash drawable is
				// shown instead.
				String filePath = GlideImageLoader.FILE_PATH + "/" + CommonMethod.getFileName(screenBean.getSrc());
				File file = new File(filePath);
				if (file.exists()) {
					if (FileUtil.isGif(filePath)) {
						Glide.with(this).asGif().load(filePath).diskCacheStrategy(DiskCacheStrategy.DATA)
								.into(image_splash);
					} else {
						image_splash.setImageBitmap(GlideImageLoader.getBitmapFromLocal(filePath));
					}

				} else {
					GlideImageLoader.loadLocalImageMoreSize(this, R.drawable.splash, image_splash);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			handler.postDelayed(new TimeRunnable(false), 1000L);
			GlideImageLoader.loadLocalImageMoreSize(this, R.drawable.splash, image_splash);
		}

		// Loading starts only after the countdown is posted, so the two run in parallel; false is
		// always passed from here.
		initData(isShowPaihan);

		initParams();

	}
	/**
	 * 获取广告屏
	 */
	private void checkScreen() {
		// The stored JSON holds a list of ads; only entries whose start and end times
		// DateUtil.isValid accepts stay in the candidate list.
		String screenString = (String) SharedPreferencesUtils.getParam(this, "screen_splash", "screenInfo", "");
		if (!TextUtils.isEmpty(screenString)) {
			Gson gson = new Gson();
			BootScreenListModel screenInfo = gson.fromJson(screenString, new TypeToken<BootScreenListModel>() {
			}.getType());
			if ((screenInfo != null) && (screenInfo.getFuture() != null)) {
				ArrayList<BootScreenModel> tempScreenBean = new ArrayList<>();
				int count = screenInfo.getFuture().size();
				for (int i = 0; i < count; i++) {
					if (DateUtil.isValid(screenInfo.getFuture().get(i).getStartTime(),
							screenInfo.getFuture().get(i).getEndTime())) {
						tempScreenBean.add(screenInfo.getFuture().get(i));
					}
				}
				int tempSize = tempScreenBean.size();
				if (tempSize > 0) {
					if (tempSize == 1) {
						screenBean = tempScreenBean.get(0);
					} else {
						// With several valid ads, the ad after the last shown src is chosen,
						// wrapping to the first: with A, B and C, last B gives C, last C gives A,
						// and an unknown or empty src gives A.
						String screenInfoHref = (String) SharedPreferencesUtils.getParam(this, "screen_splash",
								"screenInfoHref", "");
						if (TextUtils.isEmpty(screenInfoHref)) {
							screenBean = tempScreenBean.get(0);
						} else {
							for (int i = 0; i < tempSize; i++) {
								if (screenInfoHref.equals(tempScreenBean.get(i).getSrc())) {
									if (i == (tempSize - 1)) {
										screenBean = tempScreenBean.get(0);
									} else {
										screenBean = tempScreenBean.get(i + 1);
									}
								}
							}
							if (screenBean == null) {
								screenBean = tempScreenBean.get(0);
							}
						}
					}
					// The chosen src is saved so the next launch rotates on to the following ad.
					SharedPreferencesUtils.setParam(this, "screen_splash", "screenInfoHref", screenBean.getSrc());
				} else {
					// With no valid ad, the stored src is cleared, so rotation restarts from the
					// first entry when ads become valid again.
					SharedPreferencesUtils.setParam(this, "screen_splash", "screenInfoHref", "");
				}
			}
		}
	}

	/**
	 * 初始化默认参数
	 */
	private void initParams() {
		// The flag is written back only when it reads true, which also saves the default true on a
		// first launch; a stored false is left as it is.
		boolean downlaod = (Boolean) SharedPreferencesUtils.getParam(this, "download_play_continue", true);
		if (downlaod) {
			SharedPreferencesUtils.setParam(this, "download_play_continue", true);
		}

		// Playback speed goes back to "x1" on every launch.
		SharedPreferencesUtils.setParam(this, "play_speed_local", "k_speed", "x1");
	}

	private void initIntent() {
		Intent intent = getIntent();// 推送消息
		JPush_Data = intent.getStringExtra("JPush_Data");
		Uri uri = intent.getData();
		if (uri != null) {
			try {
				// A missing parameter makes Integer.parseInt throw NumberFormatException, which
				// the catch turns into 0.
				schemeBookId = Integer.parseInt(uri.getQueryParameter("bookId"));
			} catch (Exception e) {
				schemeBookId = 0;
			}
		}
	}

	/**
	 * 启动页倒计时，每秒执行一次
	 */
	class TimeRunnable implements Runnable {
		boolean hasAdPicture = false;

		public TimeRunnable(boolean hasAdPicture) {
			this.hasAdPicture = hasAdPicture;
		}

		@Override
		public void run() {
			// Once the time is negative, the runnable stops reposting itself, which ends the
			// countdown.
			if (PAGE_SHOW_TIME >= 0) {
				if (hasAdPicture) {
					// Integer division shows whole seconds: 2500 ms shows 2.
					tv_show_time.setText(getString(R.string.text_skip_ad) + " " + PAGE_SHOW_TIME / 1000);
					tv_show_time.setVisibility(View.VISIBLE);
				} else {
					tv_show_time.setVisibility(View.GONE);
				}

				PAGE_SHOW_TIME -= 1000;
				handler.postDelayed(this, 1000);
				// This fires once, on the tick where the remaining time drops below 1000 ms. With
				// a 3000 ms ad, the ticks show 3, 2 and 1, and the third tick fires. With 500 ms,
				// the first tick shows 0, leaves -500, and fires because -500 is below 1000.
				if (PAGE_SHOW_TIME < 1000 && !isClosePageTime) {
					isClosePageTime = true;
					handler.sendEmptyMessage(4);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	/**
	 * 初始化数据
	 * 
	 */
	private void initData(final boolean isShowPaihan) {
		// Database and network work runs off the main thread; the later loads run only after
		// getUserId succeeds.
		new Thread() {

			@Override
			public void run() {
				// 1、获取userId
				boolean isSuccess = HttpRequestHelper.getUserId(SplashActivity.this);
				// 获取用户信息
				if (isSuccess) {
					getUserInfo();
					// 获取下载列表
					getDownLoadedList();
					// 获取猜你喜欢列表
					getGuessBookList();
					// 获取断点信息
					getBreakPointCache();
					// On failure this flag stays false, so no jump can happen until a retry
					// succeeds.
					isConnectOver = true;// 联网结束
					handler.sendEmptyMessage(4);
				} else {
					handler.sendEmptyMessage(SPLASH_GET_USERID_FAIL);
				}
			}
		}.start();

	}

	/**
	 * 获取断点信息
	 */
	private void getBreakPointCache() {
		try {
			// Each row's content is a JSON map from book id to breakpoint; the rows are merged in
			// order, so a later row wins for the same book id.
			List<BreakPointTable> m_list = StaticReference.mutilDBSupport.getDao(BreakPointTable.class).queryForAll();
			if (m_list != null && m_list.size() > 0) {
				for (BreakPointTable breakPointTable : m_list) {
					String content = breakPointTable.getContent();
					TemporaryVariable.breakPiontMap.putAll(new Gson().fromJson(content,
							new TypeToken<LinkedHashMap<Integer, BreakPointBean>>() {
							}.getType()));
				}
				int c_booKId = (Integer) SharedPreferencesUtils.getParam(SplashActivity.this,
						"continuePlay_bookId", 0);
				// For the continue-play book, the chapter and position saved in preferences
				// override the values loaded from the database.
				if (c_booKId != 0) {
					BreakPointBean breakPointBean = TemporaryVariable.breakPiontMap.get(c_booKId);
					if (breakPointBean != null) {
						int seekTo = (int) SharedPreferencesUtils.getParam(SplashActivity.this,
								"continuePlay_time", 0);
						int c_chapterId = (int) SharedPreferencesUtils.getParam(SplashActivity.this,
								"continuePlay_chapterId", 0);
						breakPointBean.setChapterId(c_chapterId);
						breakPointBean.setSeekTo(seekTo);
						TemporaryVariable.breakPiontMap.put(c_booKId, breakPointBean);
					}
				}
			} else {// 数据库里面没有存
				int c_booKId = (Integer) SharedPreferencesUtils.getParam(SplashActivity.this,
						"continuePlay_bookId", 0);
				if (c_booKId != 0) {
					BreakPointBean breakPointBean = TemporaryVariable.breakPiontMap.get(c_booKId);
					if (breakPointBean != null) {
						int seekTo = (int) SharedPreferencesUtils.getParam(SplashActivity.this,
								"continuePlay_time", 0);
						int c_chapterId = (int) SharedPreferencesUtils.getParam(SplashActivity.this,
								"continuePlay_chapterId", 0);
						breakPointBean.setChapterId(c_chapterId);
						breakPointBean.setSeekTo(seekTo);
						TemporaryVariable.breakPiontMap.put(c_booKId, breakPointBean);
					} else {
						// With no database rows and no entry in memory, a new breakpoint is built
						// only from preferences.
						breakPointBean = new BreakPointBean();
						breakPointBean.setBookId(c_booKId);
						int seekTo = (int) SharedPreferencesUtils.getParam(SplashActivity.this,
								"continuePlay_time", 0);
						int c_chapterId = (int) SharedPreferencesUtils.getParam(SplashActivity.this,
								"continuePlay_chapterId", 0);
						breakPointBean.setChapterId(c_chapterId);
						breakPointBean.setSeekTo(seekTo);
						TemporaryVariable.breakPiontMap.put(c_booKId, breakPointBean);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***
	 * User Info
	 */
	private void getUserInfo() {
		int userId = (Integer) SharedPreferencesUtils.getParam(this, "userId", 0);
		// With no cached user, the bean carries only the user id; otherwise the flags and profile
		// fields from the stored JSON are copied onto it.
		UserInfoBean _userInfobean = Cache.getUserInfo(userId);
		if (_userInfobean == null) {
			_userInfobean = new UserInfoBean();
			_userInfobean.setUserId(userId);
		} else {
			UserInfoTable info = Cache.getUserInfoByJson(userId);
			if (info != null && !TextUtils.isEmpty(info.getContent())) {
				UserBaseInfo baseInfo = new Gson().fromJson(info.getContent(), new TypeToken<UserBaseInfo>() {
				}.getType());
				if (baseInfo != null) {
					_userInfobean.setIsBindTel(baseInfo.getIsBindTel());
					_userInfobean.setIsBindWeixin(baseInfo.getIsBindWeixin());
					_userInfobean.setIsBindQq(baseInfo.getIsBindQq());
					_userInfobean.setCompanyName(baseInfo.getCompanyName());
					_userInfobean.setUserGrade(baseInfo.getUserGrade());
					_userInfobean.setMsgUnread(baseInfo.getMsgUnread());
					_userInfobean.setNofityUnread(baseInfo.getNofityUnread());
					_userInfobean.setRemindUnread(baseInfo.getRemindUnread());
					_userInfobean.setLoginName(baseInfo.getLoginName());
					_userInfobean.setFaceUrl(baseInfo.getFaceUrl());
					_userInfobean.setConfig(baseInfo.getConfig());
					_userInfobean.setVipInfo(baseInfo.getVipInfo());
				}
			}
		}
		// Published on the singleton so that later screens read this user.
		MyUserInfo.getInstance().setUserInfoBean(_userInfobean);
	}

	/**
	 * 获取猜你喜欢列表
	 */
	private void getGuessBookList() {
		try {
			// Joins books with cachetype rows of type 0, ordered by tId; the mapper reads columns
			// by position, so they must match the select order.
			GenericRawResults<BookBean> result = StaticReference.mutilDBSupport.getDao(BookBean.class)
					.queryRaw("select a.about,a.author,a.slogan,a.bookName,a.commentNum,a.createTime,a.nationImg, "
							+ "a.faceImg, a.faceimgplay,a.favorNum,a.goldword,a.listenNum,"
							+ "a.isfavor,a.ensize,a.prosize,a.doubisize,a.bookid,a.isRead,a.isNew,a.canRead,a.free,a.priceTag,a.needBuy"
							+ " from book a inner join " + " cachetype b on a.bookId = b.bookId and b.type = " + 0
							+ " order by b.tId ", new RawRowMapper<BookBean>() {
								@Override
								public BookBean mapRow(String[] columnNames, String[] resultColumns)
										throws SQLException {
									BookBean bookBean = new BookBean();
									bookBean.setAbout(resultColumns[0]);
									bookBean.setAuthor(resultColumns[1]);
									bookBean.setSlogan(resultColumns[2]);
									bookBean.setBookName(resultColumns[3]);
									bookBean.setCommentNum(resultColumns[4]);
									// Column 5, createTime, is not read; every book gets the
									// current time instead.
									bookBean.setCreateTime(new Date());
									bookBean.setNationImg(resultColumns[6]);
									bookBean.setFaceImg(resultColumns[7]);
									bookBean.setFaceImgPlay(resultColumns[8]);
									bookBean.setFavorNum(resultColumns[9]);
									bookBean.setGoldWord(resultColumns[10]);
									bookBean.setListenNum(resultColumns[11]);
									// Columns 12 to 16 use the strict parser, so a null or
									// non-numeric value throws and the outer catch leaves bookList
									// as it was before; columns 17 to 22 fall back to defaults.
									bookBean.setIsFavor(Integer.parseInt(resultColumns[12]));
									bookBean.setEnSize(Integer.parseInt(resultColumns[13]));
									bookBean.setProSize(Integer.parseInt(resultColumns[14]));
									bookBean.setDoubiSize(Integer.parseInt(resultColumns[15]));
									bookBean.setBookId(Integer.parseInt(resultColumns[16]));
									bookBean.setIsRead(parseInt(resultColumns[17], 1));
									bookBean.setIsNew(parseInt(resultColumns[18], 1));
									bookBean.setCanRead(parseInt(resultColumns[19], 2));
									bookBean.setFree(parseInt(resultColumns[20], 1));
									bookBean.setPriceTag(resultColumns[21]);
									bookBean.setNeedBuy(parseInt(resultColumns[22], 1));
									return bookBean;
								}
							});
			bookList = (ArrayList<BookBean>) result.getResults();
			int i;
			for (i = 0; i < bookList.size(); i++) {
				// One query per book loads its sections.
				List<SelectionVo> selectionList = StaticReference.mutilDBSupport.getDao(SelectionVo.class)
						.queryBuilder().where().eq("bookId", bookList.get(i).getBookId()).query();

				if (selectionList != null) {
					bookList.get(i).setSectionList(selectionList);
				}
			}

			boolean contains = false;
			int c_bookId = (int) SharedPreferencesUtils.getParam(this, "continuePlay_bookId", 0);
			int c_size = bookList.size();
			BookBean m_book;
			// Moves the continue-play book to the front: with ids 5, 9, 12 and continue id 9, the
			// order becomes 9, 5, 12.
			for (i = 0; i < c_size; i++) {
				if (bookList.get(i).getBookId() == c_bookId) {
					contains = true;
					m_book = bookList.remove(i);
					bookList.add(0, m_book);
					break;
				}
			}
			if (!contains) {
				// When the book is not in the list, a cached copy is looked up and put first if
				// one is found.
				BookBean c_bean = Cache.getPlayCacheContinueBook(c_bookId);
				if (c_bean != null) {// 继续播放book bean
					bookList.add(0, c_bean);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns def when the text is null or not a number: parseInt("x", 1) gives 1.
	 */
	private int parseInt(String temp, int def) {
		int value = def;
		try {
			value = Integer.parseInt(temp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/***
	 * 获取下载列表
	 */
	public void getDownLoadedList() {
		try {
			// Type 1 rows mark downloaded books; a book counts as downloaded only while
			// Download/<bookId> exists, and rows whose file is gone are deleted.
			List<CacheTypeBean> cacheTypeBeans = StaticReference.mutilDBSupport.getDao(CacheTypeBean.class)
					.queryBuilder().where().eq("type", 1).query();
			if (cacheTypeBeans != null && cacheTypeBeans.size() > 0) {
				for (CacheTypeBean cacheTypeBean : cacheTypeBeans) {
					// 内存存一份下载列表
					if (checkFileExist("" + cacheTypeBean.getBookId())) {
						if (!TemporaryVariable.downLoadedList.contains(cacheTypeBean.getBookId())) {
							// The contains check keeps the in-memory list free of duplicates when
							// this runs more than once in a process.
							TemporaryVariable.downLoadedList.add(cacheTypeBean.getBookId());
						}
					} else {
						StaticReference.mutilDBSupport.getDao(CacheTypeBean.class).deleteById(cacheTypeBean.getId());
					}
				}
			}
			// Then removes every entry under Download whose name is not a kept book id.
			deleteFile(TemporaryVariable.downLoadedList);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/***
	 * 删除无效文件
	 *
	 * @param list
	 */
	private void deleteFile(ArrayList<Integer> list) {
		try {
			File file = new File(FileUtil.getFileCachePath() + "/Download");
			if (file.exists()) {
				File[] files = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					// Entry names are parsed as integer book ids.
					if (!list.contains(Integer.parseInt("" + files[i].getName()))) {
						delete(files[i]);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***
	 * 删除单个文件
	 *
	 * @param file
	 */
	private void delete(File file) {
		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			// Children are deleted first, because java.io.File.delete does not remove a directory
			// that still has entries.
			File[] childFiles = file.listFiles();
			if (childFiles == null || childFiles.length == 0) {
				file.delete();
			} else {
				for (int i = 0; i < childFiles.length; i++) {
					delete(childFiles[i]);
				}
				file.delete();
			}
		}
	}

	/**
	 * True whether Download/<fileName> is a file or a directory; any exception counts as not
	 * found.
	 */
	public boolean checkFileExist(String fileName) {
		boolean exists = false;
		try {
			File downFile = new File(FileUtil.getFileCachePath() + "/Download/" + fileName);
			if (downFile.exists()) {
				exists = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return exists;
	}

	/**
	 * Synchronized because it is called for each message 4; it jumps only after both the countdown
	 * and the loading have finished.
	 */
	private synchronized void checkOver() {
		if (isClosePageTime && isConnectOver) {
			jumpTo();
		}
	}

	private void jumpTo() {
		Log.d("jumpTo", "jumpTo: ");
		// The skip tap, the ad tap and checkOver can all reach here, so the flag makes sure only
		// one activity is started.
		if (isJumped) {
			return;
		}
		isJumped = true;
		Intent intent;

		// A first launch goes to WelComeActivity without any of the extras below.
		boolean isFirst = (Boolean) SharedPreferencesUtils.getParam(this, "isFirst", true);
		if (isFirst) {
			intent = new Intent(this, WelComeActivity.class);
		} else {
			intent = new Intent(this, MainActivity.class);
			if (!TextUtils.isEmpty(JPush_Data)) {
				intent.putExtra("JPush_Data", JPush_Data);
			}
			if (isClickSplashImage) {
				intent.putExtra("screenBean", screenBean);// 广告屏点击跳转

			}
			// Always passed, as 0 when the launch had no scheme book.
			intent.putExtra("schemeBookId", schemeBookId);
			// Appends to the shared static list rather than replacing it.
			HttpRequestHelper.bookList.addAll(bookList);
		}

		startActivity(intent);
		// Finishing means Back from the next screen does not return to the splash.
		finish();
	}

	/***
	 * 获取当前语言
	 */
	protected void getLanguage() {
		// 首先获取设置中当前选择的语言
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage();
		Configuration config = getResources().getConfiguration();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The first launch follows the device language and saves its raw code; later launches use
		// the saved code, so a saved "fr" gives English and a saved "zh" gives simplified Chinese.
		String lan = (String) SharedPreferencesUtils.getParam(this, "language", "lan_key", "");
		Log.d(SplashActivity.class.getSimpleName(), "getLanguage: " + language + "," + lan);
		if ("".equals(lan)) {// 第一次初始化
			if (language.equals("zh")) {
				config.locale = Locale.SIMPLIFIED_CHINESE;
			} else {
				config.locale = Locale.ENGLISH;
			}
			getResources().updateConfiguration(config, dm);
			SharedPreferencesUtils.setParam(this, "language", "lan_key", language);
		} else {
			if ("zh".equals(lan)) {
				config.locale = Locale.SIMPLIFIED_CHINESE;
			} else {
				config.locale = Locale.ENGLISH;
			}
			getResources().updateConfiguration(config, dm);
		}
	}

}
