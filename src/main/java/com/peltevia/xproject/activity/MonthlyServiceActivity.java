/*
 * Lets the user buy a number of months of membership with V coins. initData reads the coin
 * balance, the exchange rate and the monthly price from stored user info. A text watcher
 * recomputes the total on every edit of the month count. onClick validates the input and, through
 * dialogs that answer on the handler, either starts payThd on a worker thread or opens the
 * recharge page. The payment result returns to the handler, which saves the new balance and closes
 * the screen.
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
 * The anonymous handler holds the activity, hence the suppressed lint warning.
 */
@SuppressLint("HandlerLeak") 
public class MonthlyServiceActivity extends BaseActivity {
	private EditText monthNumV;
	private TextView zbPayV,zbSurplusV,rateV,memberCoinV;
	private PayResBean prsb;
	/**
	 * Equals monthNum × memberCoin and is kept current by the watcher. It is used for the balance
	 * check and as the recharge amount.
	 */
	private long needPayNum;
	private long monthNum;//月数
	private int rate;//1元兑换的V币数
	private LoginSuccessBean lsb;
	private int memberCoin;//每月所需V币数
	/**
	 * Stays 0 when no login info is stored, so any positive total leads to the recharge dialog.
	 */
	private long zbNum;
	private static final int DIALOG_PAY_SURE =0x100;
	/**
	 * 0x102, kept apart from the plain codes 16, 17, 369, 385 and 4096 on this handler.
	 */
	private static final int DIALOG_REC_SURE =DIALOG_PAY_SURE+2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_monthlyservice);
		setTitle("购买包月服务");
		initUI();
		initData();
	}
	private void initUI() {
		monthNumV=(EditText) findViewById(R.id.ac_month1_monthnum);
		zbPayV=(TextView) findViewById(R.id.ac_month1_payzb);
		zbSurplusV=(TextView) findViewById(R.id.ac_month1_surpluszb);
		rateV=(TextView) findViewById(R.id.ac_month1_rate);
		memberCoinV=(TextView) findViewById(R.id.ac_month1_membercoin);
		monthNumV.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// An empty field counts as 0 months, so clearing it resets the total. For example,
				// 3 months at 30 coins a month shows "90个".
				String temp=monthNumV.getText().toString();
				if(temp.equals(""))
					temp="0";
				monthNum=Long.parseLong(temp);
				needPayNum=monthNum*memberCoin;
				zbPayV.setText(needPayNum+"个");
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	private void initData() {
		lsb=SharePreHelper.getDetailLoginInfo(this);
		if(lsb!=null){
			zbNum=lsb.getCoin();
			zbSurplusV.setText(zbNum+"个");
		}
		// The rate is only displayed; memberCoin drives the total.
		rate=Integer.parseInt(CommonMethod.readUserBaseInfo(this, "rate"));
		memberCoin=Integer.parseInt(CommonMethod.readUserBaseInfo(this, "memberCoin"));
		rateV.setText("1元="+rate+"V币");
		memberCoinV.setText(memberCoin+"V币/月");
	}
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(progressDialog!=null){
				progressDialog.cancel();
			}
			switch(msg.what){
			case 369://登录过期
				// Here code 4096 is the relogin dialog's answer and opens the login page.
				DialogFartory.showDialogSingle(MonthlyServiceActivity.this, "登录已过期,请重新登录", handler, 4096);
				break;
			case 4096:
				startActivity(new Intent(MonthlyServiceActivity.this, LoginActivity.class));
				break;
			case 16://购买成功
				CommonMethod.makeNotice(MonthlyServiceActivity.this, "购买成功");
				prsb = ((PayResBean)msg.obj);
				// The new balance is saved to preferences and shown before the activity finishes.
				SharePreHelper.updateUserCoin(MonthlyServiceActivity.this, prsb.getRestCoin());
				zbNum=prsb.getRestCoin();
				zbSurplusV.setText(zbNum + "个");
				finish();
				break;
			case 17:
				CommonMethod.makeNotice(MonthlyServiceActivity.this, msg.obj.toString());
				break;
			case 385:
				CommonMethod.makeNotice(MonthlyServiceActivity.this, msg.obj.toString());
				break;
			case DIALOG_PAY_SURE:
				payThd();
				break;
			case DIALOG_REC_SURE:
				Intent intent=new Intent(MonthlyServiceActivity.this,RechargeActivity.class);
				intent.putExtra("vbNum", needPayNum);
				startActivity(intent);
				break;
			}
		}
	};
	public void onClick(View v){
		switch(v.getId()){
		case R.id.ac_month1_submit:
			// Fewer than 1 month is rejected, a balance below the total asks to recharge, and
			// otherwise payment is confirmed. For example, a balance of 60 against a total of 90
			// offers a recharge of 90.
			if(monthNum<1)
				CommonMethod.makeNotice(this, "包月数不能小于1");
			else if(zbNum<needPayNum){
				DialogFartory.showDialogDouble(this, "提示", "是否充值?", handler, DIALOG_REC_SURE);
			}else
				DialogFartory.showDialogDouble(this, "提示", "是否确认支付?", handler, DIALOG_PAY_SURE);
			break;
		}
	}
	private void payThd() {
		progressDialog.show();
		new Thread(){
			public void run(){
				PayReqBean prqb=new PayReqBean();
				prqb.setGiftNum(0);
				// The month count is cast to int for the request, sent with type 201.
				prqb.setNum((int)monthNum);
				prqb.setPlatform(0);
				prqb.setTel("");
				prqb.setType(201);
				prqb.setUserId((int) SharePreHelper.getUserId(MonthlyServiceActivity.this));
				CommonMethod.pay(MonthlyServiceActivity.this,handler,prqb);
			}
		}.start();
	}
}
