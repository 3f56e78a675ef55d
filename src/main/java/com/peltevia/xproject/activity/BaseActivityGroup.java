/*
 * A FragmentActivity that carries the same base frame as BaseActivity, for screens that host
 * fragments. onCreate installs the base layout, binds its views, wires the back button to finish
 * and sets up keyboard hiding on touch. Unlike BaseActivity, it applies no fonts or theme.
 * Subclass layouts go in through setContentView or setViewInLine, and the loading dialog made in
 * onCreate is cancelled on pause.
 */
package com.peltevia.xproject.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.view.MyProgressDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

@SuppressLint("ClickableViewAccessibility")
public class BaseActivityGroup extends FragmentActivity {
	protected LinearLayout backBtn;
	protected ScrollView scrollview;
	protected LinearLayout contentLayout;
	protected TextView tv;
	protected LinearLayout baseMore;
	protected TextView rightMore;
	protected LinearLayout netErrHint;
	protected Button retryBtn;
	protected PtrClassicFrameLayout ptrFrame;
	protected InputMethodManager imm;
	protected MyProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before any content is added, since the window refuses feature requests afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Calls super to skip the override below, which needs scrollview and contentLayout to be
		// bound already.
		super.setContentView(R.layout.activity_base);
		backBtn = (LinearLayout) findViewById(R.id.activity_base_back);
		scrollview = (ScrollView) findViewById(R.id.activity_base_scrollview);
		// Hides the keyboard on a touch of the scroll area. A null focus throws inside the try and
		// returns false, so scrolling still proceeds.
		scrollview.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean isHide = false;
				IBinder ib;
				try {
					ib = BaseActivityGroup.this.getCurrentFocus().getWindowToken();
					if (ib == null) {
						return isHide;
					}
				} catch (Exception e) {
					return isHide;
				}
				isHide = BaseActivityGroup.this.imm.hideSoftInputFromWindow(ib, 0);
				return isHide;
			}
		});

		contentLayout = (LinearLayout) findViewById(R.id.activity_base_content);
		tv = (TextView) findViewById(R.id.activity_base_titlename);
		baseMore = (LinearLayout) findViewById(R.id.activity_base_more);
		rightMore = (TextView) findViewById(R.id.activity_base_rightmore);
		netErrHint = (LinearLayout) findViewById(R.id.ac_base_neterrhint);
		retryBtn = (Button) findViewById(R.id.ac_base_retry);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// One dialog per activity, cancelled in onPause.
		progressDialog = MyProgressDialog.createLoadingDialog(BaseActivityGroup.this);

		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/**
	 * A down touch that no child consumed hides the keyboard with HIDE_NOT_ALWAYS, then normal
	 * handling continues.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			System.out.println("down");
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Adds the layout as the scroll area's only child and hides contentLayout; a second call would
	 * give the ScrollView more than the single child it accepts.
	 */
	@Override
	public void setContentView(int layoutResID) {
		contentLayout.setVisibility(View.GONE);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(layoutResID, scrollview);
	}

	/**
	 * Places a non-scrolling layout in contentLayout and hides the scroll area; it is the
	 * counterpart to setContentView.
	 */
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

	/**
	 * Both overloads reveal the right-hand area and then set its text, from a string resource or
	 * from a plain string.
	 */
	public void setMoreBtn(int resid) {
		baseMore.setVisibility(View.VISIBLE);
		rightMore.setText(resid);
	}

	public void setMoreBtn(String restr) {
		baseMore.setVisibility(View.VISIBLE);
		rightMore.setText(restr);
	}

	/**
	 * The window title is turned off, so both setTitle forms write to the title text view.
	 */
	@Override
	public void setTitle(int resid) {
		tv.setText(resid);
	}

	public void setTitle(String tvstr) {
		tv.setText(tvstr);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (progressDialog != null) {
			progressDialog.cancel();
		}
	}
}
