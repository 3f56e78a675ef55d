/*
 * Lets the user pick one of five sleep-timer durations and switch sleep mode on or off, keeping
 * both settings through SharePreHelper. The five rows l0–l4 match the stored strings "30", "45",
 * "60", "90" and "120" in that order. The chosen row gets a highlight colour while the others get
 * the default background, and changView shows only that row's marker image. A click saves the
 * row's view tag as the new time. The switch shows the inverse of the stored open status, and both
 * kinds of change can send a broadcast with the wake-up-alarm action.
 */
package com.peltevia.xproject.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.auto.learning.R;
import com.peltevia.xproject.sharetools.SharePreHelper;
import com.auto.learning.widget.SwitchButton;

@SuppressLint("NewApi")
public class MySleepModeActivity extends BaseActivity implements
	View.OnClickListener {
	private SwitchButton switchButton;
	private ImageView img0,img1,img2,img3,img4;
	private LinearLayout l0,l1,l2,l3,l4;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sleep_mode);
		setTitle("睡眠模式");
		initView();
		setAllFont(this);
	}
	private void initView() {
		switchButton = (SwitchButton) findViewById(R.id.activity_favorset_button_sleep_mode);
		l0 = (LinearLayout) findViewById(R.id.l0);
		l1 = (LinearLayout) findViewById(R.id.l1);
		l2 = (LinearLayout) findViewById(R.id.l2);
		l3 = (LinearLayout) findViewById(R.id.l3);
		l4 = (LinearLayout) findViewById(R.id.l4);
		img0 = (ImageView) findViewById(R.id.img0);
		img1 = (ImageView) findViewById(R.id.img1);
		img2 = (ImageView) findViewById(R.id.img2);
		img3 = (ImageView) findViewById(R.id.img3);
		img4 = (ImageView) findViewById(R.id.img4);
		// If the stored value is non-empty but is not one of the five strings, no branch matches,
		// so no row is highlighted and no image is changed.
		String time = SharePreHelper.getSleepModeTime(this);
		if (!TextUtils.isEmpty(time)) {
			if (time.equals("30")) {
				l0.setBackgroundColor(getResources().getColor(R.color.playing_color2));
				l1.setBackground(getResources().getDrawable(R.drawable.bg_linearlayout));
				l2.setBackground(getResources().getDrawable(R.drawable.bg_linearlayout));
				l3.setBackground(getResources().getDrawable(R.drawable.bg_linearlayout));
				l4.setBackground(getResources().getDrawable(R.drawable.bg_linearlayout));
				changView(0);
			} else if (time.equals("45")) {
				l1.setBackgroundColor(getResources().getColor(R.color.playing_color2));
				l0.setBackground(getResources().getDrawable(R.drawable.bg_linearlayout));
				l2.setBackground(getResources().getDrawable(R.drawable.bg_linearlayout));
				l3.setBackground(getResources().getDrawable(R.drawable.bg_linearlayout));
				l4.setBackground(getResources().getDrawable(R.drawable.bg_linearlayout));
				changView(1);
			} else if (time.equals("60")) {
				l2.setBackgroundColor(getResources().getColor(R.color.playing_color2));
				l1.setBackground(getResources().getDrawable(R.drawable.bg_linearlayout));
				l0.setBackground(getResources().getDrawable(R.drawable.bg_linearlayout));
				l3.setBackground(getResources().getDrawable(R.drawable.bg_linearlayout));
				l4.setBackground(getResources().getDrawable(R.drawable.bg_linearlayout));
				changView(2);
			} else if (time.equals("90")) {
				l3.setBackgroundColor(getResources().getColor(R.color.playing_color2));
				l2.setBackground(getResources().getDrawable(R.drawable.bg_linearlayout));
				l1.setBackground(getResources().getDrawable(R.drawable.bg_linearlayout));
				l0.setBackground(getResources().getDrawable(R.drawable.bg_linearlayout));
				l4.setBackground(getResources().getDrawable(R.drawable.bg_linearlayout));
				changView(3);
			} else if (time.equals("120")) {
				l4.setBackgroundColor(getResources().getColor(R.color.playing_color2));
				l2.setBackground(getResources().getDrawable(R.drawable.bg_linearlayout));
				l3.setBackground(getResources().getDrawable(R.drawable.bg_linearlayout));
				l1.setBackground(getResources().getDrawable(R.drawable.bg_linearlayout));
				l0.setBackground(getResources().getDrawable(R.drawable.bg_linearlayout));
				changView(4);
			}
		} else {
			// An empty or null stored time falls back to row 1, the same display as "45". Nothing
			// is saved in this case.
			l1.setBackgroundColor(getResources().getColor(R.color.playing_color2));
			l0.setBackground(getResources().getDrawable(R.drawable.bg_linearlayout));
			l2.setBackground(getResources().getDrawable(R.drawable.bg_linearlayout));
			l3.setBackground(getResources().getDrawable(R.drawable.bg_linearlayout));
			l4.setBackground(getResources().getDrawable(R.drawable.bg_linearlayout));
			changView(1);
		}
		// All five rows share one listener. onClick tells them apart by view id.
		l1.setOnClickListener(this);
		l2.setOnClickListener(this);
		l3.setOnClickListener(this);
		l4.setOnClickListener(this);
		l0.setOnClickListener(this);
		// Checked means the stored status is false. The listener saves !isChecked, so a checked
		// switch stores false and an unchecked one stores true. The listener is attached after
		// this setChecked, so the initial state does not save anything or send a broadcast.
		switchButton.setChecked(!SharePreHelper.getSleepOpenStatus(this));
		switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharePreHelper.saveSleepOpenStatus(MySleepModeActivity.this, !isChecked);
				// The broadcast goes out only when the switch is turned off, which is when the
				// stored open status becomes true.
				if (!isChecked) {
					sendBroadcast(new Intent("android.alarm.xproject.wakeup_alarm"));
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// Runs before the highlight switch and for any view routed here. The view needs a non-null
		// tag, or toString throws. The tag is the string saved as the sleep time, and initView
		// matches it against the five duration strings.
		SharePreHelper.saveSleepModeTime(this, v.getTag().toString());
		// Each case highlights the clicked row and resets the other four, then calls changView
		// with the same index (l0 is 0 through l4 is 4). This mirrors the mapping in initView.
		switch (v.getId()) {
		case R.id.l0:
			l0.setBackgroundColor(getResources().getColor(R.color.playing_color2));
			l1.setBackground(getResources().getDrawable(R.drawable.bg_linearlayout));
			l2.setBackground(getResources().getDrawable(R.drawable.bg_linearlayout));
			l3.setBackground(getResources().getDrawable(R.drawable.bg_linearlayout));
			l4.setBackground(getResources().getDrawable(R.drawable.bg_linearlayout));
			changView(0);
			break;
		case R.id.l1:
			l0.setBackground(getResources().getDrawable(R.drawable.bg_linearlayout));
			l1.setBackgroundColor(getResources().getColor(R.color.playing_color2));
			l2.setBackground(getResources().getDrawable(R.drawable.bg_linearlayout));
			l3.setBackground(getResources().getDrawable(R.drawable.bg_linearlayout));
			l4.setBackground(getResources().getDrawable(R.drawable.bg_linearlayout));
			changView(1);
			break;
		case R.id.l2:
			l0.setBackground(getResources().getDrawable(R.drawable.bg_linearlayout));
			l2.setBackgroundColor(getResources().getColor(R.color.playing_color2));
			l1.setBackground(getResources().getDrawable(R.drawable.bg_linearlayout));
			l3.setBackground(getResources().getDrawable(R.drawable.bg_linearlayout));
			l4.setBackground(getResources().getDrawable(R.drawable.bg_linearlayout));
			changView(2);
			break;
		case R.id.l3:
			l0.setBackground(getResources().getDrawable(R.drawable.bg_linearlayout));
			l3.setBackgroundColor(getResources().getColor(R.color.playing_color2));
			l2.setBackground(getResources().getDrawable(R.drawable.bg_linearlayout));
			l1.setBackground(getResources().getDrawable(R.drawable.bg_linearlayout));
			l4.setBackground(getResources().getDrawable(R.drawable.bg_linearlayout));
			changView(3);
			break;
		case R.id.l4:
			l0.setBackground(getResources().getDrawable(R.drawable.bg_linearlayout));
			l4.setBackgroundColor(getResources().getColor(R.color.playing_color2));
			l2.setBackground(getResources().getDrawable(R.drawable.bg_linearlayout));
			l3.setBackground(getResources().getDrawable(R.drawable.bg_linearlayout));
			l1.setBackground(getResources().getDrawable(R.drawable.bg_linearlayout));
			changView(4);
			break;

		default:
			break;
		}
		// Reads the status just stored by the switch. The broadcast is sent only when it is true,
		// which is when the switch is unchecked, so a new duration leads to a broadcast only in
		// that state.
		if (SharePreHelper.getSleepOpenStatus(this)) {
			sendBroadcast(new Intent("android.alarm.xproject.wakeup_alarm"));
		}
	}
	
	/**
	 * Makes exactly one of img0–img4 visible for an index from 0 to 4 and hides the rest with
	 * GONE. Any other index leaves all five images unchanged.
	 */
	private void changView(int sWitch) {
		switch (sWitch) {
		case 0:
			img0.setVisibility(View.VISIBLE);
			img1.setVisibility(View.GONE);
			img2.setVisibility(View.GONE);
			img3.setVisibility(View.GONE);
			img4.setVisibility(View.GONE);
			break;
		case 1:
			img0.setVisibility(View.GONE);
			img1.setVisibility(View.VISIBLE);
			img2.setVisibility(View.GONE);
			img3.setVisibility(View.GONE);
			img4.setVisibility(View.GONE);
			break;
		case 2:
			img0.setVisibility(View.GONE);
			img1.setVisibility(View.GONE);
			img2.setVisibility(View.VISIBLE);
			img3.setVisibility(View.GONE);
			img4.setVisibility(View.GONE);
			break;
		case 3:
			img0.setVisibility(View.GONE);
			img1.setVisibility(View.GONE);
			img2.setVisibility(View.GONE);
			img3.setVisibility(View.VISIBLE);
			img4.setVisibility(View.GONE);
			break;
		case 4:
			img0.setVisibility(View.GONE);
			img1.setVisibility(View.GONE);
			img2.setVisibility(View.GONE);
			img3.setVisibility(View.GONE);
			img4.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}
	
}
