/*
 * Lets the user pick a number of gift packages and months, shows the coin cost from the stored
 * member price, and starts a purchase. initData loads the coin balance, rate and memberCoin; both
 * text watchers recompute giftNum, monthNum and needPlay from the two fields on every edit.
 * onClick validates those values and opens a two-button dialog whose confirmation comes back to
 * handler under DIALOG_PAY_SURE or DIALOG_REC_SURE. payThd then builds a PayReqBean on a worker
 * thread and hands handler to CommonMethod.pay, so dialog confirmations and payment results share
 * the one handler.
 */
package com.peltevia.xproject.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.auto.learning.R;
import com.peltevia.xproject.bean.LoginSuccessBean;
import com.peltevia.xproject.bean.PayReqBean;
import com.peltevia.xproject.bean.PayResBean;
import com.peltevia.xproject.common.CommonMethod;
import com.peltevia.xproject.common.DialogFartory;
import com.peltevia.xproject.sharetools.SharePreHelper;

/**
 * 购买礼品包界面，参照界面activity_buygiftpackage.xml
 *
 */
@SuppressLint("HandlerLeak")
public class BuyGiftPackageActivity extends BaseActivity {

	private final static int DIALOG_PAY_SURE = 0X100; // 确认支付对话框的消息编码
	private final static int DIALOG_REC_SURE = 0X102; // 确认充值对话框的消息编码

	private EditText giftNumV; // 礼品（包）个数控件
	private EditText monthNumV; // 月份数控件
	private TextView rateV; // 比率控件
	private TextView memberCoinV; // 会员价格控件
	private TextView needPlayV; // 需要价值币控件
	private TextView myZbV; // 我的价值币控件
	/**
	 * Coins per gift per month; it stays 0 until initData runs, and the watchers multiply by it.
	 */
	private int memberCoin; // 会员价格

	private long monthNum; // 月份数
	private long giftNum; // 礼品（包）个数
	/**
	 * Total cost, giftNum * monthNum * memberCoin; for example 2 gifts for 3 months at 10 coins
	 * each gives 60.
	 */
	private long needPlay; // 需要价值币
	private long myZbNum; // 我的价值币

	private int rate; // 比率

	private LoginSuccessBean lsb; // 登录信息Bean

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buygiftpackage);
		setTitle("购买礼品包");

		initUI();
		// initData runs after initUI because it writes into the views initUI looks up.
		initData();
	}

	/**
	 * 初始化UI部件
	 * 
	 * void
	 */
	private void initUI() {

		rateV = (TextView) findViewById(R.id.ac_buygift1_rate);
		giftNumV = (EditText) findViewById(R.id.ac_buygift1_giftnum);
		giftNumV.requestFocus();
		monthNumV = (EditText) findViewById(R.id.ac_buygift1_monthnum);
		memberCoinV = (TextView) findViewById(R.id.ac_buygift1_membercoin);
		needPlayV = (TextView) findViewById(R.id.ac_buygift1_needpay);
		myZbV = (TextView) findViewById(R.id.ac_buygift1_myzbnum);

		// Reads both fields on each change, treating an empty field as 0, so clearing a field
		// shows a total of 0 rather than failing to parse.
		giftNumV.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String tempGift = giftNumV.getText().toString();
				String tempMonth = monthNumV.getText().toString();

				if (tempGift.equals("")) {
					tempGift = "0";
				}
				if (tempMonth.equals("")) {
					tempMonth = "0";
				}
				giftNum = Long.parseLong(tempGift);
				monthNum = Long.parseLong(tempMonth);
				needPlay = giftNum * monthNum * memberCoin;
				needPlayV.setText(needPlay + "个");

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Same computation as the gift watcher, so an edit in either field refreshes the total.
		monthNumV.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String tempGift = giftNumV.getText().toString();
				String tempMonth = monthNumV.getText().toString();

				if (tempGift.equals("")) {
					tempGift = "0";
				}
				if (tempMonth.equals("")) {
					tempMonth = "0";
				}
				giftNum = Long.parseLong(tempGift);
				monthNum = Long.parseLong(tempMonth);
				needPlay = giftNum * monthNum * memberCoin;
				needPlayV.setText(needPlay + "个");

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	/**
	 * 初始化数据
	 * 
	 * void
	 */
	private void initData() {

		lsb = SharePreHelper.getDetailLoginInfo(this);

		// Without stored login info, myZbNum stays 0, so any positive cost leads to the recharge
		// dialog.
		if (lsb != null) {
			myZbNum = lsb.getCoin();
			myZbV.setText(myZbNum + "个");
		}

		rate = Integer.parseInt(CommonMethod.readUserBaseInfo(this,
				"rate"));
		memberCoin = Integer.parseInt(CommonMethod.readUserBaseInfo(this,
				"memberCoin"));

		rateV.setText("1元=" + rate + "V币");
		memberCoinV.setText(memberCoin + "V币/月");

	}

	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ac_buygift1_submit:

			// Checks run in order and each failure returns early; only a request with at least one
			// gift, one month and enough coins reaches the pay confirmation.
			if (giftNum < 1) {
				CommonMethod.makeNotice(this,
						getString(R.string.warn_present_count));
				return;
			} else if (monthNum < 1) {

				CommonMethod.makeNotice(this,
						getString(R.string.warn_mouth_count));
				return;
			} else if (needPlay > myZbNum) {
				DialogFartory.showDialogDouble(BuyGiftPackageActivity.this,
						"提示", getString(R.string.need_pay), handler,
						DIALOG_REC_SURE);
				return;
			}

			DialogFartory.showDialogDouble(BuyGiftPackageActivity.this, "提示",
					getString(R.string.confirm_pay), handler, DIALOG_PAY_SURE);
			break;

		default:
			break;
		}
	}

	/**
	 * 购买礼品/月
	 * 
	 * void
	 */
	private void payThd() {
		// The progress dialog opens before the worker starts and is cancelled by the next message
		// handler receives.
		progressDialog.show();
		new Thread() {
			@Override
			public void run() {

				PayReqBean prqb = new PayReqBean();
				prqb.setGiftNum((int) giftNum);
				prqb.setNum((int) monthNum);
				prqb.setPlatform(0);
				prqb.setTel("");
				prqb.setType(501);
				prqb.setUserId((int) SharePreHelper
						.getUserId(BuyGiftPackageActivity.this));

				// Payment results come back as messages to handler, which handles them below.
				CommonMethod.pay(BuyGiftPackageActivity.this, handler, prqb);
			}
		}.start();

	}


	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			// Every message cancels the progress dialog, including the dialog confirmations.
			if (progressDialog != null) {
				progressDialog.cancel();
			}

			switch (msg.what) {

			case 16:
				// 购买成功
				CommonMethod.makeNotice(BuyGiftPackageActivity.this, "购买成功");
				PayResBean prsb = (PayResBean) msg.obj;
				// The stored balance comes from the server's remaining coins, while the on-screen
				// value below is reduced locally by needPlay.
				SharePreHelper.updateUserCoin(BuyGiftPackageActivity.this,
						prsb.getRestCoin());

				myZbNum -= needPlay;
				myZbV.setText(myZbNum + "个");

				Intent myGiftsIntent = new Intent(BuyGiftPackageActivity.this,
						MyGiftsActivity.class);
				startActivity(myGiftsIntent);
				finish();
				break;
			case DIALOG_PAY_SURE:
				payThd();
				break;

			case DIALOG_REC_SURE:
				Intent intent = new Intent(BuyGiftPackageActivity.this,
						RechargeActivity.class);
				// Passes the full cost as a long extra named vbNum to the recharge screen.
				intent.putExtra("vbNum", needPlay);
				startActivity(intent);
				break;

			case 17:
				CommonMethod.makeNotice(BuyGiftPackageActivity.this,
						msg.obj.toString());
				break;

			case 369:
				// 登录超时
				DialogFartory.showDialogSingle(BuyGiftPackageActivity.this,
						getString(R.string.login_time_out), handler,
						4096);
				break;
			case 4096:
				startActivity(new Intent(BuyGiftPackageActivity.this, LoginActivity.class));
				break;

			case 385:
				CommonMethod.makeNotice(BuyGiftPackageActivity.this,
						msg.obj.toString());
				break;

			default:
				break;

			}
		}
	};

}
