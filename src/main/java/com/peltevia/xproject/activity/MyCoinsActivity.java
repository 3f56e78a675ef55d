/*
 * Coins screen that shows the balance stored in the saved login info and opens recharge, monthly
 * service, gift package, rewards and bill screens. On creation it runs CommonMethod.getMyCoin on a
 * background thread with this screen's handler, and the handler redraws the balance or shows a
 * notice. One shared listener sends all five entries to their screens by view id.
 */
package com.peltevia.xproject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.peltevia.xproject.common.CommonMethod;
import com.peltevia.xproject.sharetools.SharePreHelper;

/**
 * 我的币页面
 */
public class MyCoinsActivity extends BaseActivity{
	
	private LinearLayout recharge, monthlyService, giftPackage, myRewards, billDetails;
	private MyListener listener;
	private TextView myCoinNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycoins);
		setTitle(R.string.fg_me_mycoins);
		listener = new MyListener();
		recharge = (LinearLayout) findViewById(R.id.activity_mycoins_recharge);
		recharge.setOnClickListener(listener);
		monthlyService = (LinearLayout) findViewById(R.id.activity_mycoins_month);
		monthlyService.setOnClickListener(listener);
		giftPackage = (LinearLayout) findViewById(R.id.activity_mycoins_giftpk);
		giftPackage.setOnClickListener(listener);
		myRewards = (LinearLayout) findViewById(R.id.activity_mycoins_myrewards);
		myRewards.setOnClickListener(listener);
		billDetails = (LinearLayout) findViewById(R.id.activity_mycoins_billdetails);
		billDetails.setOnClickListener(listener);
		myCoinNum = (TextView)findViewById(R.id.activity_mycoins_num);
		getMyCoinThd();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Rereads the stored balance each time the screen is shown, so it reflects changes made
		// while another screen was on top.
		myCoinNum.setText(""+SharePreHelper.getDetailLoginInfo(this).getCoin());
	}
	
	/**
	 * Case 32 reads the balance again from stored login info instead of from the message. Case 33
	 * shows msg.obj as a notice text.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 32:
				myCoinNum.setText(""+SharePreHelper.getDetailLoginInfo(MyCoinsActivity.this).getCoin());
				break;
			case 33:
				CommonMethod.makeNotice(MyCoinsActivity.this, msg.obj.toString());
				break;

			default:
				break;
			}
		};
	};
	
	/**
	 * Runs getMyCoin off the main thread and passes the main-thread handler, through which results
	 * can reach the views.
	 */
	private void getMyCoinThd(){
		new Thread(){
			public void run() {
				CommonMethod.getMyCoin(MyCoinsActivity.this, handler);
			};
		}.start();
	}
	
	
	/**
	 * A view whose id matches none of the five entries falls to default and does nothing.
	 */
	class MyListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.activity_mycoins_recharge:
				Intent intent = new Intent(MyCoinsActivity.this, RechargeActivity.class);
				startActivity(intent);
				break;
			case R.id.activity_mycoins_month:
				Intent intent2 = new Intent(MyCoinsActivity.this, MonthlyServiceActivity.class);
				startActivity(intent2);
				break;
			case R.id.activity_mycoins_giftpk:
				Intent intent3 = new Intent(MyCoinsActivity.this, BuyGiftPackageActivity.class);
				startActivity(intent3);
				break;
			case R.id.activity_mycoins_myrewards:
				Intent intent4 = new Intent(MyCoinsActivity.this, MyRewardsActivity.class);
				startActivity(intent4);
				break;
			case R.id.activity_mycoins_billdetails:
				Intent intent5 = new Intent(MyCoinsActivity.this, BillDetailsActivity.class);
				startActivity(intent5);
				break;

			default:
				break;
			}
		}
		
	}


}
