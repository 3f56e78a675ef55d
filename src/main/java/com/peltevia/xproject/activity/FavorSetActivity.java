/*
 * A preferences screen whose switches and rows edit playback and download settings, some stored
 * only on the device and some also sent to a server. onCreate binds the views in initUI, then
 * initData reads the stored values and sets the switches. Most switches write to SharePreHelper as
 * soon as they change. The "from newest" switch and the keep-time and auto-download rows only
 * change fields and set isChange. When the user leaves, a change starts a worker thread that posts
 * those values. The handler then saves them locally on success, or shows the error, and closes the
 * screen either way.
 */
package com.peltevia.xproject.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.auto.learning.R;
import com.peltevia.xproject.common.CommonMethod;
import com.peltevia.xproject.net.HttpHelper;
import com.peltevia.xproject.sharetools.SharePreHelper;
import com.auto.learning.widget.SwitchButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 用户喜好设置界面
 */
@SuppressLint({"HandlerLeak", "NewApi"}) public class FavorSetActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener{
	// One click listener shared by the back button and every clickable row, which it tells apart
	// by view id.
	private	MyListener Listener ;
	private LinearLayout customerFavor ;//自定义喜好设置
	private LinearLayout keepTimeLayout ;//保留时长
	private LinearLayout autoDownloadLayout ;//自动下载
	private LinearLayout activity_favorset_sleep_mood ;//睡眠模式
	// Set only by the "from newest" switch and the two day-count rows, and decides whether leaving
	// the screen submits to the server.
	private boolean isChange = false;//是否有变化
	private SwitchButton btn_wifiDownload ;//只在wifi下下载
	private SwitchButton btn_autoPlay ;//全部自动播放
	private SwitchButton btn_auto_download_tv ;//开启自动缓存
	private SwitchButton btn_auto_download_audio ;//开启自动下载
	private SwitchButton btn_refreshChat ;//刷新聊天气泡
	private SwitchButton btn_continuePlay ;//断点续听
	private SwitchButton btn_jumphaslisten ;//跳过已听过设置
	private SwitchButton btn_fromNew ;//从最新上开始听
	private SwitchButton btn_erji ;//耳机暂停音乐
	// Filled from SharePreHelper.getTimes, with index 0 as the keep days and index 1 as the
	// auto-download days.
	private int[] times = new int[2] ;
	private boolean isWifi ;
	private boolean isAutoPlay ;
	private boolean isRefeshChat ;
	private boolean isContinuePaly ;
	private boolean isJumpHasListen ;
	private boolean isPauseMusic ;
	private boolean isAutoDownLoadTv ;
	private boolean isAutoDownLoadAudio ;	
	// Holds 1 when the switch is checked and 2 when it is not, and is sent as the "news"
	// parameter.
	private int isPlayFromNew ;//从最新上听
	private int keepTime ;
	private int autoDownloadTime ;
	private int userId ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorset);
		setTitle(R.string.fg_me_favorset);//标题
		// initUI must run before initData, because initData calls setChecked on buttons that are
		// only looked up in initUI.
		initUI();
		initData();	
		setAllFont(this);
	}

	/**
	 * 初始化值
	 */
	private void initData() {
		isPlayFromNew = SharePreHelper.getIsPlayFromNew(this);
		isWifi = SharePreHelper.getIsWifi(this) ;
		isAutoPlay = SharePreHelper.getIsAutoPlay(this) ;
		isRefeshChat = SharePreHelper.getIsRefreshChat(this) ;
		isContinuePaly = SharePreHelper.getIsContinuePlay(this) ;
		isJumpHasListen = SharePreHelper.getJumpHasListen(this);//播放跳过已听节目
		isAutoDownLoadTv = SharePreHelper.getIsAutoDownLoadTV(this);
		isAutoDownLoadAudio = SharePreHelper.getIsAutoDownLoadAudio(this);
		isPauseMusic = SharePreHelper.getIsPauseMusicWhenEJOut(this);
		times = SharePreHelper.getTimes(this) ;
		keepTime = times[0] ;
		autoDownloadTime = times[1] ;
		if (isPlayFromNew == 1) {//setChecked会触发监听，这里恢复为未变化
			btn_fromNew.setChecked(true);
			isChange = false;
		}
		// Each switch shows the inverse of its stored flag: checked means false, matching
		// onCheckedChanged, which stores !isChecked. So if isWifi is false, the switch is checked,
		// and any listener call stores false again.
		if (!isWifi) 
			btn_wifiDownload.setChecked(true);

		if (!isAutoPlay) 
			btn_autoPlay.setChecked(true);

		if (!isRefeshChat) 
			btn_refreshChat.setChecked(true);
		if (!isContinuePaly) 
			btn_continuePlay.setChecked(true);
		if (!isJumpHasListen) 
			btn_jumphaslisten.setChecked(true);
		if(!isPauseMusic)
			btn_erji.setChecked(true);
		if(!isAutoDownLoadTv)
			btn_auto_download_tv.setChecked(true);
		if(!isAutoDownLoadAudio)
			btn_auto_download_audio.setChecked(true);
		// userId is only used as the first parameter of the server request in userSetting.
		userId = (int)SharePreHelper.getUserId(this);
	}

	/**
	 * 初始化界面
	 */
	private void initUI() {
		Listener = new MyListener();

		customerFavor = (LinearLayout) findViewById(R.id.activity_favorset_customerfavor);
		customerFavor.setOnClickListener(Listener);

		btn_fromNew = (SwitchButton) findViewById(R.id.activity_favorset_button_fromnew);
		btn_fromNew.setOnCheckedChangeListener(this);//设置监听
		btn_wifiDownload = (SwitchButton) findViewById(R.id.activity_favorset_button_wifidownload);
		btn_wifiDownload.setOnCheckedChangeListener(this);//设置监听

		btn_autoPlay = (SwitchButton) findViewById(R.id.activity_favorset_button_autoplay);
		btn_autoPlay.setOnCheckedChangeListener(this);//设置监听

		btn_auto_download_tv = (SwitchButton) findViewById(R.id.activity_favorset_button_auto_download_tv);
		btn_auto_download_tv.setOnCheckedChangeListener(this);//设置监听
		btn_auto_download_audio = (SwitchButton) findViewById(R.id.activity_favorset_button_auto_download_audio);
		btn_auto_download_audio.setOnCheckedChangeListener(this);//设置监听

		btn_refreshChat = (SwitchButton) findViewById(R.id.activity_favorset_button_refreshchat);
		btn_refreshChat.setOnCheckedChangeListener(this);//设置监听

		btn_continuePlay = (SwitchButton) findViewById(R.id.activity_favorset_button_continuelisent);
		btn_continuePlay.setOnCheckedChangeListener(this);

		btn_jumphaslisten = (SwitchButton) findViewById(R.id.activity_favorset_button_jumphaslisten);
		btn_jumphaslisten.setOnCheckedChangeListener(this);
		
		btn_erji = (SwitchButton) findViewById(R.id.activity_favorset_button_erji);
		btn_erji.setOnCheckedChangeListener(this);
		//保留时长
		keepTimeLayout = (LinearLayout) findViewById(R.id.activity_favorset_retentiontime);
		keepTimeLayout.setOnClickListener(Listener);
		//自动下载设置
		autoDownloadLayout =  (LinearLayout) findViewById(R.id.activity_favorset_autodownload);
		autoDownloadLayout.setOnClickListener(Listener);
		// backBtn is not declared in this class and comes from BaseActivity. It shares the same
		// submit-or-finish rule as the hardware back key.
		backBtn.setOnClickListener(Listener);

		activity_favorset_sleep_mood = (LinearLayout) findViewById(R.id.activity_favorset_sleep_mood) ;
		activity_favorset_sleep_mood.setOnClickListener(Listener);
	}

	class MyListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.activity_base_back:
				if (isChange) {
					userSettingThd();
				}else {
					finish();
				}
				break;
			case R.id.activity_favorset_retentiontime://保留时长
				// isChange is set as soon as the row is opened, so leaving later submits even if
				// the dialog returns without RESULT_OK.
				isChange = true;
				Intent intenta = new Intent(FavorSetActivity.this , KeepTimeDialogActivity.class) ;
				// The tag tells the dialog which value the row edits, 0 for keep time and 1 for
				// auto-download. Both current values go along in either case, and request code 0
				// is read back in onActivityResult.
				intenta.putExtra("tag", 0) ;
				intenta.putExtra("keepday", keepTime) ;
				intenta.putExtra("autoday", autoDownloadTime) ;
				startActivityForResult(intenta,0) ;
				break ;
			case R.id.activity_favorset_autodownload://自动下载设置
				isChange = true;
				Intent intentb = new Intent(FavorSetActivity.this , KeepTimeDialogActivity.class) ;
				intentb.putExtra("tag", 1) ;
				intentb.putExtra("keepday", keepTime) ;
				intentb.putExtra("autoday", autoDownloadTime) ;
				startActivityForResult(intentb,0) ;
				break ;
			case R.id.activity_favorset_customerfavor://自定义喜好
				Intent intent = new Intent(FavorSetActivity.this , CustomerFavorActivity.class) ;
				startActivity(intent) ;
				break ;
			case R.id.activity_favorset_sleep_mood:
				Intent intent1 = new Intent(FavorSetActivity.this, MySleepModeActivity.class);
				startActivity(intent1);
			default:
				break;
			}
		}

	}

	/**
	 * 在后台线程提交用户设置
	 */
	private void userSettingThd() {
		// The progress dialog is shown on the main thread before the worker starts, and the
		// handler cancels it when the result arrives.
		progressDialog.show();
		new Thread(){
			public void run() {
				// The network call runs here, off the main thread. Its result reaches the UI only
				// through handler messages.
				userSetting();
			}
		}.start();
	}

	private void userSetting() {
		// A false value marks success here. Only a response code of 0 keeps it false, and any
		// other code or exception sets it true with a message in err.
		boolean isOK = true ;
		String err = "" ;
		try {
			List<NameValuePair> params = new ArrayList<>() ;
			params.add(new BasicNameValuePair("userId", userId+""));
			params.add(new BasicNameValuePair("news", isPlayFromNew+""));
			params.add(new BasicNameValuePair("stayDays", keepTime+""));
			params.add(new BasicNameValuePair("autoDownloadDays", autoDownloadTime+""));
			// The four values are posted as strings. For example, userId 42, news 1, stayDays 7
			// and autoDownloadDays 7 are sent as "42", "1", "7" and "7".
			HttpEntity entity = HttpHelper.getInfoByPost("/user-setting", params, this);
			String result = HttpHelper.entity2String(entity);
			JSONObject jObject = new JSONObject(CommonMethod.parseResultJson(result)) ;
			int resultCode = jObject.getInt("code") ;
			if (resultCode == 0) {
				isOK = false ;
			}else {
				isOK = true ;
				err = jObject.getString("msg");
			}
		} catch (ClientProtocolException e) {
			isOK = true ;
			err = getString(R.string.connect_err_unkonw) ;
		} catch (IOException e) {
			isOK = true ;
			err = getString(R.string.connect_err_io) ;
		}catch (Exception e) {
			isOK = true ;
			err = getString(R.string.connect_err_unkonw) ;
		}finally{
			// The finally block posts exactly one message, 256 or 257, so the dialog is always
			// cancelled and the screen always finishes.
			if (!isOK) {
				Message msga = handler.obtainMessage(256) ;
				handler.sendMessage(msga) ;
			}else {
				Message msgb = handler.obtainMessage(257) ;
				msgb.obj = err ;
				handler.sendMessage(msgb) ;
			}
		}
	}

	// The handler is created with the activity on the main thread, so handleMessage can touch
	// views, preferences and finish().
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			if (progressDialog != null) 
				progressDialog.cancel();

			switch (msg.what) {
			case 256://成功
				// The server-side values are written to local preferences only after the server
				// returns code 0. The main-screen refresh flag is raised with them.
				SharePreHelper.setIsPlayFromNew(FavorSetActivity.this, isPlayFromNew);
				SharePreHelper.saveTimes(FavorSetActivity.this ,keepTime ,autoDownloadTime );
				SharePreHelper.setNeedMainRefresh(FavorSetActivity.this, true);
				finish() ;//退出当前Activity
				break;
			case 257://失败
				// On failure the message is shown and the screen still closes. The "from newest"
				// and day-count values are not saved locally, while switches already written in
				// onCheckedChanged stay saved.
				CommonMethod.makeNotice(FavorSetActivity.this, msg.obj.toString()) ;
				finish() ;//退出当前Activity
				break ;
			default:
				break;
			}
		};
	} ;


	/**
	 * (非 Javadoc)
	 * @Title: onKeyDown
	 * @Description: 返回按钮监听
	 * @param keyCode
	 * @param event
	 * @return
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Checking for a repeat count of 0 reacts only to the first down event of a held key, so
		// one press starts at most one submission.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if (isChange) {
				userSettingThd();
			}else {
				finish() ;//退出当前Activity
			} 
			// Returning true consumes the key, so the default back handling does not close the
			// screen while the request is still running.
			return true; 
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * (非 Javadoc)
	 * @Title: onActivityResult
	 * @Description: 返回界面过来的值
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result other than RESULT_OK leaves keepTime and autoDownloadTime unchanged. A missing
		// extra falls back to 7 days.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0://从保留时长/自动下载设置返回
				keepTime = data.getIntExtra("keepTime", 7) ;
				autoDownloadTime = data.getIntExtra("autoDownloadTime",7) ;
				break;

			default:
				break;
			}
		}
	}

	/**
	 * (非 Javadoc)
	 * @Title: onCheckedChanged
	 * @Description: 开关状态变化监听
	 * @param swtichButton
	 * @param isChecked
	 * @see android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged(android.widget.CompoundButton, boolean)
	 */
	@Override
	public void onCheckedChanged(CompoundButton swtichButton, boolean isChecked) {
		switch (swtichButton.getId()) {
		case R.id.activity_favorset_button_fromnew://是否从最新上听
			// Only this switch sets isChange and keeps its value in memory until the screen
			// closes. The other switches write their flag to preferences at once and are never
			// sent to the server.
			isChange = true;
			if (isChecked) {
				isPlayFromNew = 1;
			}else {
				isPlayFromNew = 2;
			}
			break;
		case R.id.activity_favorset_button_wifidownload://是否只在wifi下下载
			// Each stored flag is the negation of the switch state, so checking the switch stores
			// false and unchecking it stores true.
			SharePreHelper.setIsWifi(this, !isChecked ? true : false);
			break;

		case R.id.activity_favorset_button_autoplay://全部自动播放
			SharePreHelper.setIsAutoPlay(this, !isChecked ? true : false);
			break;
		case R.id.activity_favorset_button_auto_download_tv://自动缓存
			SharePreHelper.setIsAutoDownLoadTV(this, !isChecked?true:false);
			break;

		case R.id.activity_favorset_button_auto_download_audio://自动下载
			SharePreHelper.setIsAutoDownLoadAudio(this, !isChecked?true:false);
			break;
		case R.id.activity_favorset_button_refreshchat:
			SharePreHelper.setIsRefreshChat(this, !isChecked ? true : false);
			break ;
		case R.id.activity_favorset_button_continuelisent:
			SharePreHelper.setIsContinuePlay(this, !isChecked ? true : false);
			break;
		case R.id.activity_favorset_button_jumphaslisten:
			SharePreHelper.setJumpHasListen(this,!isChecked?true : false);
			break;
		case R.id.activity_favorset_button_erji:
			SharePreHelper.setIsPauseMusicWhenEJOut(this,!isChecked?true : false);
		default:
			break;
		}
	}

}
