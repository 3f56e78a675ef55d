/*
 * A dialog-style screen for picking one of five day options for one of two settings. The intent's
 * "tag" extra chooses the setting: 0 for keep time, 1 for auto-download time. initData marks the
 * button whose tag equals that setting's incoming value. A click stores the clicked tag in that
 * setting and returns both values as the result. About 400 ms after setup, a timer message dims
 * the background, and touching the layout closes the screen.
 */
package com.peltevia.xproject.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.auto.learning.R;
import com.peltevia.xproject.common.FontManager;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint({ "HandlerLeak", "ClickableViewAccessibility" })
public class KeepTimeDialogActivity extends Activity{

	/**可选天数***/
	private RadioButton[] day = new RadioButton[5];
	private RelativeLayout mainlayout;
	
	private int keepTime;
	private int autoDownloadTime;
	
	// Set from the "tag" extra; with the default of -1 no option is marked, and a click returns
	// both values unchanged.
	private int tagFrom;//标识来源
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,                
    		WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
	setContentView(R.layout.activity_keeptimedialog);
	initUI();
	initData();
	//====设置字体====
    FontManager fontManager = FontManager.getInstance(this);
	fontManager.changeFont((ViewGroup)fontManager.getRootView(this), FontManager.typeface);
	//====设置字体====
	}
	
	private void initUI()
	{
		mainlayout = (RelativeLayout)findViewById(R.id.ac_keeptimedialog_main);
		mainlayout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Cleared to fully transparent before finishing; returning false leaves the touch
				// unconsumed.
				mainlayout.setBackgroundColor(Color.parseColor("#00000000"));
				finish();
				return false;
			}
		});
		day[0] = (RadioButton)findViewById(R.id.day1);
		day[1] = (RadioButton)findViewById(R.id.day3);
		day[2] = (RadioButton)findViewById(R.id.day7);
		day[3] = (RadioButton)findViewById(R.id.day14);
		day[4] = (RadioButton)findViewById(R.id.day30);
		// The task cancels itself on its first run, so only one 273 message is posted, after 400
		// ms; the 10 ms period never takes effect.
		new Timer().schedule(new TimerTask() {
			public void run() {
				handler.sendEmptyMessage(273);
				this.cancel();
			};
		}, 400,10);
	}
	
	/**获取数据**/
	private void initData()
	{
		Intent intent = getIntent();
		tagFrom = intent.getIntExtra("tag", -1);
		// Both values default to 14 when the caller does not supply them.
		keepTime = intent.getIntExtra("keepday", 14);
		autoDownloadTime = intent.getIntExtra("autoday", 14);
		for (int i = 0; i < day.length; i++) {
				// Each button's tag must parse as an integer; a non-numeric tag throws
				// NumberFormatException here and in onClick.
				int tag = Integer.parseInt(day[i].getTag().toString());
				switch (tagFrom) {
				case 0:
					if (tag == keepTime) {
						day[i].setChecked(true);
						day[i].setBackgroundColor(getResources().getColor(R.color.liearclick));
					}
					break;
				case 1:
					if (tag == autoDownloadTime) {
						day[i].setChecked(true);
						day[i].setBackgroundColor(getResources().getColor(R.color.liearclick));
					}
					break;
				}
		}
	}
	
	/**选用可选项**/
	public void onClick(View v)
	{
		int tag = Integer.parseInt(v.getTag().toString());
		switch (tagFrom) {
		case 0:
			keepTime = tag;
			break;
		case 1:
			autoDownloadTime = tag;
			break;
		}
		// Both values go back in the result, so the caller gets the unchanged one as well.
		Intent intent = new Intent();
		intent.putExtra("keepTime", keepTime);
		intent.putExtra("autoDownloadTime", autoDownloadTime);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	/**
	 * 弹框出现
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 273:
				// Alpha 0x20 gives a faint black tint behind the dialog.
				mainlayout.setBackgroundColor(Color.parseColor("#20000000"));
				break;
			}
		};
	};
	
}
