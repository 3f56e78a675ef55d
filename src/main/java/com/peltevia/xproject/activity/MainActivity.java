/*
 * Hosts the app's main screen: a four-page ViewPager of fragments, a row of tab buttons with a
 * sliding cursor, and a shared mini player bar that can be collapsed or expanded. Playback state
 * arrives from the music service as broadcasts; MyReceiver turns them into Messages on the
 * main-thread handler, which updates the seek bar, time labels and play icon and forwards them to
 * the fragments. User actions go back out as control broadcasts. Background threads fetch the
 * recommended list and the daily praise check and report back through the same handler by message
 * code. onCreate's init calls must run in their written order because each relies on fields set by
 * the one before.
 */
package com.peltevia.xproject.activity;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.auto.learning.R;
import com.peltevia.xproject.adapter.MainViewPagerAdapter;
import com.auto.learning.pay.alipay.AliPay;
import com.peltevia.xproject.bean.ChannelGroupBean;
import com.peltevia.xproject.bean.DownLoadMusicBean;
import com.peltevia.xproject.bean.TVBean;
import com.peltevia.xproject.common.ActivityInfoHelper;
import com.peltevia.xproject.common.CommonDialog;
import com.peltevia.xproject.common.CommonMethod;
import com.peltevia.xproject.common.CommonViewDialog;
import com.peltevia.xproject.common.DateUtil;
import com.peltevia.xproject.common.DialogFartory;
import com.peltevia.xproject.common.DialogListener;
import com.peltevia.xproject.common.FontManager;
import com.peltevia.xproject.common.IAlertDialogListener;
import com.peltevia.xproject.common.ReceiverActions;
import com.peltevia.xproject.common.RequestCallback;
import com.peltevia.xproject.database.DBDownloadDao;
import com.peltevia.xproject.database.DBRecommendDao;
import com.peltevia.xproject.database.DBSplitDao;
import com.peltevia.xproject.fragment.CollectFragment;
import com.peltevia.xproject.fragment.ListeningFragment;
import com.peltevia.xproject.fragment.MeFragment;
import com.peltevia.xproject.fragment.SpeechFragment;
import com.peltevia.xproject.net.DownLoadInfo;
import com.peltevia.xproject.net.HttpCommonInfo;
import com.peltevia.xproject.net.HttpHelper;
import com.peltevia.xproject.service.MusicPlayService;
import com.peltevia.xproject.sharetools.SharePreHelper;
import com.peltevia.xproject.skin.ThemeInfoManger;
import com.peltevia.xproject.skinnew.SkinColorConfigure;
import com.peltevia.xproject.skinnew.SkinImageConfigure;
import com.peltevia.xproject.view.CustomVideoView;
import com.auto.learning.view.MyProgressDialog;
import com.auto.learning.pay.wechatpay.WechatPayCommon;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every background thread, dialog callback and receiver in this activity funnels UI work through
 * the single anonymous handler below, keyed by msg.what.
 */
@SuppressLint("HandlerLeak")
public class MainActivity extends FragmentActivity {
	/**
	 * Passed with the handler to DialogFartory.showDialogDouble as the message code for the
	 * not-logged-in prompt.
	 */
	private final static int REGISTERTYPE = 0;
	
	/**
	 * Passed as the message code for the complete-your-info prompt; the handler's case 1 opens
	 * MyInfoActivity.
	 */
	private final static int MYINFOTYPE = 1;

	/**
	 * Ordered listen, tv, speech, me so that list index equals ViewPager page index;
	 * onPageSelected, onResume and onKeyUp rely on this.
	 */
	private List<RadioButton> titleBtns;
	private RadioButton titleListen;
	private RadioButton titleSpeech;
	private RadioButton titleMe;
	private RadioButton titleTv;

	private ImageView playOrpause;
	private SeekBar progressBar;
	private LinearLayout linear_play;
	public LinearLayout fg_listening_playsys;

	/**
	 * True while the player bar is expanded to 110 dp with its controls visible, false while
	 * collapsed to 35 dp.
	 */
	public boolean isOpenPlayOperate = false;

	public boolean isOpenPlayOperate() {
		return isOpenPlayOperate;
	}

	public void setOpenPlayOperate(boolean isOpenPlayOperate) {
		this.isOpenPlayOperate = isOpenPlayOperate;
	}

	public LinearLayout main_radio;
	private View view_liner_top;
	private View linear_line;

	private ImageView img_first;
	private ImageView lastAudio;
	private ImageView reWind;
	private ImageView fastV;
	private ImageView nextAudio;
	private ImageView public_playsys_up_down;

	private ImageView public_playsys_share;
	private ImageView public_playsys_acollect;
	private TextView playingTime;
	private TextView audioAllTime;

	private ViewPager viewPager;
	private ImageView image;
	/**
	 * Width in pixels of one tab slot (screen width divided by tab count), used both as the cursor
	 * width and as the step for its left margin.
	 */
	private int bmpW;

	/**
	 * Static, so the last captured video index survives a new instance of this activity.
	 */
	private static int currentPosition;

	private LinearLayout mainLayout;
	private MyListener mls;
	private MyPlayListener myPlayListener;

	private Drawable otherbg;

	public ThemeInfoManger them;
	private MyProgressDialog dialog;
	private MyReceiver myReceiver;

	private DBRecommendDao dbRecommendDao;
	private DBSplitDao dbSplitDao;
	private DBDownloadDao dbdd;
	// 保存所有频道列表，频道歌曲列表，电视列表
	private ArrayList<ChannelGroupBean> channelInfoList;
	private ArrayList<DownLoadMusicBean> musicList;
	private ArrayList<TVBean> tvList;
	private ArrayList<DownLoadMusicBean> reCommendList;
	/**
	 * Page order listening, collect, speech, me; index 1 is the collect page, which the tv tab
	 * button selects.
	 */
	private List<Fragment> fragmentList;
	private ListeningFragment listeningFragment;
	private SpeechFragment speechFragment;
	private MeFragment meFragment;
	private CollectFragment collectFragment;


	/**
	 * Created on the main thread as a field, so every message posted here from worker threads,
	 * timers or the receiver runs on the UI thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				Intent myInfoRegister = new Intent(MainActivity.this,
						MyInfoActivity.class);
				startActivity(myInfoRegister);
				break;
			case 0:
				// msg.obj is the Boolean built by MyReceiver from IS_PLAYING; playing shows the
				// pause icon, stopped shows the play icon.
				isPlay = (Boolean) msg.obj;
				if (them == null) {
					them = them;
				}
				if (isPlay) {
					Drawable drawable = them.getDrawable(SkinImageConfigure
							.getInstance().pause);
					playOrpause.setImageDrawable(drawable);
				} else {
					Drawable drawable = them.getDrawable(SkinImageConfigure
							.getInstance().play);
					playOrpause.setImageDrawable(drawable);
				}
				break;
			// Non-empty text from the service is shown with makeNotice2, except one fixed update
			// message, which goes to makeNotice along with null or empty text.
			case 1213:
				// 控制音乐播放后台发来的消息
				String msgStr = (String) msg.obj;
				if (!TextUtils.isEmpty(msgStr)
						&& !msgStr.equals("最新作品已更新到本地")) {
					CommonMethod.makeNotice2(MainActivity.this, msgStr);
				} else {
					CommonMethod.makeNotice(MainActivity.this, msgStr);
				}
				break;
			case 2:
				// 控制音乐播放的时间消息
				changePlayUI(msg);
				break;
			// Sent when getMyDownLoadList finishes, on success or failure, and from onResume when
			// cached data is used; it rebroadcasts whatever musicList holds at that moment.
			case 100:
				Intent intentDownList = new Intent();
				intentDownList.setAction(ReceiverActions.DOWNLAOD_ADD_REMEND_LIST);
				intentDownList.putParcelableArrayListExtra("BORD_DOWNLOAD_LIST",
						musicList);
				sendBroadcast(intentDownList);
				break;
			// arg1 selects the payment class with the same codes payPraise uses: 1 builds AliPay
			// with the order string, 2 calls WechatPayCommon.payByWeixin with it.
			case 101:
				if (dialog != null) {
					dialog.dismiss();
				}
				if (msg.arg1 == 1) {
					@SuppressWarnings("unused")
					AliPay alipay = new AliPay(MainActivity.this,
							msg.obj.toString());
				} else if (msg.arg1 == 2) {
					WechatPayCommon wxPay = new WechatPayCommon(
							MainActivity.this, 0);
					wxPay.payByWeixin(msg.obj.toString());
				}
				break;
			case 102:
				if (dialog != null) {
					dialog.dismiss();
				}
				CommonMethod.makeNotice(MainActivity.this, "生成订单失败");
				break;
			case 103:
				if (dialog != null) {
					dialog.dismiss();
				}
				CommonMethod.makeNotice(MainActivity.this, msg.obj.toString());
				break;
			// Storing today's date first means onResume skips checkPraise for the rest of the day
			// even if the JSON below fails to parse. A needPraise of 2 schedules the popup three
			// seconds later via showPrise.
			case 104:
				if (dialog != null) {
					dialog.dismiss();
				}
				String checkDate = DateUtil.getCurrDate();
				SharePreHelper.setHasCheckPraise(MainActivity.this, checkDate);
				try {
					String needPraise = new JSONObject(msg.obj.toString())
							.getInt("needPraise") + "";
					if (needPraise.equals("2")) {
						showPrise();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 105:
				if (dialog != null) {
					dialog.dismiss();
				}
				break;
			// Result of the invite-code request started from the reminder dialog in onResume: arg1
			// 0 closes that dialog and reports success, any other value shows msg.obj as the
			// error.
			case 1792:
				if (msg.arg1 == 0) {
					if (reminder != null && reminder.isShowing()) {
						reminder.dismiss();
					}
					CommonMethod.makeNotice(MainActivity.this, "操作成功");
				} else {
					CommonMethod.makeNotice(MainActivity.this, (String) msg.obj);
				}
				break;
			// Builds the praise popup over the listening tab from the slash-separated amounts
			// stored under praiseMoneys.
			case 99:
				initPopuptWindow(titleListen,
						CommonMethod.readUserBaseInfo(MainActivity.this,
								"praiseMoneys"));
				break;
			default:
				break;
			}
		}
	};

	private boolean isPlay;
	private PopupWindow popupWindow;
	private LinearLayout layout;
	private CommonDialog reminder;
	private AnimationDrawable _animationUp;
	private AnimationDrawable _animationDown;
	private ViewGroup viewGroupParent;

	/**
	 * initData must fill the lists before initFragment hands them to fragments, initFragment must
	 * build fragmentList before initUI attaches the adapter, and initUI must fill titleBtns before
	 * initImage divides by its size. cancelAlarm runs before alermClick so only one sleep alarm is
	 * pending.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initData();
		initFragment();
		initUI();
		initImage();
		initDialog();
		cancelAlarm();
		alermClick();
		myRegisterReceiver();

		// Runs after every view is inflated and set up, so the typeface change reaches the whole
		// view tree.
		FontManager fontManager = FontManager.getInstance(this);
		fontManager.changeFont((ViewGroup) fontManager.getRootView(this),
				fontManager.getYuanYouTypeface());
	}

	/**
	 * Lists come from the launching Intent's extras and stay null when an extra is absent; tvList
	 * is not filled here.
	 */
	private void initData() {
		setOpenPlayOperate(false);
		// 注册的数据库管理者
		this.dbRecommendDao = new DBRecommendDao(this);
		// Three DAOs: recommend and split tables are rewritten by getMyDownLoadList, the download
		// table is read by dealListBean.
		this.dbSplitDao = new DBSplitDao(this);
		this.dbdd = new DBDownloadDao(this);
		dialog = MyProgressDialog.createLoadingDialog(this);

		// 从启动页面接收的数据
		Intent intent = getIntent();
		this.channelInfoList = intent
				.getParcelableArrayListExtra("SPLASH_CHANEL_INFO");
		this.musicList = intent
				.getParcelableArrayListExtra("SPLASH_DOWN_MUSIC_ALL_INFO");
		this.reCommendList = intent
				.getParcelableArrayListExtra("SPLASH_TV_LIST_INFO");
	}

	/**
	 * Fragments receive their lists before the adapter exists, so each has its data when first
	 * created by the pager.
	 */
	public void initFragment() {
		listeningFragment = new ListeningFragment();
		listeningFragment.setChannelInfoList(channelInfoList);
		listeningFragment.setMusicList(this.musicList);
		listeningFragment.setTvBeanList(tvList);
		listeningFragment.setReCommendList(reCommendList);

		meFragment = new MeFragment();
		speechFragment = new SpeechFragment();
		collectFragment = new CollectFragment();
		collectFragment.setReCommendList(reCommendList);
		fragmentList = new ArrayList<>();
		fragmentList.add(listeningFragment); // 听书
		fragmentList.add(collectFragment);// 看书
		fragmentList.add(speechFragment); // 说书
		fragmentList.add(meFragment); // 我的
	}

	/**
	 * The theme file is set first because the animation frames below are read from it.
	 */
	public void initUI() {
		// 初始化选择皮肤
		them = ThemeInfoManger.getInstance(this);
		String season = SharePreHelper.getCurrentTheme(this);
		them.setFileName(SkinImageConfigure.getInstance().getImagePath(season));

		mls = new MyListener();
		myPlayListener = new MyPlayListener();

		titleBtns = new ArrayList<RadioButton>();
		mainLayout = (LinearLayout) this.findViewById(R.id.mainlayout);
		titleListen = (RadioButton) this
				.findViewById(R.id.activity_main_listening);
		titleSpeech = (RadioButton) this
				.findViewById(R.id.activity_main_speech);
		titleMe = (RadioButton) this.findViewById(R.id.activity_main_me);
		titleTv = (RadioButton) this.findViewById(R.id.activity_main_tv);
		img_first = (ImageView) findViewById(R.id.img_first);
		linear_line = findViewById(R.id.linear_line);
		main_radio = (LinearLayout) findViewById(R.id.main_radio);
		// On a first run an overlay image is shown; tapping it once starts the listening
		// fragment's first-run music check and hides the overlay, and later taps do nothing
		// because the visibility check fails.
		if (ActivityInfoHelper.isFirstRun) {
			img_first.setVisibility(View.VISIBLE);
		}
		img_first.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (img_first.getVisibility() == View.VISIBLE) {
					listeningFragment.checkMusicDataForFirst();
					img_first.setVisibility(View.GONE);
				}
			}
		});
		public_playsys_share = (ImageView) this
				.findViewById(R.id.public_playsys_share);
		public_playsys_share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listeningFragment.share();
			}
		});

		public_playsys_acollect = (ImageView) this
				.findViewById(R.id.public_playsys_acollect);
		public_playsys_acollect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listeningFragment.collectAuthorware();
			}
		});

		// The whole strip forwards its clicks to the up/down arrow so the larger area toggles the
		// player bar too.
		public_up_down_linear = (LinearLayout) findViewById(R.id.public_up_down_linear);
		public_up_down_linear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				public_playsys_up_down.performClick();
			}
		});
		playingTime = (TextView) this.findViewById(R.id.public_playsys_playingtime);
		audioAllTime = (TextView) this
				.findViewById(R.id.public_playsys_audioalltime);
		progressBar = (SeekBar) this.findViewById(R.id.my_seekbar);
		playOrpause = (ImageView) this.findViewById(R.id.public_playsys_playorpause);
		view_liner_top = this.findViewById(R.id.view_liner_top);
		lastAudio = (ImageView) this.findViewById(R.id.public_playsys_lastaudio);
		reWind = (ImageView) this.findViewById(R.id.public_playsys_rewind);
		fastV = (ImageView) this.findViewById(R.id.public_playsys_fast);
		nextAudio = (ImageView) this.findViewById(R.id.public_playsys_nextaudio);
		public_playsys_up_down = (ImageView) this
				.findViewById(R.id.public_playsys_up_down);

		// Tag "1" marks the bar as collapsed and tag "0" as expanded; MyPlayListener and
		// updatePlayTheme read it to choose the next state and the matching animation.
		public_playsys_up_down.setTag("1");

		if (them == null) {
			them = them;
		}
		// Three theme frames at 500 ms each, looping; the stop-then-start below restarts the
		// animation from its first frame.
		_animationUp = new AnimationDrawable();
		_animationUp.addFrame(them.getDrawable(SkinImageConfigure.getInstance().upbar1), 500);
		_animationUp.addFrame(them.getDrawable(SkinImageConfigure.getInstance().upbar2), 500);
		_animationUp.addFrame(them.getDrawable(SkinImageConfigure.getInstance().upbar3), 500);
		_animationUp.setOneShot(false);
		public_playsys_up_down.setBackgroundDrawable(_animationUp);
		AnimationDrawable _animaition = (AnimationDrawable) public_playsys_up_down
				.getBackground();
		_animaition.setOneShot(false);
		if (_animaition.isRunning()) {
			_animaition.stop();
		}
		_animaition.start();
		linear_play = (LinearLayout) this.findViewById(R.id.linear_play);
		fg_listening_playsys = (LinearLayout) this
				.findViewById(R.id.fg_listening_playsys);
		lastAudio.setOnClickListener(myPlayListener);
		playOrpause.setOnClickListener(myPlayListener);
		nextAudio.setOnClickListener(myPlayListener);
		public_playsys_up_down.setOnClickListener(myPlayListener);

		// 范围长按事件
		fastV.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// 按下事件
					CommonMethod.sendContorlBroadcast(
							ReceiverActions.MUSIC_FAST_ACTION,
							MainActivity.this);
					ViewPager vg = (ViewPager) MainActivity.this
							.findViewById(R.id.activity_main_viewpager);
					vg.requestDisallowInterceptTouchEvent(true);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					// 抬起事件
					CommonMethod.sendContorlBroadcast(
							ReceiverActions.MUSIC_FAST_CANCLE_ACTION,
							MainActivity.this);
				}
				return true;
			}
		});
		reWind.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// 按下事件
					CommonMethod.sendContorlBroadcast(
							ReceiverActions.MUSIC_REWIND_ACTION,
							MainActivity.this);
					ViewPager vg = (ViewPager) MainActivity.this
							.findViewById(R.id.activity_main_viewpager);
					vg.requestDisallowInterceptTouchEvent(true);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					// 抬起事件
					CommonMethod.sendContorlBroadcast(
							ReceiverActions.MUSIC_REWIND_CANCLE_ACTION,
							MainActivity.this);
				}
				return true;
			}
		});
		// Stays disabled until changePlayUI receives the first progress message from the service.
		progressBar.setEnabled(false);
		progressBar
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// Only user drags seek, and only when the new value differs from the last
						// reported position by at least 5; with nowDuration 100, a drag to 103 is
						// ignored and a drag to 105 is broadcast.
						if (fromUser) {
							if (Math.abs(nowDuration - progress) >= 5) {
								sendnowProgress(progress);
								seekBar.setProgress(progress);
							}
						}
					}
				});

		titleListen.setOnClickListener(mls);
		titleSpeech.setOnClickListener(mls);
		titleMe.setOnClickListener(mls);
		titleTv.setOnClickListener(mls);

		titleBtns.add(titleListen);
		titleBtns.add(titleTv);
		titleBtns.add(titleSpeech);
		titleBtns.add(titleMe);

		viewPager = (ViewPager) this.findViewById(R.id.activity_main_viewpager);

		// A limit of 3 keeps all four pages alive, so their fragments can be called directly from
		// this activity at any time.
		viewPager.setOffscreenPageLimit(titleBtns.size() - 1);
		viewPager.setAdapter(new MainViewPagerAdapter(getSupportFragmentManager(), fragmentList));
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		// When the last playback came from the collect list and continue-play is on, the collect
		// page is checked and selected on a 200 ms delayed post.
		if (SharePreHelper.getIsCollectPlay(this)
				&& SharePreHelper.getIsContinuePlay(this)) {
			titleBtns.get(1).setChecked(true);

			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					viewPager.setCurrentItem(1);
				}
			}, 200);
		}
		main_radio_height = main_radio.getHeight();
	}

	/**
	 * The music service receives this broadcast and seeks; the value uses the same units as the
	 * MUSIC_NOW_DURATION it sends.
	 */
	private void sendnowProgress(int progress) {
		Intent intent = new Intent();
		intent.setAction(ReceiverActions.CUSTOMER_SEEKBAR_ACTION);
		intent.putExtra(ReceiverActions.CUSTOMER_SEEKBAR, progress);
		sendBroadcast(intent);
	}

	/**
	 * Sizes the tab cursor to one slot; on a 1080 px wide screen with four tabs bmpW is 270.
	 */
	public void initImage() {
		image = (ImageView) this.findViewById(R.id.cursor);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		bmpW = screenW / titleBtns.size();
		image.setMinimumWidth(bmpW);
		image.setMaxWidth(bmpW);
	}

	/**
	 * Status 2 opens the charity dialog and status 3 shows nothing. Any other status checks login:
	 * an empty session id prompts registration when isFirstCollect is "1", otherwise the info
	 * prompt appears when isSecondCollect is "1".
	 */
	private void initDialog() {
		int status = SharePreHelper.getIfCanControl(this);
		if (status == 2) {

			CommonMethod.startCharityDialog(this, 1);

		} else if (status == 2 || status == 3) {
		} else {

			if ("".equals(SharePreHelper.getDetailLoginInfo(this).getSessionId())) {
				String isFirstCollect = CommonMethod.readUserBaseInfo(MainActivity.this,
						"isFirstCollect");
				if (isFirstCollect != null && isFirstCollect.equals("1")) {
					DialogFartory.showDialogDouble(this, "友情提示",
							"推荐您成为我们的会员", handler, REGISTERTYPE);
				}
			} else {
				String isSecondCollect = CommonMethod.readUserBaseInfo(MainActivity.this,
						"isSecondCollect");
				if (isSecondCollect != null && isSecondCollect.equals("1")) {
					DialogFartory.showDialogDouble(this, "友情提示",
							"完善信息以便我们给你更好的服务", handler, MYINFOTYPE);
				}
			}
		}

	}

	/**
	 * Saves the current play position for the next launch before the receiver is unregistered.
	 */
	@Override
	protected void onDestroy() {
		SharePreHelper.setPalyBeanTime(this, HttpCommonInfo.playNowtime); // 保存首页音乐播放的时间
		if (myReceiver != null) {
			unregisterReceiver(myReceiver);
		}

		super.onDestroy();
	}

	/**
	 * Three buttons: quit, keep playing in background, and cancel.
	 */
	public void exitDialog() {
		showDialog(getString(R.string.dialog_title),
				"确认退出吗？",
				"['确定','后台播放','取消']");
	}

	/**
	 * Posted to the UI thread, so it may be called from any thread. Button titles come from a JSON
	 * array string, with a single-button array used if it fails to parse. Any exception while
	 * building the dialog is printed and no dialog appears.
	 */
	public void showDialog(final String title, final String msg, final String btnTitles) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				JSONArray jObject = null;
				try {
					try {
						jObject = new JSONArray(btnTitles);
					} catch (Exception e) {
						jObject = new JSONArray(
								"['确定']");
					}
					CommonViewDialog mYdialog;
					mYdialog = new CommonViewDialog(MainActivity.this);
					TextView msgView = new TextView(MainActivity.this);

					msgView.setTextColor(Color.BLACK);
					msgView.setText(msg);
					msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					mYdialog.setMainView(msgView);

					String[] a = new String[jObject.length()];
					for (int i = 0; i < jObject.length(); i++) {
						a[i] = jObject.getString(i);
					}

					mYdialog.setBtns(new DialogListener() {

						@Override
						public void otherButtonClick(Dialog _dialog) {
							_dialog.dismiss();
						}

						// Quitting saves the play position, finishes, stops MusicPlayService and
						// ends the process.
						@Override
						public void okButtonClick(Dialog dialog) {

							dialog.dismiss();

							SharePreHelper.setPalyBeanTime(MainActivity.this,
									HttpCommonInfo.playNowtime);
							dialog.dismiss();
							MainActivity.this.finish();
							stopService(new Intent(MainActivity.this,
									MusicPlayService.class));
							System.exit(0);
						}

						// Sends the task to the background without stopping playback.
						@Override
						public void cancelButtonClick(Dialog _dialog) {
							moveTaskToBack(true);
							_dialog.dismiss();
						}
					}, a);
					mYdialog.setCancelable(true);
					mYdialog.setCanceledOnTouchOutside(false);
					mYdialog.cancleCallBack = new RequestCallback() {

						@Override
						public void done(int code, Object res) {
						}
					};
					mYdialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * A first back press, not a repeat, opens the exit dialog. Every key returns false here
	 * without calling super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			this.exitDialog();

		}
		return false;
	}

	;

	/**
	 * Each tab click first resets the speech page's bottom bar, then selects the matching page.
	 * The player bar is shown for the listening and tv tabs and hidden for speech and me.
	 */
	class MyListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			((SpeechFragment) fragmentList.get(2)).changeBottomUI2Text();
			switch (v.getId()) {
			case R.id.activity_main_me:
				viewPager.setCurrentItem(3);
				fg_listening_playsys.setVisibility(View.GONE);
				break;
			case R.id.activity_main_listening:
				viewPager.setCurrentItem(0);
				fg_listening_playsys.setVisibility(View.VISIBLE);
				break;
			case R.id.activity_main_speech:
				viewPager.setCurrentItem(2);
				fg_listening_playsys.setVisibility(View.GONE);
				break;
			case R.id.activity_main_tv:
				viewPager.setCurrentItem(1);
				fg_listening_playsys.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Reloads the skin named by the stored theme and restyles the tab row. A checked tab gets the
	 * selected colour and checked icon, others the default ones. Bounds are set because
	 * setCompoundDrawables draws nothing without them. Any exception, such as a missing skin
	 * image, ends the restyle silently, including the two calls at the end.
	 */
	private void updateTheme() {
		this.them = ThemeInfoManger.getInstance(this);
		String season = SharePreHelper.getCurrentTheme(this);
		them.setFileName(SkinImageConfigure.getInstance().getImagePath(season));
		linear_line.setBackgroundColor(SkinColorConfigure.getInstance(this).tools_bline);
		main_radio.setBackgroundDrawable(them.getDrawable(SkinImageConfigure.getInstance().controltop));
		public_playsys_share.setImageDrawable(them.getDrawable(SkinImageConfigure.getInstance().share));
		public_playsys_acollect
				.setImageDrawable(them.getDrawable(SkinImageConfigure.getInstance().collect));
		try {
			if (titleListen.isChecked()) {
				titleListen
				.setTextColor(SkinColorConfigure.getInstance(this).tools_font_select);
				Drawable drawable = them.getDrawable(SkinImageConfigure.getInstance().listening_checked);
				drawable.setBounds(1, 1, 80, 80);
				titleListen
						.setCompoundDrawables(null,
								drawable, null, null);
			} else {
				titleListen
						.setTextColor(SkinColorConfigure.getInstance(this).tools_font);
				Drawable drawable1 = them.getDrawable(SkinImageConfigure.getInstance().listening_default);
				drawable1.setBounds(1, 1, 80, 80);
				titleListen
						.setCompoundDrawables(null,
								drawable1, null, null);
			}

			if (titleTv.isChecked()) {
				titleTv.setTextColor(SkinColorConfigure.getInstance(this).tools_font_select);
				Drawable drawable = them.getDrawable(SkinImageConfigure.getInstance().shoukan2);
				drawable.setBounds(1, 1, 80, 80);
				titleTv
				.setCompoundDrawables(null,
						drawable, null, null);
			} else {
				titleTv.setTextColor(SkinColorConfigure.getInstance(this).tools_font);
				Drawable drawable1 = them.getDrawable(SkinImageConfigure.getInstance().shoukan1);
				drawable1.setBounds(1, 1, 80, 80);
				titleTv
						.setCompoundDrawables(null,
								drawable1, null, null);
			}

			if (titleSpeech.isChecked()) {
				titleSpeech.setTextColor(SkinColorConfigure.getInstance(this).tools_font_select);
				Drawable drawable = them.getDrawable(SkinImageConfigure.getInstance().message_checked);
				drawable.setBounds(1, 1, 80, 80);
				titleSpeech
				.setCompoundDrawables(null,
						drawable, null, null);

			} else {
				titleSpeech.setTextColor(SkinColorConfigure.getInstance(this).tools_font);
				Drawable drawable1 = them.getDrawable(SkinImageConfigure.getInstance().message_default);
				drawable1.setBounds(1, 1, 80, 80);
				titleSpeech
						.setCompoundDrawables(null,
								drawable1, null, null);
			}

			if (titleMe.isChecked()) {
				titleMe.setTextColor(SkinColorConfigure.getInstance(this).tools_font_select);
				Drawable drawable = them.getDrawable(SkinImageConfigure.getInstance().member_checked);
				drawable.setBounds(1, 1, 80, 80);
				titleMe
				.setCompoundDrawables(null,
						drawable, null, null);
			} else {
				titleMe.setTextColor(SkinColorConfigure.getInstance(this).tools_font);
				Drawable drawable1 = them.getDrawable(SkinImageConfigure.getInstance().member_default);
				drawable1.setBounds(1, 1, 80, 80);
				titleMe
						.setCompoundDrawables(null,
								drawable1, null, null);
			}
			getBgDrawable();
			updatePlayTheme();
		} catch (Exception e) {

		}
	}

	/**
	 * Both arrow animations are rebuilt from the new skin, and the one matching the bar's tag is
	 * shown and restarted. The progress drawable is chosen per season, and the old bounds are
	 * captured first and reapplied so the new drawable keeps the bar's size. A non-empty unknown
	 * season keeps the current drawable; an empty one uses the default.
	 */
	private void updatePlayTheme() {
		String season = SharePreHelper.getCurrentTheme(this);
		fg_listening_playsys.setBackgroundDrawable(them.getDrawable(SkinImageConfigure.getInstance().controlbottom));
		view_liner_top.setBackgroundColor(SkinColorConfigure.getInstance(this).tools_bline);
		try {
			lastAudio.setImageDrawable(them.getDrawable(SkinImageConfigure.getInstance().last));
			reWind.setImageDrawable(them.getDrawable(SkinImageConfigure.getInstance().rewind));
			fastV.setImageDrawable(them.getDrawable(SkinImageConfigure.getInstance().fast_forward));
			nextAudio.setImageDrawable(them.getDrawable(SkinImageConfigure.getInstance().next));
			if (isPlay) {
				playOrpause.setImageDrawable(them
						.getDrawable(SkinImageConfigure.getInstance().pause));
			} else {
				playOrpause.setImageDrawable(them.getDrawable(SkinImageConfigure.getInstance().play));
			}
			playingTime.setTextColor(SkinColorConfigure.getInstance(this).play_time_font);
			audioAllTime.setTextColor(SkinColorConfigure.getInstance(this).play_time_font);
			_animationUp = new AnimationDrawable();
			_animationUp.addFrame(them.getDrawable(SkinImageConfigure.getInstance().upbar1), 500);
			_animationUp.addFrame(them.getDrawable(SkinImageConfigure.getInstance().upbar2), 500);
			_animationUp.addFrame(them.getDrawable(SkinImageConfigure.getInstance().upbar3), 500);
			_animationUp.setOneShot(false);

			_animationDown = new AnimationDrawable();
			_animationDown.addFrame(them.getDrawable(SkinImageConfigure.getInstance().downbar1), 500);
			_animationDown.addFrame(them.getDrawable(SkinImageConfigure.getInstance().downbar2), 500);
			_animationDown.addFrame(them.getDrawable(SkinImageConfigure.getInstance().downbar3), 500);
			_animationDown.setOneShot(false);

			if (public_playsys_up_down.getTag().toString().equals("1")) {
				public_playsys_up_down.setBackgroundDrawable(_animationUp);
			} else {
				public_playsys_up_down.setBackgroundDrawable(_animationDown);
			}
			AnimationDrawable _animaition = (AnimationDrawable) public_playsys_up_down
					.getBackground();
			_animaition.setOneShot(false);
			if (_animaition.isRunning()) {
				_animaition.stop();
			}
			_animaition.start();
		} catch (Exception e) {

		}
		Rect bounds = progressBar.getProgressDrawable().getBounds();
		if (!TextUtils.isEmpty(season)) {
			Drawable drawable = null;
			if (season.equals("skinSpring")) {
				drawable = getResources().getDrawable(R.drawable.play_bar);
			} else if (season.equals("skinSummer")) {
				drawable = getResources().getDrawable(R.drawable.play_bar1);
			} else if (season.equals("skinAutumn")) {
				drawable = getResources().getDrawable(R.drawable.play_bar2);
			} else if (season.equals("skinWinter")) {
				drawable = getResources().getDrawable(R.drawable.play_bar3);
			} else if (season.equals("skinPink")) {
				drawable = getResources().getDrawable(R.drawable.play_bar4);
			} else if (season.equals("skinBlack")) {
				drawable = getResources().getDrawable(R.drawable.play_bar5);
			}
			if (drawable != null) {
				progressBar.setProgressDrawable(drawable);
			}
		} else {
			progressBar.setProgressDrawable(getResources().getDrawable(
					R.drawable.play_bar));
		}
		progressBar.getProgressDrawable().setBounds(bounds);
	}

	public Drawable getOtherbg() {
		return otherbg;
	}

	public void setOtherbg(Drawable otherbg) {
		this.otherbg = otherbg;
	}

	/**
	 * Falls back to loading the theme when none is set, so it can be called before initUI.
	 */
	public void getBgDrawable() {
		if (them == null) {
			them = ThemeInfoManger.getInstance(this);
			String season = SharePreHelper.getCurrentTheme(this);
			them.setFileName(SkinImageConfigure.getInstance().getImagePath(season));
		}
		this.setOtherbg(them.getDrawable(SkinImageConfigure.getInstance().otherbg));
	}

	/**
	 * 页面监听
	 */
	class MyOnPageChangeListener implements OnPageChangeListener {

		/**
		 * Moves the cursor with the swipe: leftMargin = bmpW × (position + offset); with bmpW 270,
		 * position 1 and offset 0.5 the margin is 405.
		 */
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			((SpeechFragment) fragmentList.get(2)).changeBottomUI2Text();

			llp.leftMargin = (int) (bmpW * arg0 + bmpW * arg1);
			image.setLayoutParams(llp);

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		/**
		 * Checks the tab at the new index. Pages 0 and 1 show the player bar and place the top
		 * divider above it, adding the ABOVE rule only when the scan of existing rules finds none.
		 * Pages 2 and 3 hide the bar and pin the divider to the bottom. updateTheme at the end
		 * restyles every tab from its checked state.
		 */
		@Override
		public void onPageSelected(int arg0) {
			(titleBtns.get(arg0)).setChecked(true);
			View view = findViewById(R.id.view_liner_top);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();

			if (arg0 != 2 && arg0 != 3) {
				fg_listening_playsys.setVisibility(View.VISIBLE);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
				int[] rules = params.getRules();
				boolean isAdd = true;
				if (rules != null && rules.length > 0) {
					for (int i = 0; i < rules.length; i++) {
						if (rules[i] == RelativeLayout.ABOVE) {
							isAdd = false;
						}
					}
				}
				if (isAdd)
					params.addRule(RelativeLayout.ABOVE,
							fg_listening_playsys.getId());
				view.setLayoutParams(params);
			} else {
				fg_listening_playsys.setVisibility(View.GONE);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				view.setLayoutParams(params);
			}
			for (int i = 0; i < titleBtns.size(); i++) {
				if (i == arg0) {
					(titleBtns.get(i)).setTextColor(SkinColorConfigure
							.getInstance(MainActivity.this).tools_font);
				} else {
					(titleBtns.get(i))
							.setTextColor(SkinColorConfigure.getInstance(
									MainActivity.this).tools_font_select);
				}
			}
			// Entering the speech page starts its chat refresh with 10000. Leaving it cancels and
			// clears that page's timer so it stops running off screen.
			if (arg0 == 2) {
				if (fragmentList.get(arg0) instanceof SpeechFragment) {
					((SpeechFragment) fragmentList.get(arg0)).refreshChat(10000);
				}
			} else {
				if (!(fragmentList.get(arg0) instanceof SpeechFragment)) {
					if (speechFragment.timerRefresh != null) {
						speechFragment.timerRefresh.cancel();
						speechFragment.timerRefresh.purge();
						speechFragment.timerRefresh = null;
					}
				}
			}
			updateTheme();
		}
	}

	/**
	 * Last values from changePlayUI; nowDuration is the reference for the seek bar's 5-unit
	 * threshold.
	 */
	int nowDuration, maxDuration;
	private LinearLayout public_up_down_linear;
	public int main_radio_height = 0;

	/**
	 * arg1 is the track length and arg2 the position, in the units the service sends. obj is the
	 * map MyReceiver built. The stored collect-play flag is forced to false when the track is
	 * marked isRec, and otherwise copied as given. Both fragments get the raw collect flag.
	 */
	public void changePlayUI(Message msg) {
		maxDuration = msg.arg1;
		nowDuration = msg.arg2;
		progressBar.setEnabled(true);
		HashMap<String, Object> timeMap = (HashMap<String, Object>) msg.obj;
		String nowTime = (String) timeMap.get("MUSIC_NOW_TIME");
		String maxTime = (String) timeMap.get("MUSIC_MAX_TIME");
		boolean isCollectPlay = (Boolean) timeMap
				.get("MUSIC_NOW_ISCOLLECT_PLAY");
		boolean isRec = (Boolean) timeMap.get("isRec");
		if (isRec && isCollectPlay) {
			SharePreHelper.setIsCollectPlay(this, !isCollectPlay);
		} else {
			SharePreHelper.setIsCollectPlay(this, isCollectPlay);
		}
		audioAllTime.setText(maxTime);
		playingTime.setText(nowTime);
		progressBar.setMax(maxDuration);
		progressBar.setProgress(nowDuration);

		collectFragment.updateBackImage(isCollectPlay);
		listeningFragment.changePlayUI(msg, isCollectPlay);

	}

	/**
	 * Previous, play/pause and next each send their control broadcast followed by
	 * SEND_CHANNEL_STOP_CACL. The arrow toggles the bar between 35 dp with controls hidden and 110
	 * dp with them shown, flipping the tag and swapping the animation. The listening fragment is
	 * then told to update.
	 */
	private class MyPlayListener implements OnClickListener {
		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.public_playsys_lastaudio:
				CommonMethod.sendContorlBroadcast(
						ReceiverActions.MUSIC_PREVIEW_ACTION, MainActivity.this);
				CommonMethod.sendActionBroad(MainActivity.this,
						"SEND_CHANNEL_STOP_CACL");
				break;
			case R.id.public_playsys_playorpause:
				CommonMethod.sendContorlBroadcast(
						ReceiverActions.MUSIC_PAUSE_ACTION, MainActivity.this);
				CommonMethod.sendActionBroad(MainActivity.this,
						"SEND_CHANNEL_STOP_CACL");
				break;
			case R.id.public_playsys_nextaudio:
				CommonMethod.sendContorlBroadcast(
						ReceiverActions.MUSIC_NEXT_ACTION, MainActivity.this);
				CommonMethod.sendActionBroad(MainActivity.this,
						"SEND_CHANNEL_STOP_CACL");
				break;
			case R.id.public_playsys_up_down:
				ImageView view = (ImageView) v;
				if (v.getTag().equals("0")) {
					setOpenPlayOperate(false);
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fg_listening_playsys
							.getLayoutParams();
					params.height = CommonMethod.dip2px(MainActivity.this, 35);
					fg_listening_playsys.setLayoutParams(params);
					linear_play.setVisibility(View.GONE);
					view.setBackgroundDrawable(_animationUp);
					// 使用ImageView显示动画
					AnimationDrawable _animaition = (AnimationDrawable) view
							.getBackground();
					_animaition.setOneShot(false);
					if (_animaition.isRunning()) {
						_animaition.stop();
					}
					_animaition.start();
					v.setTag("1");
				} else {
					setOpenPlayOperate(true);
					linear_play.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fg_listening_playsys
							.getLayoutParams();
					params.height = CommonMethod.dip2px(MainActivity.this, 110);
					fg_listening_playsys.setLayoutParams(params);
					view.setBackgroundDrawable(_animationDown);
					// 使用ImageView显示动画
					AnimationDrawable _animaition = (AnimationDrawable) view
							.getBackground();
					_animaition.setOneShot(false);
					if (_animaition.isRunning()) {
						_animaition.stop();
					}
					_animaition.start();
					v.setTag("0");
				}
				listeningFragment.updateUI();
				break;
			}
		}
	}

	/**
	 * Refetches the recommended list when no refresh time is stored or comparaDate says it has
	 * come. Otherwise it reloads the cached list and rebroadcasts it when network state is 1. The
	 * praise check runs at most once per calendar day, by comparing the stored date with today.
	 */
	@Override
	protected void onResume() {
		Log.d("mainactivity", "main");
		updateTheme();
		String time = SharePreHelper.getRefreshTime(this);
		SharePreHelper.getThisTimeRefresh(this);
		boolean refreshflag = true;
		if (!TextUtils.isEmpty(time)) {
			refreshflag = DateUtil.comparaDate(DateUtil.strConvertDate(time));
		}
		if (refreshflag) {
			getMyDownLoadList();
		} else {
			musicList = dbRecommendDao.query();
			if (CommonMethod.getNetworkState(this) == 1) {
				handler.sendEmptyMessage(100);
			}
		}
		CustomVideoView customVideoView = CustomVideoView.getInstance(this);
		String datepraise = SharePreHelper.getHasCheckPraise(this);
		if (!datepraise.equals(DateUtil.getCurrDate())) {
			checkPraise();
		}
		// The shared video view is remembered by its parent while attached; if it has been
		// detached since, it is added back to that parent.
		if(customVideoView.getViewNoPaly().getParent() != null) {
			viewGroupParent = (ViewGroup) customVideoView.getViewNoPaly()
					.getParent();
			 Log.d("viewGroupParent", "ddd------"+viewGroupParent.toString());
		}else if(viewGroupParent!= null){
			Log.d("visible", "ssss");
			 Log.d("viewGroupParent", viewGroupParent.toString());
			viewGroupParent.addView(customVideoView.getViewNoPaly());
		}
		// TV playback resumes from collect_tv_process. Otherwise the per-file position saved in
		// onPause is used, or 1 when none is stored for this file.
		if (ActivityInfoHelper.isTVPlay) {
			CustomVideoView.getInstance(this)
					.setCurrentProgress(
							ActivityInfoHelper.collect_tv_process);
			CustomVideoView.getInstance(this).play();
		} else {
			if (ActivityInfoHelper.main_tv_process_map != null
					&& ActivityInfoHelper.main_tv_process_map
							.get(customVideoView.FileName) != null) {
				customVideoView
						.setCurrentProgress(Integer
								.valueOf(ActivityInfoHelper.main_tv_process_map
										.get(customVideoView.FileName)));
			} else {
				customVideoView.setCurrentProgress(1);
			}
		}
		for (int i = 0; i < titleBtns.size(); i++) {
			if (titleBtns.get(i).isChecked() && fragmentList.get(i) instanceof SpeechFragment) {
				((SpeechFragment) fragmentList.get(i)).refreshChat(10000);
				break;
			}
		}
		String needCode = CommonMethod.readUserBaseInfo(MainActivity.this,
				"needCode");
		// Shown once per app run when needCode is "2": the flag is cleared first, and the
		// invite-code dialog opens one second later.
		if(ActivityInfoHelper.isFirstRunApp && !TextUtils.isEmpty(needCode) && needCode.equals("2")) {
			ActivityInfoHelper.isFirstRunApp = false;
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					try{
					reminder = new CommonDialog(
							MainActivity.this,
							R.style.dialog, new IAlertDialogListener() {

								@Override
								public void okButtonClick(Dialog pDialog) {
									// The code is sent on a worker thread; the result returns
									// through the handler as message 1792.
									new Thread(new Runnable() {

										@Override
										public void run() {
											Map<String, Object> maps = new HashMap<String, Object>();
											maps.put("userId", SharePreHelper.getUserId(MainActivity.this));
											maps.put("code", reminder.edittext.getText().toString());
											CommonMethod.inviteRCode(
													MainActivity.this,
													maps, handler);
										}
									}).start();
								}

								@Override
								public void cancelButtonClick(Dialog pDialog) {
									pDialog.dismiss();
								}
							});
					reminder.setTitle("请输入推荐码");
					reminder.ispassword(true);
					try {
						// Two titles give OK and cancel buttons; one title gives a single button.
						String btnTitles = "['确认','取消']";
						JSONArray jObject = new JSONArray(btnTitles);
						if (jObject.length() <= 0) {
							CommonMethod.makeNotice(MainActivity.this,
									"参数存在错误");
							return;
						}
						String[] btnstxt = new String[jObject.length()];
						for (int i = 0; i < jObject.length(); i++) {
							btnstxt[i] = jObject.getString(i);
						}
						if (jObject.length() > 1) {
							// 有两个按钮
							reminder.setAlertBtnCount(true);
							reminder.setOkBtnText(btnstxt[0]);
							reminder.setCancelBtnText(btnstxt[1]);
						} else {
							// 只有一个按钮
							reminder.setAlertBtnCount(false);
							reminder.setSingleBtnText(btnstxt[0]);
						}
					} catch (JSONException e) {
						CommonMethod.makeNotice(MainActivity.this,
								"参数存在错误");
						e.printStackTrace();
					}

					reminder.setAlertMsg("");
					reminder.setCancelable(false);
					reminder.setCanceledOnTouchOutside(false);
					reminder.show();
					}catch (Exception e) {
					}
				}
			}, 1000);
		}
		super.onResume();
	}

	/**
	 * Uses a one-shot Timer delay of 3000 ms; the popup itself is built on the main thread by
	 * handler case 99.
	 */
	private void showPrise() {
		Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(99);
			}
		};
		timer.schedule(task, 3000);
	}

	// 获取主页推荐歌曲列表
	private void getMyDownLoadList() {
		new Thread() {
			public void run() {
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("userId", String
							.valueOf(SharePreHelper.getUserId(MainActivity.this))));
					HttpEntity entity = HttpHelper.getInfoByPost("/user-recommend", params,
							MainActivity.this);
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
						for (DownLoadMusicBean item : musicList) {
							if (item.getIsSplit() == 0) {
								tempMusicList.add(item);
							} else if (item.getIsSplit() == 1){
								splitList.add(item);
							}
						}						
						musicList = tempMusicList;
						for (DownLoadMusicBean downLoadMusicBean : splitList) {
							dbSplitDao.insert(downLoadMusicBean);
						}
						if (musicList != null) {
							for (DownLoadMusicBean bean : musicList) {
								dbRecommendDao.insert(bean);
							}

							if (musicList.size() > 0) {
								String time = musicList.get(0).getEffectTime();
								if (!TextUtils.isEmpty(time)) {
									String value = time.substring(10,
											time.length() - 3);
									SharePreHelper.setRefreshTime(
											MainActivity.this, DateUtil
													.getNextDate()
													+ value);
								}
							}

						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Sent even after an exception, so listeners still receive whatever musicList
					// holds.
					handler.sendEmptyMessage(100);
				}
			}
		}.start();
	}

	/**
	 * Puts the saved continue-play song first when continue-play is on and its id is non-empty.
	 * Then it syncs the temp play folder with the download table: a file whose name matches no row
	 * is deleted along with its row by name. When the table is empty every file there is deleted,
	 * and when the query returns null nothing is touched.
	 */
	public void dealListBean() {
		if (musicList != null && musicList.size() > 0 && SharePreHelper.getIsContinuePlay(this)) {
			DownLoadMusicBean dlmb = SharePreHelper.getContinueSong(this);
			if (!dlmb.getAuthorwareId().equals("")) {
				musicList.add(0, dlmb);
			}
		}
		ArrayList<DownLoadMusicBean> dataBaseMusicList = dbdd.query();
		if (dataBaseMusicList != null && dataBaseMusicList.size() != 0) {
			File file = new File(CommonMethod.getSDPath() + DownLoadInfo.TEMP_PLAY_LIST);
			if (file.exists()) {
				File[] listFile = file.listFiles();
				if (listFile != null && listFile.length != 0) {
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
							// not find file name in databse
							dbdd.delByName(pareName);
							listFile[i].delete();
						}
					}
				}
			}

		} else if (dataBaseMusicList != null
				&& dataBaseMusicList.size() == 0) {
			File file = new File(CommonMethod.getSDPath()
					+ DownLoadInfo.TEMP_PLAY_LIST);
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

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}

	// 定时关闭
	public void alermClick() {
		if (SharePreHelper.getSleepOpenStatus(MainActivity.this)) {
			AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent("android.alarm.xproject.action");
			// FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with this action and request
			// code 0, which cancelAlarm also matches.
			PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent,
					PendingIntent.FLAG_CANCEL_CURRENT);
			String value = SharePreHelper.getSleepModeTime(MainActivity.this);
			if (TextUtils.isEmpty(value)) {
				value = "45";
			}
			int currentID = Integer.parseInt(value);

			Calendar calendar = Calendar.getInstance();
			if (!compre() && calendar.get(Calendar.HOUR_OF_DAY) >= 6) {

				calendar.set(Calendar.HOUR_OF_DAY, 22);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MILLISECOND, 0);
				calendar.add(Calendar.MINUTE, currentID);

			} else {
				calendar.add(Calendar.MINUTE, currentID);
			}

			am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
		}
	}

	/**
	 * Registered in onCreate and unregistered in onDestroy, so these broadcasts are handled while
	 * the activity exists, including in the background.
	 */
	private void myRegisterReceiver() {
		myReceiver = new MyReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
		filter.addAction(ReceiverActions.MUSIC_PLAY_STATE_ACTION);
		filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		filter.addAction("android.alarm.xproject.wakeup_alarm");
		filter.addAction(ReceiverActions.MUSIC_PLAY_STATE_ACTION);
		filter.addAction(ReceiverActions.MUSIC_SHOW_INFO_ACTION);
		filter.addAction(ReceiverActions.MUSIC_SEEK_BAR_ACTION);
		filter.addAction(ReceiverActions.WRITE_SPLIT_ACTION);
		filter.addAction(ReceiverActions.MY_DOWNLOADMUSIC_ACTION_TO_PLAY);
		registerReceiver(myReceiver, filter);
	}

	/**
	 * Runs on the main thread but forwards playback updates as handler messages so they follow the
	 * same path as worker-thread results.
	 */
	private class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The wake-up alarm reschedules the next sleep alarm: the old one is cancelled and a
			// new one is set from the current time.
			if (intent.getAction().equals("android.alarm.xproject.wakeup_alarm")) {
				cancelAlarm();
				alermClick();
			} else if (intent.getAction().equals(
					Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				// When system dialogs are closed, a playing video is stopped and its index saved,
				// and the speech page's refresh timer is cancelled but not cleared.
				CustomVideoView customVideoView = CustomVideoView
						.getInstance(MainActivity.this);
				if (customVideoView.isPlaying()) {
					currentPosition = customVideoView.getCurrentIndex();
					customVideoView.dealTVWhenPlay();
				}
				if (speechFragment.timerRefresh != null) {
					speechFragment.timerRefresh.cancel();
					speechFragment.timerRefresh.purge();
				}
			} else if (intent.getAction().equals(
					ReceiverActions.MUSIC_PLAY_STATE_ACTION)) {
				boolean isPlaying = intent.getBooleanExtra("IS_PLAYING", false);
				Message msg = handler.obtainMessage(0);
				msg.obj = isPlaying;
				handler.sendMessage(msg);
			} else if (intent.getAction().equals(
					ReceiverActions.MUSIC_SHOW_INFO_ACTION)) {
				String showInfo = intent
						.getStringExtra("MUSIC_SHOW_INFO_KEY");
				Message msg = handler.obtainMessage(1213);
				msg.obj = showInfo;
				handler.sendMessage(msg);
			} else if (intent.getAction().equals(
					ReceiverActions.MUSIC_SEEK_BAR_ACTION)) {
				// Builds the map whose keys changePlayUI reads, and copies the position to
				// playNowtime, which is saved on exit.
				int maxDuration = intent.getIntExtra("MUSIC_MAX_DURATION", 0);
				int nowDuration = intent.getIntExtra("MUSIC_NOW_DURATION", 0);
				HttpCommonInfo.playNowtime = nowDuration;
				DownLoadMusicBean nowPlayBean = intent
						.getParcelableExtra("BORD_NOW_PLAY_MUSIC");
				HashMap<String, Object> timeMap = new HashMap<String, Object>();
				timeMap.put("MUSIC_MAX_TIME",
						intent.getStringExtra("MUSIC_MAX_TIME"));
				timeMap.put("MUSIC_NOW_TIME",
						intent.getStringExtra("MUSIC_NOW_TIME"));
				timeMap.put("BORD_NOW_PLAY_MUSIC", nowPlayBean);
				timeMap.put("MUSIC_NOW_ISCOLLECT_PLAY",
						intent.getBooleanExtra("MUSIC_NOW_ISCOLLECT_PLAY",
								false));
				timeMap.put("isRec", intent.getBooleanExtra("isRec", false));
				Message msg = handler.obtainMessage(2);
				msg.arg1 = maxDuration;
				msg.arg2 = nowDuration;
				msg.obj = timeMap;
				handler.sendMessage(msg);
			} else if (intent.getAction()
					.equals(ReceiverActions.WRITE_SPLIT_ACTION)) {
			} else if (intent.getAction().equals(
					ReceiverActions.MY_DOWNLOADMUSIC_ACTION_TO_PLAY)) {
				ArrayList<DownLoadMusicBean> list = intent
						.getParcelableArrayListExtra("PUBLIC_SEND_PLAYLIST_AGIN");
				CommonMethod.sendChannelList(MainActivity.this, list, 0);

			} else if (intent.getAction().equals(
					AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
				// Headphones being unplugged pause playback unless the stored setting returns
				// true.
				if (!SharePreHelper.getIsPauseMusicWhenEJOut(MainActivity.this)){
					CommonMethod.sendContorlBroadcast(
							ReceiverActions.MUSIC_PAUSE_ACTION, MainActivity.this);
					CommonMethod.sendActionBroad(MainActivity.this,
							"SEND_CHANNEL_STOP_CACL");
				}
			}
		}
	}

	/**
	 * Splits the amounts on "/", so "5/10/20" gives three rows labelled with the currency suffix.
	 * Each row's check image is tagged with its index. Clicking a row shows only its own check and
	 * stores its amount string in the container's tag.
	 */
	protected void initPopuptWindow(View view, String praiseMoneys) {

		View popupWindow_view = getLayoutInflater().inflate(
				R.layout.activity_popupwindow_praise, null, false);

		layout = (LinearLayout) popupWindow_view
				.findViewById(R.id.liner_moneys);

		// Starts empty so the pay buttons can detect that no amount has been chosen.
		layout.setTag("");
		ImageView pay_weixin = (ImageView) popupWindow_view.findViewById(R.id.pay_weixin);
		ImageView pay_ali = (ImageView) popupWindow_view.findViewById(R.id.pay_ali);

		String[] strMoney = praiseMoneys.split("/");
		for (int i = 0; i < strMoney.length; i++) {
			View v_money = getLayoutInflater().inflate(
					R.layout.activity_money_list, null);
			final TextView tv_money = (TextView) v_money.findViewById(R.id.tv_money);
			final ImageView img_ok = (ImageView) v_money.findViewById(R.id.img_ok);
			img_ok.setTag(i);
			tv_money.setText(strMoney[i] + "元");
			tv_money.setTag(strMoney[i]);
			v_money.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					for (int j = 0; j < layout.getChildCount(); j++) {
						if (Integer.parseInt(img_ok.getTag() + "") == j) {
							layout.getChildAt(j)
									.findViewById(R.id.img_ok)
									.setVisibility(View.VISIBLE);

							layout.setTag(tv_money.getTag());
						} else {
							layout.getChildAt(j)
									.findViewById(R.id.img_ok)
									.setVisibility(View.GONE);
						}
					}
				}
			});
			layout.addView(v_money);
		}
		pay_ali.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The tag is converted with Integer.parseInt, so only whole-number amounts reach
				// payPraise; platform 1 or 2 matches handler case 101.
				String mun = layout.getTag() + "";
				// 1 表示支付宝   2表示微信
				if (!TextUtils.isEmpty(mun)) {
					payPraise(Integer.parseInt(mun), 1);
				} else {
					CommonMethod.makeNotice(MainActivity.this, "请先选择赞赏金额");
				}
			}
		});
		pay_weixin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String mun = layout.getTag() + "";
				// 1 表示支付宝   2表示微信
				if (!TextUtils.isEmpty(mun)) {
					payPraise(Integer.parseInt(mun), 2);
				} else {
					CommonMethod.makeNotice(MainActivity.this, "请先选择赞赏金额");
				}
			}
		});
		// 创建PopupWindow实例
		popupWindow = new PopupWindow(popupWindow_view,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);

		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

	}

	/**
	 * The loading dialog is shown first on the UI thread and closed by handler cases 101 to 103;
	 * the payment request runs on a worker thread.
	 */
	private void payPraise(final int money, final int platform) {
		dialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				CommonMethod.playAli(MainActivity.this, money, platform,
						handler);
			}
		}).start();
	}

	/**
	 * POSTs the userId to /check-praise. Code 0 sends message 104 with the data object. An
	 * exception sends 105, which only closes the loading dialog. Any other code sends nothing, so
	 * the date is not stored and the check repeats on the next onResume.
	 */
	public void checkPraise() {
		new Thread() {
			public void run() {
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("userId", String
							.valueOf(SharePreHelper.getUserId(MainActivity.this))));
					HttpEntity entity = HttpHelper.getInfoByPost("/check-praise",
							params, MainActivity.this);
					String result = HttpHelper.entity2String(entity);
					JSONObject resultJsonObject = new JSONObject(result);
					int resultCode = resultJsonObject.getJSONObject("result")
							.getInt("code");

					if (resultCode == 0) {
						JSONObject jsonObject = resultJsonObject
								.getJSONObject("data");

						Message message = new Message();
						message.what = 104;
						message.obj = jsonObject;
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Message message = new Message();
					message.what = 105;
					handler.sendMessage(message);
				}
			}
		}.start();
	}

	/**
	 * These public methods let other components reach the collect and listening fragments held by
	 * this activity.
	 */
	public void updateCollectFragment(DownLoadMusicBean playBean) {
		collectFragment.updateCollectData(playBean);
	}

	public void changeListenStatus(String recommendBeanId) {
		collectFragment.changeListenStatus(recommendBeanId);
	}

	public void updateCollectInfo(DownLoadMusicBean dlmb) {
		listeningFragment.updateCollectInfo(dlmb);
	}

	public void addCollectAuthorware(DownLoadMusicBean bean) {
		listeningFragment.addCollectAuthorware(bean);
	}

	public void refreshData() {
		collectFragment.initData();
	}

	/**
	 * Builds a PendingIntent with the same action and request code 0 as alermClick, so it matches
	 * and cancels that alarm.
	 */
	private void cancelAlarm() {
		Intent intent = new Intent("android.alarm.xproject.action");
		PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, 0);
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
	}

	/**
	 * True only strictly between 22:00 today and 06:00 tomorrow. At 23:00 it returns true; at
	 * 03:00 it returns false, because the window it builds starts at 22:00 tonight.
	 */
	public boolean compre() {
		Calendar calendar = Calendar.getInstance();
		long currentMin = calendar.getTimeInMillis();
		calendar.set(Calendar.HOUR_OF_DAY, 22);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		long minMin = calendar.getTimeInMillis();

		calendar.add(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.HOUR_OF_DAY, 6);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		long maxMin = calendar.getTimeInMillis();

		if (minMin < currentMin && currentMin < maxMin) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * The headset button acts on video only while tab index 1 is checked. A playing video is
	 * paused after a TV_WHEN_AUDIO_FULLPLAY broadcast. A stopped one is started unless
	 * tvPlayCurrentIndex is -1, which falls through to default handling.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_HEADSETHOOK == keyCode) {
			int currentIndex = -1;
			for (int i = 0; i < titleBtns.size(); i++) {
				if (titleBtns.get(i).isChecked()) {
					currentIndex = i;
					break;
				}
			}
			if (currentIndex == 1) {
				if (CustomVideoView.getInstance(this).isPlaying()) {
					sendBroadcast(new Intent(
							ReceiverActions.TV_WHEN_AUDIO_FULLPLAY));
					CustomVideoView.getInstance(this).img_start_pause
							.performClick();
				} else {
					if (ActivityInfoHelper.tvPlayCurrentIndex == -1) {
						return super.onKeyUp(keyCode, event);
					} else {
						CustomVideoView.getInstance(this).img_start_pause
								.performClick();
					}
				}
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Stops the video and, when its index is not 0, stores it as the only entry of a new map keyed
	 * by file name. onResume reads that entry back to restore the position.
	 */
	@Override
	protected void onPause() {

		CustomVideoView.getInstance(this).dealTVWhenPlay();
		if (CustomVideoView.getInstance(this).getCurrentIndex() != 0) {
			currentPosition = CustomVideoView.getInstance(this)
					.getCurrentIndex();
			ActivityInfoHelper.main_tv_process_map = new HashMap<>();
			ActivityInfoHelper.main_tv_process_map.put(
					CustomVideoView.getInstance(this).FileName,
					currentPosition + "");
			if (ActivityInfoHelper.main_tv_process_map != null
					&& ActivityInfoHelper.main_tv_process_map
							.get(CustomVideoView.getInstance(this).FileName) != null) {
				CustomVideoView
						.getInstance(this)
						.setCurrentProgress(
								Integer.valueOf(ActivityInfoHelper.main_tv_process_map
										.get(CustomVideoView.getInstance(this).FileName)));
			} else {
				CustomVideoView.getInstance(this).setCurrentProgress(1);
			}
		}
		super.onPause();
	}
}
