/*
 * Provides a base screen that wraps each subclass layout in a shared frame with a title bar, back
 * button, right-hand text and two possible content hosts, plus helpers for toasts, dialogs,
 * bitmaps, login checks, network state and unit conversion. onCreate installs the frame with the
 * parent setContentView and binds its views in initBaseUI. It then calls the subclass's
 * initContentView, whose setContentView calls are rerouted by the override into the frame, and
 * finally links the main-looper handler to userHandleMessage. The frame fields are therefore
 * usable only from initContentView onward. The shared InputMethodManager hides the soft keyboard
 * on touches outside inputs.
 */
package com.auto.learning.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.auto.learning.Application;
import com.auto.learning.R;
import com.auto.learning.activity.LoginActivity;
import com.auto.learning.event.listener.DialogListener;
import com.auto.learning.service.MyUserInfo;
import com.auto.learning.tools.TypefaceUtil;
import com.auto.learning.view.CommonAlertDialog;
import com.auto.learning.view.MyProgressDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public abstract class LableBaseActivity extends FragmentActivity {
	/**
	 * Built on the main looper; initHandler later sets the callback that forwards its messages to
	 * userHandleMessage.
	 */
	protected UIHandler handler = new UIHandler(Looper.getMainLooper());
	protected Application application;
	protected LinearLayout activity_base_back, activity_base_content;
	protected ScrollView activity_base_scrollview;
	protected TextView activity_base_titlename;
	protected LinearLayout activity_base_title;
	protected InputMethodManager imm;
	/**
	 * Created once in initBaseUI and cancelled in onPause if still showing, so a loading indicator
	 * left open is closed when the screen pauses.
	 */
	protected MyProgressDialog progressDialog;
	
	/**
	 * Right-hand text in the title bar, set through setRightText.
	 */
	protected TextView tv_operator;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before any content is set, since Android rejects window features requested
		// after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(19);

		// Calls the parent's setContentView directly; the override below would instead inflate
		// into activity_base_content, which has not been looked up yet.
		super.setContentView(R.layout.activity_lable_newversion_base);
		// initBaseUI must precede initContentView because the subclass's setContentView inflates
		// into the frame views found here.
		this.initBaseUI();
		this.initContentView(savedInstanceState);
		this.initHandler();
		
		TypefaceUtil.getInstance(this).replaceFont(this);
	}

	/**
	 * 初始化布局
	 */
	private void initBaseUI() {
		application = (Application) this.getApplication();

		activity_base_back = (LinearLayout) findViewById(R.id.activity_base_back);
		activity_base_content = (LinearLayout) findViewById(R.id.activity_base_content);

		activity_base_scrollview = (ScrollView) findViewById(R.id.activity_base_scrollview);

		activity_base_titlename = (TextView) findViewById(R.id.activity_base_titlename);
		
		activity_base_title = (LinearLayout)findViewById(R.id.activity_base_title);
		
		tv_operator = (TextView)findViewById(R.id.tv_operator);

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		progressDialog = MyProgressDialog.createLoadingDialog(this);

		// 单击scrollview以消除软键盘
		activity_base_scrollview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				IBinder ib = null;
				try {
					// getCurrentFocus() returns null when no view has focus; the resulting
					// exception is caught below and the touch is left unconsumed by returning
					// false.
					ib = getCurrentFocus().getWindowToken();
					if (ib == null){
						return false;
					}
				} catch (Exception e) {
					return false;
				}
				// The boolean result becomes the touch's consumed flag, so when it is true the
				// scroll view does not handle this touch.
				return imm.hideSoftInputFromWindow(ib, 0);
			}
		});

		activity_base_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	
	/**
	 * Takes a color resource id, not a color value; the id is resolved through
	 * getResources().getColor.
	 */
	public void setTitileBackGroundColor(int id){
		activity_base_title.setBackgroundColor(this.getResources().getColor(id));
	}

	/**
	 * 初始化内容布局，在onCreate中调用
	 * @param savedInstanceState 保存的状态
	 */
	protected abstract void initContentView(Bundle savedInstanceState);

	/**
	 * 处理handler信息
	 * @param msg 传递过来的信息
	 */
	protected abstract void userHandleMessage(Message msg);
	
	/**
	 * Sets the title text to black with an alpha built from the hex digits of dy. For dy=128 the
	 * hex is 80, giving #80000000. For dy=5 the single digit is followed by seven zeros, giving
	 * #50000000 and so alpha 0x50. dy=0 gives #00000000, fully transparent. Negative dy, or dy of
	 * 256 or more, has three or more hex digits and keeps the opaque default #ff000000.
	 */
	public void titleChange(int dy){
		String colorstr="#ff000000";
		String dystr = Integer.toHexString(dy);
		if(dystr.length() == 1){
			colorstr = "#"+dystr+"0000000";
		}else if(dystr.length() == 2){
			colorstr = "#"+dystr+"000000";
		}
		activity_base_titlename.setTextColor(Color.parseColor(colorstr));;
	}

	/**
	 * A null text shows as the word null because of the string concatenation; nothing happens if
	 * the layout has no tv_operator view.
	 */
	public void setRightText(String text){
		if(tv_operator != null){
			tv_operator.setText(""+text);
		}
	}
	
	/**
	 * Receives only touches that no child view consumed; on each such ACTION_DOWN the keyboard is
	 * hidden with HIDE_NOT_ALWAYS before normal handling continues.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && this.getCurrentFocus() != null) {
			if (this.getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	protected void onPause() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
		super.onPause();
	}

	
	/**
	 * Routes subclass layouts into the frame's LinearLayout host instead of replacing the whole
	 * window content.
	 */
	@Override
	public void setContentView(int layoutResID) {
		setViewInLine(layoutResID,true);
	}

	/**
	 * true inflates into activity_base_content and hides the ScrollView, for layouts that scroll
	 * themselves; false inflates into the ScrollView and hides the LinearLayout. A hidden host is
	 * never shown again here, so one mode should be chosen per screen, and a ScrollView takes a
	 * single direct child, so the false branch expects a layout with one root.
	 */
	public void setViewInLine(int layoutResID,boolean canScrollBySelf){
		if(canScrollBySelf){
			activity_base_scrollview.setVisibility(View.GONE);
			LayoutInflater inflater = (LayoutInflater) getSystemService(
			Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(layoutResID, activity_base_content);
		}else{
			activity_base_content.setVisibility(View.GONE);
			LayoutInflater inflater = (LayoutInflater) getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(layoutResID, activity_base_scrollview);
		}
	}
	
	public void setBackBtn(boolean visibility){
		if(visibility)
			activity_base_back.setVisibility(View.VISIBLE);
		else
			activity_base_back.setVisibility(View.GONE);
	}
	
	@Override
	public void setTitle(int titleId) {
		activity_base_titlename.setText(titleId);
	}
	
	/**
	 * Hides only the title text; the title bar and back button stay visible.
	 */
	public void hideTitle(){
		activity_base_titlename.setVisibility(View.GONE);
	}
	
	public void setTitle(String titleStr) {
		activity_base_titlename.setText(titleStr);
	}

	/**
	 * Forwards each message received by handler to the subclass's userHandleMessage.
	 */
	private void initHandler() {
		handler.setHandler(new UIHandler.IHandler() {
			@Override
			public void handleMessage(Message msg) {
				LableBaseActivity.this.userHandleMessage(msg);
			}
		});
	}
	
	/**
	 * Builds a new Toast per call from toast_custom_layout, showing tipMsg 80 pixels above the
	 * bottom edge.
	 */
	public void showToastTips(String tipMsg) {
		View layout = LayoutInflater.from(this).inflate(
				R.layout.toast_custom_layout, null);

		TextView title = (TextView) layout.findViewById(R.id.toast_custom_tv);

		title.setText(tipMsg);

		Toast t = new Toast(this);

		t.setGravity(Gravity.BOTTOM, 0, 80);

		t.setView(layout);

		t.setDuration(1000);
		t.show();
	}
	
	/**
	 * Builds a fresh CommonAlertDialog each call; btnArray and listener go together to setBtns,
	 * which decides how labels map to callbacks.
	 */
	public void showDialog(String[] btnArray, String msg, DialogListener listener,boolean showTitle) {
		
		CommonAlertDialog alertDialog = new CommonAlertDialog(LableBaseActivity.this);
		alertDialog.setTextMessage(msg);
		alertDialog.setShowTitle(showTitle);
		alertDialog.setBtns(listener, btnArray);
		alertDialog.show();
	}
	
	/**
	 * Convenience form that shows the dialog title.
	 */
	public void showDialog(String[] btnArray, String msg, DialogListener listener) {
		showDialog(btnArray, msg, listener,true);
	}

	/**
	 * Decodes a raw resource at full size in RGB_565, two bytes per pixel with no alpha, half the
	 * memory of ARGB_8888.
	 */
	public Bitmap readBitMap(Context context, int resId){
		 BitmapFactory.Options opt = new BitmapFactory.Options();
		 opt.inPreferredConfig = Bitmap.Config.RGB_565;
		 opt.inPurgeable = true;
		 opt.inInputShareable = true;
		 InputStream is = context.getResources().openRawResource(resId);
		 Bitmap bitmap = BitmapFactory.decodeStream(is,null,opt);
		 return bitmap;
		}
	
	/**
	 * Returns null for a null or empty path. If the file cannot be opened, the error is printed
	 * and decodeStream is still called with a null stream; an opened stream is closed in finally,
	 * even if decoding throws.
	 */
	public Bitmap readBitMap(String mPath) {
		InputStream is = null;
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(mPath)) {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			File file = new File(mPath);
			try {
				is = new FileInputStream(file);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				bitmap = BitmapFactory.decodeStream(is, null, opt);
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return bitmap;
	}
	
	
	/**
	 * Uses the default not-logged-in message.
	 */
	public boolean checkUserLogin(){
		return checkUserLogin("");
	}
	
	/**
	 * 检查是否登陆，没有登陆提示
	 * @return
	 */
	public boolean checkUserLogin(String msg){
		// Login is judged solely by a non-empty session id from MyUserInfo. When it is missing,
		// the prompt dialog is shown and false is returned at once, without waiting for the user's
		// choice.
		boolean flag=true;
		if(TextUtils.isEmpty(MyUserInfo.getInstance().getUserInfoBean().getSessionId())){
			flag=false;
			String[] btnArray =
					new String[] { getResources().getString(R.string.text_goto_login), getResources().getString(R.string.app_cancel) };
			showDialog(
					btnArray,
					TextUtils.isEmpty(msg)?getResources().getString(R.string.text_no_login):msg,
					new DialogListener() {

						@Override
						public void otherButtonClick(Dialog dialog) {
							dialog.dismiss();
						}

						@Override
						public void okButtonClick(Dialog dialog) {
							dialog.dismiss();
							Intent intent = new Intent(LableBaseActivity.this, LoginActivity.class);
							// Request code 100 lets a subclass's onActivityResult recognise the
							// return from the login screen.
							LableBaseActivity.this.startActivityForResult(intent, 100);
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
	 * 获取当前网络状态
	 * @param context
	 * @return
	 * 0 没有网络，1 wifi网络， 2 移动网络
	 */
	public int getNetworkState(Context context){
		ConnectivityManager mConnMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = mConnMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mMobile = mConnMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		int flag=0;
		// The outer test needs a non-null wifi entry and either network available; inside, mobile
		// is checked last and overrides wifi. With both connected the result is 2, with only wifi
		// connected it is 1, and a null wifi entry gives 0 even when mobile is connected.
		if(mWifi != null && (mWifi.isAvailable() || (mMobile != null && mMobile.isAvailable()))){
			if(mWifi.isConnected()){
				flag=1;
			}
			if(mMobile != null && mMobile.isConnected()){
				flag=2;
			}
		}
		return flag;
	}
	
	/**
	 * Adds 0.5 before truncating to round to the nearest pixel: 3 dip at density 1.5 is 4.5 + 0.5
	 * = 5 px.
	 */
	public  int dip2px(Context context, int dipValue) {
		  float scale = context.getResources().getDisplayMetrics().density;
		  return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * Same rounding in reverse: 5 px at density 1.5 is 3.33 + 0.5, truncated to 3 dip.
	 */
	public int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
}
