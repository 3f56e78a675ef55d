/*
 * Lets the logged-in user buy V coins. It shows the saved coin balance and the coin-per-yuan rate,
 * pre-fills the amount still needed to reach the intent's vbNum, and recomputes the yuan price as
 * the user types. A payment button parses the amount and shows the inherited progressDialog. It
 * then starts a background thread that builds a PayReqBean and calls CommonMethod.pay. Results
 * come back as messages to the main-thread handler, which cancels the dialog and dispatches on
 * msg.what.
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
import com.auto.learning.pay.alipay.AliPay;
import com.peltevia.xproject.bean.LoginSuccessBean;
import com.peltevia.xproject.bean.PayReqBean;
import com.peltevia.xproject.bean.PayResBean;
import com.peltevia.xproject.common.CommonMethod;
import com.peltevia.xproject.common.DialogFartory;
import com.peltevia.xproject.sharetools.SharePreHelper;
import com.auto.learning.pay.wechatpay.WechatPayCommon;

/**
 * The suppressed warning is for the anonymous Handler subclass, which holds an implicit reference
 * to this activity.
 */
@SuppressLint("HandlerLeak")
public class RechargeActivity extends BaseActivity {
	private TextView zbNumV,rateV;
	private EditText addZbV;
	private TextView price;
	/**
	 * Coins per yuan, read in initData; both initData and the text watcher divide by it.
	 */
	private int rate;
	private LoginSuccessBean lsb;
	/**
	 * Created during field initialisation on the main thread, so it binds to the main looper and
	 * may touch views.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg){
			// Every message cancels the dialog first, so any reply dismisses the spinner shown in
			// payThd.
			if(progressDialog!=null){
				progressDialog.cancel();
			}
			switch(msg.what){
			case 32:
				// coin balance refreshed
				lsb=SharePreHelper.getDetailLoginInfo(RechargeActivity.this);
				zbNumV.setText(lsb.getCoin()+"");
				break;
			case 369:
				// login expired
				DialogFartory.showDialogSingle(RechargeActivity.this, "登录已过期,请重新登录", handler, 4096);
				break;
			case 4096:
				startActivity(new Intent(RechargeActivity.this, LoginActivity.class));
				break;
			// These notice cases all require msg.obj to be non-null.
			case 33:
				CommonMethod.makeNotice(RechargeActivity.this, msg.obj.toString());
				break;
			case 17:
				CommonMethod.makeNotice(RechargeActivity.this, msg.obj.toString());
				break;
			case 385:
				CommonMethod.makeNotice(RechargeActivity.this, msg.obj.toString());
				break;
			case 16:
				// pay data received; arg1 is the platform (1 = Alipay, 2 = WeChat)
				PayResBean prsb=(PayResBean)msg.obj;
				if(msg.arg1==1){
					new AliPay(RechargeActivity.this, prsb.getPayData());
				}else if(msg.arg1==2){
					new WechatPayCommon(RechargeActivity.this, 0).payByWeixin(prsb.getPayData());
				}
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		setTitle("充值V币");
		// initUI must run first, because initData writes into the views it looks up.
		initUI();
		initData();
	}
	
	private void initUI(){
		zbNumV=(TextView)findViewById(R.id.ac_recharge_zbnum);
		addZbV=(EditText)findViewById(R.id.ac_recharge_addzb);
		price=(TextView)findViewById(R.id.ac_recharge_price);
		rateV=(TextView)findViewById(R.id.ac_recharge_rate);
		addZbV.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// An empty field counts as 0. Example: with rate 10, typing "25" gives 25 / 10 =
				// 2.5 and shows "2.5元".
				String number=addZbV.getText().toString();
				if(number.equals("")){
					number="0";
				}
				float money=Float.parseFloat(number)/rate;
				money=CommonMethod.keepTwoDecimalPlaces(money+"");
				price.setText(money+"元");
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	
	private void initData(){
		lsb=SharePreHelper.getDetailLoginInfo(this);
		zbNumV.setText(lsb.getCoin()+"");
		// rate is set before addZbV.setText below, because setText fires the TextWatcher, which
		// divides by rate.
		rate=Integer.parseInt(CommonMethod.readUserBaseInfo(this, "rate"));
		rateV.setText("1元="+rate+"V币");
		// Coins still missing, clamped to 0. Example: vbNum 150 and a balance of 100 give 50,
		// which at rate 10 is 5.0元; with no extra the default 0 goes negative and becomes 0.
		long vbNum=this.getIntent().getLongExtra("vbNum",0)-lsb.getCoin();
		addZbV.setText(((vbNum<0)?0:vbNum)+"");
		vbNum=(vbNum>=0)?vbNum:0;
		float money=(float)vbNum/rate;
		money=CommonMethod.keepTwoDecimalPlaces(money+"");
		price.setText(money+"元");
	}
	
	public void onClick(View v){
		switch(v.getId()){
			case R.id.ac_recharge_weixinpay:
				payThd(2);
				break;
			case R.id.ac_recharge_alipay:
				payThd(1);
				break;
		}
	}
	
	/**
	 * The amount is parsed on the UI thread; empty, non-numeric or out-of-int-range input returns
	 * silently, before any dialog is shown.
	 */
	private void payThd(final int platfrom){
		final int num;
		try{
			num=Integer.parseInt(addZbV.getText().toString());
		}catch(NumberFormatException e){
			return;
		}
		progressDialog.show();
		new Thread(){
			public void run(){
				PayReqBean prqb=new PayReqBean();
				prqb.setGiftNum(0);
				prqb.setNum(num);
				prqb.setPlatform(platfrom);
				prqb.setTel("");
				prqb.setType(101);
				// The stored user id is a long and is narrowed to int for the request.
				prqb.setUserId((int)SharePreHelper.getUserId(RechargeActivity.this));
				CommonMethod.pay(RechargeActivity.this, handler, prqb);
			}
		}.start();
	}
	
	/**
	 * Runs the balance query off the main thread, and the result arrives through the same handler.
	 */
	public void getMyCoinThd(){
		new Thread(){
			public void run(){
				CommonMethod.getMyCoin(RechargeActivity.this,handler);
			}
		}.start();
	}
}
