/*
 * Lets the user spend V coins either as a reward or on a monthly plan, with the mode read from the
 * stored "msgType" value. onCreate binds the views and then initData adapts the labels and input
 * fields to the mode. In reward mode a text watcher keeps the coin field at months × minimum coin.
 * onClick checks the input and calls payThd, which builds a PayReqBean on a worker thread and
 * passes it, with the handler, to CommonMethod.pay. Results from the worker threads come back as
 * Message codes to the handler on the UI thread.
 */
package com.peltevia.xproject.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.auto.learning.R;
import com.peltevia.xproject.bean.LoginSuccessBean;
import com.peltevia.xproject.bean.PayReqBean;
import com.peltevia.xproject.common.CommonMethod;
import com.peltevia.xproject.common.DialogFartory;
import com.peltevia.xproject.net.HttpHelper;
import com.peltevia.xproject.sharetools.SharePreHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * v币打赏界面
 *
 */
@SuppressLint("HandlerLeak")
public class CharityModel extends Activity {
	private EditText monthNumV;//月数
	private EditText payzbNumV;//打赏v币数
	private TextView minCoinV;//最小投币数
	private TextView titleV;//标题
	private String msgType;	//1打赏，2包月
	/**
	 * Written by the month-field watcher and by onClick on the UI thread, then read by the payment
	 * thread.
	 */
	private int monthNum = 0;//月数
	private int vbNum = 0;//打赏v币数
	private String charityMinCoin;
	/**
	 * Monthly price string; only shown on screen, never sent with the request.
	 */
	private String memberCoin;
	private LoginSuccessBean lsb;
	
	private TextView hint1V;
	private TextView hint2V;
	private TextView hint3V;
	private TextView hint4V;
	
	private static final int GET_CHARITY_SUCCESS = 256;
	private static final int GET_CHARITY_FAIL = 257;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_charitymodel);
		initUI();
		initData();
	}
	
	/**
	 * 初始化参数
	 */
	private void initUI() {
		monthNumV = (EditText) findViewById(R.id.ac_charity_monthnum);
		payzbNumV = (EditText) findViewById(R.id.ac_charity_payzbnum);
		minCoinV = (TextView) findViewById(R.id.ac_charity_mincoinnum);
		titleV = (TextView) findViewById(R.id.ac_charity_title);
		hint1V = (TextView) findViewById(R.id.ac_charity_hint1);
		hint2V = (TextView) findViewById(R.id.ac_charity_hint2);
		hint3V = (TextView) findViewById(R.id.ac_charity_hint3);
		hint4V = (TextView) findViewById(R.id.ac_charity_hint4);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		lsb = SharePreHelper.getDetailLoginInfo(this);
		msgType = CommonMethod.readUserBaseInfo(this, "msgType");
		charityMinCoin = CommonMethod.readUserBaseInfo(this, "charityMinCoin");
		memberCoin = CommonMethod.readUserBaseInfo(this, "memberCoin");
		// Values other than 1 and 2 match no case and leave the inflated layout unchanged.
		switch(Integer.parseInt(msgType)){
		case 1:
			titleV.setText("作品不错吧");
			hint1V.setText("请鼓励");
			hint2V.setText("个月");
			hint3V.setText("V币");
			hint4V.setText("每月最低V币：");
			monthNumV.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Clearing the field keeps the previous monthNum and coin amount.
					if(!monthNumV.getText().toString().equals("")){
						monthNum = Integer.parseInt(monthNumV.getText().toString());
						// Example: charityMinCoin "10" and input "3" give a coin field of "30".
						payzbNumV.setText(""+monthNum*Integer.parseInt(charityMinCoin));
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				
				@Override
				public void afterTextChanged(Editable s) {}
			});
			String format = getResources().getString(R.string.cma_mincoinnum);
			// The format gets the minimum coin as an int and the logged-in user's coin value from
			// lsb.
			String result = String.format(format,Integer.parseInt(charityMinCoin),lsb.getCoin());
			minCoinV.setText(result);
			break;
		case 2:
			titleV.setText("包个月吧");
			hint1V.setText("充值");
			hint2V.setText("个月");
			hint3V.setVisibility(View.GONE);
			// Monthly mode hides the coin input, so only the month count matters there.
			payzbNumV.setVisibility(View.GONE);
			hint4V.setText("价格：");
			minCoinV.setText(memberCoin+"V币/月");
			break;
		}
	}

	/**
	 * 控件响应事件
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ac_charity_cancelbtn://取消
			finish();
			break;
		case R.id.ac_charity_submitbtn://确定
			// An empty month field stops here, before any parsing.
			if(monthNumV.getText().toString().equals("")){
				CommonMethod.makeNotice(this, getString(R.string.pay_mouth_err));
				return;
			}
			// 包月模式没有输入监听，这里从输入框读取月数
			try {
				monthNum = Integer.parseInt(monthNumV.getText().toString());
			} catch (NumberFormatException e) {
				monthNum = 0;
			}
			// Zero, negative and unparseable counts (set to 0 just above) are all rejected.
			if(monthNum<=0){
				CommonMethod.makeNotice(this, "购买包月服务的包月数错误");
				return;
			}
			if(msgType.equals("1")){
				if(payzbNumV.getText().toString().equals("")){
					CommonMethod.makeNotice(this, "打赏V币数小于最小支付金额");
				} else {
					vbNum = Integer.parseInt(payzbNumV.getText().toString());
					// The user may tip more than months × minimum but not less; with minimum 10
					// and 3 months, 25 is rejected and 30 or more is accepted.
					if(vbNum<Integer.parseInt(charityMinCoin)*monthNum){
						CommonMethod.makeNotice(this, "打赏V币数小于最小支付金额");
					} else {
						payThd();
					}
				}
			} else {
				// Monthly mode has no coin check; the month count alone goes to the request.
				payThd();
			}
			break;
		}
	}
	
	private Handler handler = new Handler(){
		// Runs on the UI thread for messages posted by getCharityModel and by the handler passed
		// to CommonMethod.pay.
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 16:
				// On message 16 the control flag is stored as 1 before the screen closes.
				SharePreHelper.setIfCanControl(CharityModel.this, 1);
				finish();
				break;
			case GET_CHARITY_SUCCESS://获取打赏、包月信息成功
				String format = getResources().getString(R.string.cma_mincoinnum);
				String result = String.format(format,charityMinCoin,lsb.getCoin());
				minCoinV.setText(result);
				break;
			case GET_CHARITY_FAIL://获取打赏、包月信息失败
				CommonMethod.makeNotice(CharityModel.this, msg.obj.toString());
				break;
			case 17:
				CommonMethod.makeNotice(CharityModel.this, msg.obj.toString());
				break;
			case 369:
				// The dialog is given this handler and code 4096, which leads to the case below
				// that opens LoginActivity.
				DialogFartory.showDialogSingle(CharityModel.this,getString(R.string.login_time_out),
						handler, 4096);
				break;
			case 4096:
				startActivity(new Intent(CharityModel.this, LoginActivity.class));
				break;
			case 385:
				CommonMethod.makeNotice(CharityModel.this, msg.obj.toString());
				break;
			}
		};
	};
	
	/**
	 * 获取打赏、包月信息
	 */
	private void getCharityModelThd(){
		Thread thd = new Thread(){
			@Override
			public void run() {
				getCharityModel();
			}
		};
		thd.start();
	}
	
	/**
	 * 获取打赏、包月信息
	 */
	private void getCharityModel() {
		int flag = 1;
		String notes = "";
		// Ends in exactly one message to the handler: GET_CHARITY_SUCCESS or GET_CHARITY_FAIL with
		// an error text.
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("userId", SharePreHelper.getUserId(this)+""));
			HttpEntity entity = HttpHelper.getInfoByPost("/update-charity-notify", params, CharityModel.this);
			String strResult = HttpHelper.entity2String(entity);
			JSONObject jObject = new JSONObject(CommonMethod.parseResultJson(strResult));
			int code = jObject.getInt("code");
			if (code == 0) {
				flag = 0;
				// The parsed object is not kept, so this line only sends malformed data to the
				// failure path.
				new JSONObject(CommonMethod.parseDataJson(strResult));
			} else {
				flag = 1;
				notes = jObject.getString("msg");
			}
		} catch (ClientProtocolException e) {
			flag = 1;
			notes = getString(R.string.connect_err_unkonw);
		} catch (IOException e) {
			flag = 1;
			notes = getString(R.string.connect_err_io);
		} catch (Exception e) {
			flag = 1;
			notes = getString(R.string.connect_err_unkonw);
		} finally {
			switch (flag) {
			case 0:
				Message msgSuccess = handler.obtainMessage(GET_CHARITY_SUCCESS);
				handler.sendMessage(msgSuccess);
				break;
			case 1:
				Message msg = handler.obtainMessage(GET_CHARITY_FAIL);
				msg.obj = notes;
				handler.sendMessage(msg);
				break;
			}
		}
	}
	
	/**
	 * 发起支付
	 */
	private void payThd(){
		// Reward: giftNum = months, num = coins entered, type 701. Monthly: giftNum = 0, num =
		// months, type 201.
		Thread payThd = new Thread(){
			@Override
			public void run() {
				PayReqBean prqb = new PayReqBean();
				if (msgType.equals("1")) {
					prqb.setGiftNum(monthNum);
					prqb.setNum(Integer.parseInt(payzbNumV.getText().toString()));
					prqb.setType(701);
				}
				if (msgType.equals("2")) {
					prqb.setGiftNum(0);
					prqb.setNum(monthNum);
					prqb.setType(201);
				}
				prqb.setPlatform(0);
				prqb.setTel("");
				prqb.setUserId((int) SharePreHelper.getUserId(CharityModel.this));
				// Passing the handler lets payment results reach handleMessage on the UI thread.
				CommonMethod.pay(CharityModel.this, handler, prqb);
			}
		};
		payThd.start();
	}
	
}
