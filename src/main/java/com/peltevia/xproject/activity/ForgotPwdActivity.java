/*
 * Lets the user reset a password by phone number, verification code and a new password entered
 * twice. The code request and the reset request each run on their own thread. Results come back as
 * messages to one shared handler, which updates the UI on the main thread. After a code request
 * succeeds, a countdown thread posts a tick every second. Each tick relabels the code button and
 * keeps it and the phone field disabled, and a final message re-enables both.
 */
package com.peltevia.xproject.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.auto.learning.R;
import com.peltevia.xproject.common.CommonMethod;
import com.peltevia.xproject.net.HttpHelper;
import com.peltevia.xproject.skinnew.SkinShapeInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class ForgotPwdActivity extends BaseActivity{

    /**
     * Codes posted to the handler; they are well clear of 4 and 5, the other two codes the handler
     * switches on.
     */
    private static final int FOUND_SUCCESS = 256;
    private static final int FOUND_FAIL = 257;
    private static final int BEGIN_COUNTDOWN = 258;
    private static final int END_COUNTDOWN = 259;
    
    private EditText phoneNumV;//手机号
    private EditText verCodeV;//验证码
    private Button getVerCodeBtn;//获取验证码
    private EditText newPwdV;//新密码
    private EditText aginNewPwdV;//再次输入密码
    
    private Button ac_forgot_submit;
    
    /**
     * Seconds left before another code can be requested; countDownTime sets it to 59, its thread
     * decrements it, and the handler shows it in the button text.
     */
    private int allTime;//倒计时

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpwd);
        setTitle("找回密码");
        initUI();
    }
    
    private void initUI()
    {
    	phoneNumV = (EditText)findViewById(R.id.ac_forgot_phonenum);
    	verCodeV = (EditText)findViewById(R.id.ac_forgot_vercode);
    	getVerCodeBtn = (Button)findViewById(R.id.ac_forgot_getvercode);
    	newPwdV = (EditText)findViewById(R.id.ac_forgot_newpwd);
    	aginNewPwdV = (EditText)findViewById(R.id.ac_forgot_aginnewpwd);
    	ac_forgot_submit = (Button)findViewById(R.id.ac_forgot_submit);
    }
    
    private void forgetPwdThd()
    {
    	// Accepts 6 to 20 ASCII letters or digits, but not all digits and not all letters:
    	// "abc123" matches, while "123456", "abcdef" and "ab12" do not.
    	String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$";
    	Pattern password = Pattern.compile(regex);
    	if (!CommonMethod.isPhone(phoneNumV.getText().toString())) {
    		CommonMethod.makeNotice(this, "手机格式有误");
		}else {
			if (verCodeV.getText().toString().equals("")) {
				CommonMethod.makeNotice(this, "验证码填写有误");
			}else {
				String txt = newPwdV.getText().toString();
				Matcher matcher = password.matcher(txt);
				if (!matcher.matches()) {
					CommonMethod.makeNotice(this, "密码格式错误");
				}else {
					if (!aginNewPwdV.getText().toString().equals(newPwdV.getText().toString())) {
						CommonMethod.makeNotice(this, "两次输入密码不一致");
					}else {
						// Shown before the thread starts; the handler cancels it when any message
						// arrives.
						progressDialog.show();
						new Thread()
						{
							public void run() {
								forgetPwd();
							};
					    }.start();
					}
				}
			}
		}
    }
    
    /**
     * Runs on a background thread and posts exactly one message to the handler: FOUND_SUCCESS when
     * the server's code is 0, otherwise FOUND_FAIL carrying a message text.
     */
    private void forgetPwd()
    {
    	String err = "";
    	// Starts at 1, so every path that does not reach a server code of 0 reports failure.
    	int isOK = 1;
    	List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tel", phoneNumV.getText().toString()+""));
		params.add(new BasicNameValuePair("telCode", verCodeV.getText().toString()));
		// Taken from the confirmation field, which equals newPwdV once forgetPwdThd's comparison
		// has passed.
		params.add(new BasicNameValuePair("newPwd", aginNewPwdV.getText().toString()));
    	try
    	{
    		HttpEntity entity = HttpHelper.getInfoByPost("/forget-pwd",params, this);
    		String result = HttpHelper.entity2String(entity);
    		JSONObject jObject = new JSONObject(CommonMethod.parseResultJson(result));
			int resultCode = jObject.getInt("code");
			if (resultCode == 0) {
				isOK = 0;
			}else {
				isOK = 1;
				err = jObject.getString("msg");
			}
    	} catch (ClientProtocolException protocolEx) {
            // ClientProtocolException is a subclass of IOException, so it must be caught first to
            // keep its own message.
            isOK = 1;
            err = getString(R.string.connect_err_unkonw);
        } catch (IOException ioEx) {
        	isOK = 1;
            err = getString(R.string.connect_err_io);
        } catch (Exception ex) {
        	isOK = 1;
            err = getString(R.string.connect_err_unkonw);
        } finally
    	{
        	// The result is posted from finally so the handler always hears back, even after an
        	// exception, and the progress dialog is cancelled.
        	switch (isOK) {
        	case 0:
        		Message msga = handler.obtainMessage(FOUND_SUCCESS);
				handler.sendMessage(msga);
        		break;
        	case 1:
        		Message msgb = handler.obtainMessage(FOUND_FAIL);
        		msgb.obj = err;
				handler.sendMessage(msgb);
        		break;
        	}
		}
    }
    
    /**
     * Dispatches by view id; the get-code button requests a code and the submit button starts
     * validation.
     */
    public void onClick(View v)
    {
    	switch (v.getId()) {
		case R.id.ac_forgot_getvercode:
			getVerCode();
			break;

		case R.id.ac_forgot_submit:
			forgetPwdThd();
			break;
		}
    }
    
    /**
     * 获取验证码
     */
    private void getVerCode()
    {
    	if (!CommonMethod.isPhone(phoneNumV.getText().toString())) {
    		CommonMethod.makeNotice(this, "手机格式有误");
		}
    	else {
			// Disabled before the request so a second request cannot start; handler case 5 or
			// END_COUNTDOWN enables them again.
			phoneNumV.setEnabled(false);
			getVerCodeBtn.setEnabled(false);
    		new Thread() {
    			public void run()
    			{
    				CommonMethod.getVerCode(ForgotPwdActivity.this, "2",phoneNumV.getText().toString(), handler);
    			};
		      }.start();
		}
    }
    
    @SuppressLint("NewApi")
	@Override
    protected void onResume() {
    	super.onResume();
    	getVerCodeBtn.setBackground(SkinShapeInfo.getButtonBackgroupColor(this));
    	ac_forgot_submit.setBackground(SkinShapeInfo.getButtonBackgroupColor(this));
    }
    
    /**
     * 返回结果监听
     */
    private Handler handler = new Handler()
  	{
  		@SuppressLint("NewApi")
        public void handleMessage(Message msg)
  		{
  			// Any message cancels the dialog, including every countdown tick.
  			if(progressDialog != null)
  			{
  				progressDialog.cancel();
  			}
  			switch (msg.what) {
  			// Code 4 starts the 60-second wait before another code can be requested.
  			case 4:
  				countDownTime();
  				break;
  			// Code 5 re-enables the inputs and shows the text carried in msg.obj.
  			case 5:
  				phoneNumV.setEnabled(true);
    			getVerCodeBtn.setEnabled(true);
  				CommonMethod.makeNotice(ForgotPwdActivity.this, msg.obj.toString());
  				break;
  			case FOUND_SUCCESS:
  			  	CommonMethod.makeNotice(ForgotPwdActivity.this, "找回密码成功，请牢记密码");
  			    finish();
  				break;
  			case FOUND_FAIL:
  			    CommonMethod.makeNotice(ForgotPwdActivity.this, msg.obj.toString());
  				break;
  			case BEGIN_COUNTDOWN:
  				phoneNumV.setEnabled(false);
    			getVerCodeBtn.setEnabled(false);
    			// The grey background is replaced by the skin background at END_COUNTDOWN, as
    			// onResume also does.
    			getVerCodeBtn.setBackgroundResource(R.drawable.pressed_hui);
  				getVerCodeBtn.setText("重新获取"+allTime+"s");
  				break;
  			case END_COUNTDOWN:
  				phoneNumV.setEnabled(true);
    			getVerCodeBtn.setEnabled(true);
    			getVerCodeBtn.setBackground(SkinShapeInfo.getButtonBackgroupColor(ForgotPwdActivity.this));
    			getVerCodeBtn.setText("获取验证码");
  				break;
  			}
  		};
  	};
  	
  	/**
  	 * 倒计时
  	 */
  	private void countDownTime()
  	{
  		// With 59, the loop posts ticks showing 59 down to 0, which is 60 ticks about one second
  		// apart, and then posts END_COUNTDOWN.
  		allTime =  59;
		new Thread(){
			public void run() {
				try {
					while (allTime>=0) {
						handler.sendEmptyMessage(BEGIN_COUNTDOWN);
						sleep(1000);
						allTime--;
					}
					// Skipped if the sleep is interrupted, which leaves the button disabled.
					handler.sendEmptyMessage(END_COUNTDOWN);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
			};
		}.start();
  	}

}
