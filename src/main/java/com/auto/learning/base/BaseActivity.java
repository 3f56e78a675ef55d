/*
 * Base screen that every subclass builds on, giving it a shared frame: a title bar with back
 * button and a right-hand slot, two content hosts (a plain container and a scroll view), a
 * reading-style bar and a bottom "now playing" bar. onCreate installs the frame layout, binds its
 * views in initBaseUI, lets the subclass add its own content through initContentView, and then
 * routes the main-looper handler to userHandleMessage. That order matters because the overridden
 * setContentView inflates into activity_base_content, which only exists once initBaseUI has run.
 * The play bar takes its state from MusicPlayManager, or from a saved book id that a pool thread
 * loads and posts back through mHandler. Toast, dialog, login-check, bitmap, network and dp/px
 * helpers are shared by all subclasses.
 */
package com.auto.learning.base;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.learning.Application;
import com.auto.learning.R;
import com.auto.learning.activity.LoginActivity;
import com.auto.learning.activity.newversion.PlayActivity;
import com.auto.learning.bean.BookBean;
import com.auto.learning.event.listener.DialogListener;
import com.auto.learning.image.GlideImageLoader;
import com.auto.learning.net.Cache;
import com.auto.learning.service.MusicPlayManager;
import com.auto.learning.service.MyUserInfo;
import com.auto.learning.service.PlayPrepareTools;
import com.auto.learning.thread.pool.Pool;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TypefaceUtil;
import com.auto.learning.view.CommonAlertDialog;
import com.auto.learning.view.MyProgressDialog;
import com.auto.learning.view.ShareViewTipView;
import com.auto.learning.utils.SharedPreferencesUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 界面基类
 */
public abstract class BaseActivity extends FragmentActivity {
	protected Application application;
	protected MyProgressDialog progressDialog;
	protected LinearLayout activity_base_more, activity_base_back,
			activity_base_title, activity_base_content;
	// 右上角图标
	protected ImageView image_share;
	// 右上角提示图标
	protected View v_red_point;
	// 标题文字
	protected TextView activity_base_titlename;

	protected ShareViewTipView share_tip_view;
	protected InputMethodManager imm;
	protected ScrollView activity_base_scrollview;
	protected LinearLayout linear_font_style;

	protected ImageView image_night, image_a1, image_a2;
	/**
	 * Messages on this handler go to the subclass's userHandleMessage, but only once initHandler
	 * has attached the listener at the end of onCreate.
	 */
	protected UIHandler handler = new UIHandler(Looper.getMainLooper());
	protected View view_top;
	// 正在播放显示的控件
	RelativeLayout rel_play_status;
	ImageView image_play_icon, main_image_play_b;
    /**
     * Message code on mHandler meaning "show the cover of the last played book", sent by
     * getLocalContinue.
     */
    private static final int CONTINUE_TIP = 2; //继续听
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// 隐藏本窗口的标题栏，充分利用手机窗口
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置窗口软键盘模式，默认隐藏软键盘，打开软键盘时调整布局大小
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Goes through super because this class overrides setContentView to inflate into the
		// content container, and calling it here would recurse into views that are not bound yet.
		super.setContentView(R.layout.activity_newversion_base);
		initBaseUI();
		// The subclass builds its content here, after the frame views exist, so its setContentView
		// calls land inside activity_base_content.
		initContentView(bundle);
		initHandler();
		// 字体全局设置
		TypefaceUtil.getInstance(this).replaceFont(this);
	}

	protected abstract void initContentView(Bundle savedInstanceState);

	protected abstract void userHandleMessage(Message msg);

	/**
	 * 初始化 公共view
	 */
	private void initBaseUI() {
		v_red_point = findViewById(R.id.v_red_point);
		view_top = findViewById(R.id.view_top);
		application = (Application) getApplication();
		activity_base_more = (LinearLayout) findViewById(R.id.activity_base_more);
		image_share = (ImageView) findViewById(R.id.image_share);
		share_tip_view = (ShareViewTipView) findViewById(R.id.share_tip_view);
		activity_base_back = (LinearLayout) findViewById(R.id.activity_base_back);
		activity_base_content = (LinearLayout) findViewById(R.id.activity_base_content);
		activity_base_scrollview = (ScrollView) findViewById(R.id.activity_base_scrollview);
		activity_base_titlename = (TextView) findViewById(R.id.activity_base_titlename);
		activity_base_title = (LinearLayout) findViewById(R.id.activity_base_title);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Created once per activity and cancelled in onPause if it is still showing.
		progressDialog = MyProgressDialog.createLoadingDialog(this);
		// 触摸滚动区域时隐藏软键盘
		activity_base_scrollview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				IBinder ib;
				try {
					ib = getCurrentFocus().getWindowToken();
					if (ib == null) {
						return false;
					}
				} catch (Exception e) {
					return false;
				}
				return imm.hideSoftInputFromWindow(ib, 0);
			}
		});
		// 返回按钮
		activity_base_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		linear_font_style = (LinearLayout) findViewById(R.id.linear_font_style);
		image_night = (ImageView) findViewById(R.id.image_night);
		image_a1 = (ImageView) findViewById(R.id.image_a1);
		image_a2 = (ImageView) findViewById(R.id.image_a2);
		// 初始化播放状态
		main_image_play_b = (ImageView) findViewById(R.id.main_image_play_b);
		image_play_icon = (ImageView) findViewById(R.id.image_play_icon);
		rel_play_status = (RelativeLayout) findViewById(R.id.rel_play_status);
		// The play bar starts hidden and only appears after setShowPlayBottom(true).
		rel_play_status.setVisibility(View.GONE);
	}
    /**
     * Reads the saved book id, where 0 means none, and asks Cache to load that book, with mHandler
     * as the reply target.
     */
    public void playContunie(){
		int bId = (int) SharedPreferencesUtils.getParam(this, "continuePlay_bookId",0);
		if(bId != 0) {
			Cache.getBookBeanById(this,bId,mHandler,1);
		}
	}
	/**
	 * Gate for playState: without it, playback updates leave the play bar alone.
	 */
	private boolean showPlayBottom = false;

	/**
	 * 设置是否显示播放中组件
	 *
	 * @param showPlayBottom
	 */
	public void setShowPlayBottom(boolean showPlayBottom) {
		this.showPlayBottom = showPlayBottom;
		if(showPlayBottom){
			rel_play_status.setVisibility(View.VISIBLE);
			rel_play_status.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MusicPlayManager manager = MusicPlayManager.getInstance(BaseActivity.this);
					if(manager.getPlayList() != null && manager.getPlayList().size() > 0){
						Intent intent = new Intent(BaseActivity.this, PlayActivity.class);
						intent.putExtra("bookId", manager.isPlayingBookId()[0]);
						intent.putExtra("imageFace", manager.getFaceImage());	
						if(!manager.isPlaying()){
							intent.putExtra("needPlay", true);
						}
						startActivity(intent);
					}else{
						playContunie();
					}
				}
			});
			MusicPlayManager manager = MusicPlayManager.getInstance(BaseActivity.this);
			if(manager.getPlayList() != null && manager.getPlayList().size() > 0){
				playState(manager.isPlaying());	
			}else{
				getLocalContinue();
			}
		}else{
			rel_play_status.setVisibility(View.GONE);
		}
	}

	/**
	 * Built with the no-argument constructor, so it runs on the thread that creates the activity.
	 * getLocalContinue relies on that to touch views from its worker thread.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case CONTINUE_TIP : //显示最后播放的书的封面
					BookBean m_bookBean = (BookBean) msg.obj;
					if(m_bookBean != null && !TextUtils.isEmpty(m_bookBean.getFaceImgPlay())){
						GlideImageLoader.loadImageCircle(BaseActivity.this, m_bookBean.getFaceImgPlay(), main_image_play_b);
					}
					break;
				// Wraps the received BookBean in a one-item list and starts playback at index 0.
				case -1 : //播放图书
					BookBean bean = (BookBean) msg.obj;
					int arg1 = msg.arg1;
					if (bean != null) {
						ArrayList<BookBean> m_list = new ArrayList<BookBean>(); 
						m_list.add(bean);
						new PlayPrepareTools(BaseActivity.this, m_list, bean, 0).play();
					}
					break;
				default:
					break;
			}
		};
	};
	/**
	 * Reads the saved id and the cached book off the UI thread. It posts CONTINUE_TIP only when
	 * both exist, so with no saved book the cover stays as it is.
	 */
	private void getLocalContinue(){
		Pool.getPool().execute(new Runnable() {
			@Override
			public void run() {
				int bookId = (int)SharedPreferencesUtils.getParam(BaseActivity.this,
						"continuePlay_bookId",0);
				if(bookId != 0){
					BookBean bean = Cache.getPlayCacheContinueBook(bookId);
					if(bean != null){
						mHandler.obtainMessage(CONTINUE_TIP,bookId,0,bean).sendToTarget();
					}
				}
			}
		});
	}
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}
	/**
	 * 右侧分享布局显示
	 */
	public void showRightShare() {
		if (activity_base_more != null) {
			android.view.ViewGroup.LayoutParams image_layoutParams = image_share
					.getLayoutParams();
			image_layoutParams.height = CommonMethod.dip2px(this, 30);
			image_layoutParams.width = CommonMethod.dip2px(this, 30);
			image_share.setLayoutParams(image_layoutParams);
			activity_base_more.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示评论消息条数
	 *
	 * @param msgNum
	 */
	public void showCommentMessage(int msgNum) {
		if (activity_base_more != null) {
			android.view.ViewGroup.LayoutParams image_layoutParams = image_share
					.getLayoutParams();
			image_layoutParams.height = CommonMethod.dip2px(this, 20);
			image_layoutParams.width = CommonMethod.dip2px(this, 20);
			image_share.setLayoutParams(image_layoutParams);
			image_share.setImageResource(R.drawable.icon_com);
			if (msgNum > 0) {
				v_red_point.setVisibility(View.VISIBLE);
			} else {
				v_red_point.setVisibility(View.GONE);
			}
			activity_base_more.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 右侧显示清空按钮
	 */
	public void showClearBtn(String text, int textColor) {
		if (activity_base_more != null) {
			activity_base_more.removeAllViews();
			TextView textView;
			ViewGroup.LayoutParams tv_layoutParams;
			textView = new TextView(this);
			tv_layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			textView.setLayoutParams(tv_layoutParams);
			textView.setText(text);
			textView.setTextColor(textColor);
			textView.setTextSize(14);
			textView.setGravity(Gravity.CENTER);
			activity_base_more.addView(textView);
			activity_base_more.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示 透明 状态栏 布局
	 */
	public void  showTopView(){
		if(view_top != null && view_top.getVisibility() == View.GONE){
			view_top.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 显示阅读模式 选择布局。
	 */
	public void showFontStyle() {
		if (linear_font_style != null) {
			linear_font_style.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置 右侧 lable
	 */
	public void showRightLable() {
		// Sets the label-edit icon at 23dp and shows the right slot.
		if (activity_base_more != null) {
			image_share.setImageResource(R.drawable.icon_edit_biaoqian);
			android.view.ViewGroup.LayoutParams layoutParams = image_share
					.getLayoutParams();
			layoutParams.height = CommonMethod.dip2px(this, 23);
			layoutParams.width = CommonMethod.dip2px(this, 23);
			image_share.setLayoutParams(layoutParams);
			activity_base_more.setVisibility(View.VISIBLE);
		}
	}

	public void setTitileBackGroundColor(int color) {
		// Expects a color resource id, not an ARGB value, because it is resolved through
		// getResources().
		activity_base_title.setBackgroundColor(getResources().getColor(color));
	}

	/**
	 * 根据 滑动距离 动态 改变标题 透明度
	 *
	 * @param dy
	 */
	public void titleChange(int dy) {
		String mm = Integer.toHexString(dy);
		String mmColor;
		if (mm.length() == 1) {
			mmColor = "#" + mm + "0000000";
		} else if (mm.length() == 2) {
			mmColor = "#" + mm + "000000";
		} else {
			mmColor = "#" + "ff" + "000000";
		}
		activity_base_titlename.setTextColor(Color.parseColor(mmColor));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Hides the keyboard when a touch-down reaches the activity unhandled. Both the focus and
		// its window token are checked first.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (BaseActivity.this.getCurrentFocus() != null
					&& BaseActivity.this.getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(BaseActivity.this
								.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onPause() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
		super.onPause();
	}

	@Override
	public void setContentView(int layoutResID) {
		// Any subclass call to setContentView(int) lands in the non-scrolling container.
		setViewInLine(layoutResID, true);
	}

	/**
	 * 设置有滚动条的控件
	 *
	 * @param layoutResID
	 * @param canScrollBySelf
	 */
	public void setViewInLine(int layoutResID, boolean canScrollBySelf) {
		LayoutInflater inflater;
		if (canScrollBySelf) {
			activity_base_scrollview.setVisibility(View.GONE);
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(layoutResID, activity_base_content);
		} else {
			activity_base_content.setVisibility(View.GONE);
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(layoutResID, activity_base_scrollview);
		}
	}

	public void setBackBtn(boolean flag) {
		if (flag) {
			activity_base_back.setVisibility(View.VISIBLE);
		} else {
			activity_base_back.setVisibility(View.GONE);
		}
	}

	@Override
	public void setTitle(int resid) {
		activity_base_titlename.setText(resid);
	}
	/**
	 * 隐藏title
	 */

	public void hideTitle(){
		activity_base_titlename.setVisibility(View.GONE);
	}

	public void setTitle(String title) {
		activity_base_titlename.setText(title);
	}

	private void initHandler() {
		// Connects the shared handler to the subclass hook. It runs after initContentView, so
		// messages handled before this point do not reach the subclass.
		handler.setHandler(new UIHandler.IHandler() {

			@Override
			public void handleMessage(Message msg) {
				userHandleMessage(msg);
			}
		});
	}

	/**
	 * 显示 Toast 提示
	 *
	 * @param tipMsg
	 */
	public void showToastTips(String tipMsg) {
		View layout = LayoutInflater.from(this).inflate(
				R.layout.toast_custom_layout, null);
		TextView title = (TextView) layout.findViewById(R.id.toast_custom_tv);
		title.setText(tipMsg);
		Toast t = new Toast(this);
		// Shown near the bottom edge with an 80px vertical offset, using a custom layout instead
		// of the default toast view.
		t.setGravity(Gravity.BOTTOM, 0, 80);
		t.setView(layout);
		t.setDuration(1000);
		t.show();
	}

	/**
	 * 自定义提示框
	 *
	 * @param btnArray
	 *            确定，取消按钮的文字
	 * @param msg
	 *            提示文字
	 * @param listener
	 */
	public void showDialog(String[] btnArray, String msg,
	                       DialogListener listener, boolean showTitle) {
		CommonAlertDialog alertDialog = new CommonAlertDialog(this);
		alertDialog.setTextMessage(msg);
		alertDialog.setShowTitle(showTitle);
		alertDialog.setBtns(listener, btnArray);
		alertDialog.show();
	}

	public void showDialog(String[] btnArray, String msg,
	                       DialogListener listener) {
		// Shorthand that always shows the dialog title.
		showDialog(btnArray, msg, listener, true);
	}

	/**
	 * 将 资源图片 转为 bitmap
	 *
	 * @param context
	 * @param resId
	 * @return
	 */
	public Bitmap readBitMap(Context context, int resId) {
		// Decodes in RGB_565 (no alpha, 2 bytes per pixel) with purgeable and shareable input
		// flags, to save memory on large resources.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;

		// 获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		return BitmapFactory.decodeStream(is, null, opt);
	}

	/**
	 * 根据图片路径 返回 图片 位图
	 *
	 * @param mPath
	 * @return
	 */
	public Bitmap readBitMap(String mPath) {
		// An empty or null path skips decoding and returns null. An open failure is only logged,
		// and the stream is closed in finally whenever it was opened.
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(mPath)) {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			File file = new File(mPath);
			InputStream transform = null;
			try {
				transform = new FileInputStream(file);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				bitmap = BitmapFactory.decodeStream(transform, null, opt);
			} finally {
				if (transform != null) {
					try {
						transform.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return bitmap;
	}

	/**
	 * 检查 用户 是否登陆
	 *
	 * @return 登陆了 true; 没有 false;
	 */
	public boolean checkUserLogin() {
		return checkUserLogin("");
	}

	/**
	 * 检查 用户 是否登陆
	 *
	 * @param msg
	 *            提示消息
	 * @return 登陆了 true; 没有 false;
	 */
	public boolean checkUserLogin(String msg) {
		// The check is done on the spot: a missing session id returns false right away while the
		// dialog stays up. Choosing login starts LoginActivity with request code 100, and the
		// result comes back through onActivityResult. An empty msg falls back to the default
		// not-logged-in text.
		boolean flag = true;
		// 判断用户是否登陆了。
		if (TextUtils.isEmpty(MyUserInfo.getInstance().getUserInfoBean().getSessionId())) {
			flag = false;
			String[] btnArray = { getResources().getString(R.string.text_goto_login), getResources()
					.getString(R.string.app_cancel) };
			this.showDialog(btnArray, TextUtils.isEmpty(msg) ? getResources()
					.getString(R.string.text_no_login) : msg,
					new DialogListener() {
						@Override
						public void otherButtonClick(Dialog dialog) {
							dialog.dismiss();
						}

						@Override
						public void okButtonClick(Dialog dialog) {
							dialog.dismiss();
							// 跳转到登陆页
							Intent intent = new Intent(BaseActivity.this,
									LoginActivity.class);
							startActivityForResult(intent, 100);
						}

						@Override
						public void cancelButtonClick(Dialog dialog) {
							dialog.dismiss();
						}
					});
		}
		return flag;
	}

	/**
	 * 获取网络状态
	 *
	 * @param context
	 * @return 0：没有
	 */

	public int getNetworkState(Context context) {
		ConnectivityManager mConnMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = mConnMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mMobile = mConnMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// Returns 0 for none, 1 for Wi-Fi connected, 2 for mobile connected. Mobile is checked
		// last, so it wins when both are connected. If the Wi-Fi NetworkInfo is null the result
		// stays 0, and the block is skipped unless Wi-Fi or mobile reports available.
		int netState = 0;
		if (mWifi != null) {
			if (mWifi.isAvailable() || (mMobile != null && mMobile.isAvailable())) {
				if (mWifi.isConnected()) {
					netState = 1;
				}
				if (mMobile != null && mMobile.isConnected()) {
					netState = 2;
				}
			}
		}
		return netState;

	}

	/**
	 * 根据 手机 分辨率 dp 转 为 px(像素)
	 *
	 * @param context
	 * @param dipValue
	 * @return
	 */
	public int dip2px(Context context, int dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Rounds half up: 30dp at density 2.0 gives 60.0 + 0.5, which truncates to 60, and 15dp at
		// 1.5 gives 22.5 + 0.5 = 23.
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * 按照 手机 分辨率 px(像素) 转为 dip
	 *
	 * @param context
	 * @param pxValue
	 * @return
	 */
	public int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding the other way: 45px at density 1.5 gives 30.0 + 0.5, which truncates to
		// 30.
		return (int) (pxValue / scale + 0.5f);
	}

	ValueAnimator objectAnimator = null;

	/**
	 * 显示播放状态。true:播放中；false：暂停
	 */
	public void playState(boolean isPlaying) {
		// Does nothing unless setShowPlayBottom(true) was called. While playing, the cover spins
		// with a linear interpolator and the play icon is hidden. When paused, the icon shows and
		// the spin stops.
		if(showPlayBottom){
			//显示当前播放书籍封面
			MusicPlayManager manager = MusicPlayManager.getInstance(this);
			BookBean bookBean = manager.getCurrentPlayingBookBean();
			if(bookBean != null){
				GlideImageLoader.loadImageCircle(this, bookBean.getFaceImgPlay(), main_image_play_b);
			}
			if (isPlaying) {
				if(main_image_play_b != null){
					//设置动画
					Animation animation=main_image_play_b.getAnimation();
					// Loads the rotate animation on first use and restarts the view's current one
					// afterwards, so repeated calls do not build new animations.
					if(animation==null){
						Animation operatingAnim=AnimationUtils.loadAnimation(this,  R.anim.play_stute_rotate);
						LinearInterpolator lin=new LinearInterpolator();//设置插值器 
						operatingAnim.setInterpolator(lin);
						main_image_play_b.startAnimation(operatingAnim);
					}else{
						main_image_play_b.startAnimation(animation);
					}
				}
				image_play_icon.setVisibility(View.GONE);
			} else {
				image_play_icon.setVisibility(View.VISIBLE);
				//取消动画
				main_image_play_b.clearAnimation();
			}
		}
	}
}
