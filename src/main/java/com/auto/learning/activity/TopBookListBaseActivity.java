/*
 * Base screen that places a subclass layout inside a shared shell with a title bar, back button,
 * right-side play button, network-error hint and loading dialog. onCreate inflates the shell
 * first. setContentView or setViewInLine then puts the subclass layout inside the scroll view or
 * the plain content layout and hides the other one. The play button opens PlayActivity for the
 * current play list. When that list is empty, it looks up the book saved for continued playback,
 * and the handler opens PlayActivity and starts playback after a delay. Touches on the scroll view
 * or the window hide the soft keyboard.
 */
package com.auto.learning.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.activity.newversion.PlayActivity;
import com.auto.learning.bean.BookBean;
import com.auto.learning.net.Cache;
import com.auto.learning.service.MusicPlayManager;
import com.auto.learning.view.MyProgressDialog;
import com.auto.learning.utils.SharedPreferencesUtils;

import java.util.ArrayList;

@SuppressLint("ClickableViewAccessibility")
public class TopBookListBaseActivity extends FragmentActivity {
	protected LinearLayout activity_base_title, backBtn, baseMore, netErrHint;
	protected LinearLayout contentLayout;
	protected ScrollView scrollview;
	protected Button retryBtn;

	public TextView tv, activity_base_mouth;
	protected ImageView rightMore;

	protected MyProgressDialog progressDialog;

	protected InputMethodManager imm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FEATURE_NO_TITLE has to be requested before any content view is set, or the framework
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager
				.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Calls the superclass version because the override below uses contentLayout and
		// scrollview, which are still null at this point.
		super.setContentView(R.layout.activity_base_top);

		activity_base_title = (LinearLayout) findViewById(R.id.activity_base_title);
		// 返回模块
		backBtn = (LinearLayout) findViewById(R.id.activity_base_back);

		scrollview = (ScrollView) findViewById(R.id.activity_base_scrollview);
		scrollview.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// If nothing has focus, getCurrentFocus() throws a NullPointerException, which is
				// caught, and the touch is left unconsumed.
				IBinder ib = null;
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

		contentLayout = (LinearLayout) findViewById(R.id.activity_base_content);
		tv = (TextView) findViewById(R.id.activity_base_titlename);

		activity_base_mouth = (TextView) findViewById(R.id.activity_base_mouth);

		baseMore = (LinearLayout) findViewById(R.id.activity_base_more);
		rightMore = (ImageView) findViewById(R.id.main_image_play);

		rightMore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MusicPlayManager m_musicPlayManager = MusicPlayManager.getInstance(TopBookListBaseActivity.this);

				if (m_musicPlayManager.getPlayList() != null && m_musicPlayManager.getPlayList().size() > 0) {

					Intent intent = new Intent(TopBookListBaseActivity.this, PlayActivity.class);

					// needBuy defaults to 1, and the last play-list entry whose id matches the
					// playing book wins; for ids [5, 7, 5] with 5 playing, the third entry's value
					// is used.
					intent.putExtra("bookId", m_musicPlayManager.isPlayingBookId()[0]);
					intent.putExtra("faceImg", m_musicPlayManager.getFaceImage());
					intent.putExtra("canRead", m_musicPlayManager.getCanRead());
					int needBuy = 1;
					for (int i = 0; i < m_musicPlayManager.getPlayList().size(); i++) {
						if (m_musicPlayManager.isPlayingBookId()[0] == m_musicPlayManager.getPlayList().get(i)
								.getBookId()) {
							needBuy = m_musicPlayManager.getPlayList().get(i).getNeedBuy();
						}
					}
					intent.putExtra("needBuy", needBuy);
					startActivity(intent);
				} else {
					// The preference defaults to true and the saved book id to 0; 0 means nothing
					// was saved, so no lookup is made.
					boolean con = (boolean) SharedPreferencesUtils.getParam(TopBookListBaseActivity.this,
							"continue_play_before", true);

					if (con) {
						int bId = (Integer) SharedPreferencesUtils.getParam(TopBookListBaseActivity.this,
								"continuePlay_bookId", 0);
						if (bId != 0)
							Cache.getBookBeanById(TopBookListBaseActivity.this, bId, handler);
					}
				}

			}
		});

		// Chosen once at creation from the player's current state; both hooks do nothing here
		// unless a subclass overrides them.
		if (MusicPlayManager.getInstance(this).isPlaying()) {
			animPlaying();
		} else {
			animPlayed();
		}

		netErrHint = (LinearLayout) findViewById(R.id.ac_base_neterrhint);
		retryBtn = (Button) findViewById(R.id.ac_base_retry);

		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		progressDialog = MyProgressDialog.createLoadingDialog(TopBookListBaseActivity.this);

		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void animPlaying() {
	}

	public void animPlayed() {
	}

	// 隐藏头
	public void hideTitle() {
		activity_base_title.setVisibility(View.GONE);
	}

	// 隐藏右侧按钮
	public void hideRight() {
		rightMore.setVisibility(View.GONE);
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				System.out.println("down");
				if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
				break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflating into the ScrollView requires the layout to have a single root, since a
		// ScrollView accepts only one direct child.
		contentLayout.setVisibility(View.GONE);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(layoutResID, scrollview);
	}

	public void setViewInLine(int layoutResID) {
		scrollview.setVisibility(View.GONE);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(layoutResID, contentLayout);
	}

	public void setBackBtn(boolean flag) {
		if (flag) {
			backBtn.setVisibility(View.VISIBLE);
		} else {
			backBtn.setVisibility(View.GONE);
		}
	}

	// 强制更改Title
	@Override
	public void setTitle(int resid) {
		this.tv.setText(resid);
	}

	public void setTitle(String title) {
		this.tv.setText(title);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cancelling here stops the loading dialog from outliving the visible activity.
		if (progressDialog != null) {
			progressDialog.cancel();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Handles the BookBean that Cache.getBookBeanById delivers. PlayActivity opens at
				// once, and the one-book play list starts 1500 ms later. A null or empty face
				// image is passed as "".
				case -1:
					final BookBean bean = (BookBean) msg.obj;
					if (bean != null) {
						TopBookListBaseActivity.this.handler.postDelayed(new Runnable() {

							@Override
							public void run() {

								ArrayList<BookBean> m_list = new ArrayList<>();
								m_list.add(bean);
								MusicPlayManager.getInstance(TopBookListBaseActivity.this).setPlayList(m_list)
										.setBookId(bean
												.getBookId()).setContinuePlayPause(true).play();
							}
						}, 1500);

						Intent intent = new Intent(TopBookListBaseActivity.this, PlayActivity.class);
						intent.putExtra("canRead", bean.getCanRead());
						intent.putExtra("bookId", bean.getBookId());
						intent.putExtra("needBuy", bean.getNeedBuy());
						intent.putExtra("faceImg", TextUtils.isEmpty(bean.getFaceImg()) ? "" : bean.getFaceImg());

						startActivity(intent);
					}

					break;

			}
		}
	};

}
