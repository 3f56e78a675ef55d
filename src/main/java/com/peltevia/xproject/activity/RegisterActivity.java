/*
 * Collects registration fields, checks them on the main thread, and sends the request through
 * CommonMethod on a worker thread that reports back through handler. Getting a verification code
 * follows the same path: getVerCode disables the phone field and button, a worker calls
 * CommonMethod.getVerCode, and the handler either re-enables them or starts countDownTime. The
 * countdown thread then drives the button label through handler messages until END_COUNTDOWN
 * restores it. The birthday button opens a date picker whose choice becomes the button text, which
 * register submits as the birthday.
 */
package com.peltevia.xproject.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.auto.learning.R;
import com.peltevia.xproject.bean.RegisterSubmitBean;
import com.peltevia.xproject.common.CommonMethod;
import com.peltevia.xproject.skinnew.SkinShapeInfo;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Pattern;

@SuppressLint("HandlerLeak") public class RegisterActivity extends BaseActivity {

	/**
	 * Today's date, refreshed in onCreateDialog each time a picker is built and used as its
	 * starting date; month stays zero-based as Calendar returns it.
	 */
	private int year;
	private int month;
	private int day;
	
	/**
	 * Handler codes for the countdown, kept apart from the codes 0, 1, 4 and 5 that the same
	 * handler treats as request results.
	 */
	private static final int BEGIN_COUNTDOWN=0x00000100;
	private static final int  END_COUNTDOWN=0x00000101;
	
	private RegisterSubmitBean rsb;
	
	// UI
	private Button ac_reg_submit;//提交注册 
	private EditText accoutnEt;//账号
	private EditText passwordAginEt;//确认密码
	private EditText passwordEt;//密码
	private EditText phoneNumEt;//手机号
	private EditText verCodeEt;//验证码
	private EditText userNameEt;//姓名
	private EditText recommendCodeEt;//推荐码
	private Button birthDay;//出生日期
	private Button getVerCodeBtn; //获取验证码
	/**
	 * Stays 0 until a sex option is clicked; onClick sets 1 for the man view and 2 for the woman
	 * view.
	 */
	private int sexTag = 0;//性别
	/**
	 * Seconds left on the verification-code countdown, written by the countdown thread and read by
	 * the handler for the button label.
	 */
	private int allTime;//倒计时时间
	
	private TextView tv01;
	private TextView tv02;
	private TextView tv03;
	private TextView tv04;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		this.setTitle("用户注册");
		initUI();
		initData();
	}
	
	private void initUI()
	{
		tv01=(TextView)findViewById(R.id.ac_reg_tv01);
		setTextColor(tv01);
		tv02=(TextView)findViewById(R.id.ac_reg_tv02);
		setTextColor(tv02);
		tv03=(TextView)findViewById(R.id.ac_reg_tv03);
		setTextColor(tv03);
		tv04=(TextView)findViewById(R.id.ac_reg_tv04);
		setTextColor(tv04);
		
		ac_reg_submit = (Button)findViewById(R.id.ac_reg_submit);//提交注册 
		accoutnEt =(EditText)findViewById(R.id.ac_reg_account);//账号
		passwordAginEt=(EditText)findViewById(R.id.ac_reg_passwordagin);//确认密码
		passwordEt =(EditText)findViewById(R.id.ac_reg_password);//密码
		phoneNumEt = (EditText)findViewById(R.id.ac_reg_phonenum);//手机号
		getVerCodeBtn=(Button)findViewById(R.id.ac_reg_getvercode);//获取验证码
		verCodeEt=(EditText)findViewById(R.id.ac_reg_vercode);//验证码
		userNameEt=(EditText)findViewById(R.id.ac_reg_username);//姓名
		recommendCodeEt=(EditText)findViewById(R.id.ac_reg_recommendcode);//推荐码
		birthDay=(Button)findViewById(R.id.ac_reg_birthday);//出生日期
	}
	private void initData()
	{
		
	}
	
	// 首字符标红
	private void setTextColor(TextView tv)
	{
		// Colors only the first character red, so the label must hold at least one character or
		// the span end of 1 is out of range.
		SpannableStringBuilder style=new SpannableStringBuilder(tv.getText().toString());     
		style.setSpan(new ForegroundColorSpan(Color.RED),0,1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);     
		tv.setText(style);
	}
	@Override
	@SuppressLint("NewApi")
	protected void onResume(){
		super.onResume();
		// Re-applied on every resume so both buttons follow the current skin from SkinShapeInfo.
		getVerCodeBtn.setBackground( SkinShapeInfo.getButtonBackgroupColor(this));
		ac_reg_submit.setBackground( SkinShapeInfo.getButtonBackgroupColor(this));
	}
	private void register()
	{
		// Password rule: 6 to 20 ASCII letters or digits, not all digits and not all letters; e.g.
		// "abc123" passes, while "123456", "abcdef" and "abc_12" fail.
		String psdRuleStr="^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$";
		Pattern p=Pattern .compile(psdRuleStr);
		// Checks run in order and stop at the first failure with a single notice; name, birthday
		// and recommend code are submitted without checks.
		if(accoutnEt.getText().toString().equals(""))
		{
			CommonMethod.makeNotice(RegisterActivity.this, "账号不能为空");
		}else
		{
			String txt=passwordEt.getText().toString();
			
			if(!p.matcher(txt).matches())
			{
				CommonMethod.makeNotice(RegisterActivity.this, "密码格式错误");
			}else if(!passwordEt.getText().toString().equals(passwordAginEt.getText().toString()))
			{
				CommonMethod.makeNotice(RegisterActivity.this, "两次密码不一致");
			}else if(phoneNumEt.getText().toString().equals(""))
			{
				CommonMethod.makeNotice(RegisterActivity.this, "请填写手机号");
			}else if(verCodeEt.getText().toString().equals(""))
			{
				CommonMethod.makeNotice(RegisterActivity.this, "请填写验证码");
			}
			else
			{
				rsb=new RegisterSubmitBean();
				rsb.setLoginName(accoutnEt.getText().toString());
				rsb.setName(userNameEt.getText().toString());
				rsb.setSex(sexTag);
				rsb.setTel(phoneNumEt.getText().toString());
				rsb.setTelCode(verCodeEt.getText().toString());
				// Read from the confirm field, which equals the password field once the check
				// above has passed.
				rsb.setUserPwd(passwordAginEt.getText().toString());
				// The button text is sent as it stands, so without a picked date it is the
				// button's initial label.
				rsb.setBirthday(birthDay.getText().toString());
				rsb.setRecommendCode(recommendCodeEt.getText().toString());
				// The dialog stays up until the handler receives a message, since handleMessage
				// cancels it first.
				progressDialog.show();
				new Thread()
				{
					@Override
					public void run() {
						// Network work runs off the main thread; the result comes back as a
						// message to handler, whose code picks the branch there.
						CommonMethod.register(RegisterActivity.this, rsb,handler);
					}
				}.start();
			}
		}
	}
	
	
	/**
	 * Built with the no-argument constructor while the activity is constructed on the main thread,
	 * so messages posted from the worker and countdown threads are handled on the main thread and
	 * may touch views.
	 */
	private Handler handler=new Handler()
	{
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			
			if(progressDialog!=null)
			{
				progressDialog.cancel();
			}
			switch (msg.what) {
			case 0:
				CommonMethod.makeNotice(RegisterActivity.this, "注册成功");
				RegisterActivity.this.finish();
				break;
			case 1:
				// msg.obj holds the text for the failure notice and must be non-null.
				CommonMethod.makeNotice(RegisterActivity.this, msg.obj.toString());
				//注册失败
				break;
			case 4:
				// A successful code request starts the countdown instead of re-enabling the
				// button.
				countDownTime();
				//获取验证码成功
				break;
			case 5:
				// Undoes the disabling done in getVerCode so the user can edit the number and
				// retry.
				phoneNumEt.setEnabled(true);
				getVerCodeBtn.setEnabled(true);
				CommonMethod.makeNotice(RegisterActivity.this, msg.obj.toString());
				//获取验证码失败
				break;
			case BEGIN_COUNTDOWN:
				phoneNumEt.setEnabled(false);
				getVerCodeBtn.setEnabled(false);
				getVerCodeBtn.setBackgroundResource(R.drawable.pressed_hui);
				// Shows allTime as read when this message is handled, e.g. "重新获取59s" on the first
				// tick.
				getVerCodeBtn.setText("重新获取"+allTime+"s");
				break;
			case END_COUNTDOWN:
				phoneNumEt.setEnabled(true);
				getVerCodeBtn.setEnabled(true);
				// Restores the skin background that the countdown replaced with the grey drawable.
				getVerCodeBtn.setBackground(SkinShapeInfo.getButtonBackgroupColor(RegisterActivity.this));
				getVerCodeBtn.setText("获取验证码");
			default:
				break;
			}
		}
	};
	private void getVerCode()
	{
		// An invalid number only shows a notice; no request is sent.
		if(!CommonMethod.isPhone(phoneNumEt.getText().toString()))
		{
			CommonMethod.makeNotice(RegisterActivity.this, "手机号有误");
		}else
		{
			// Disabled before the request so it cannot be sent twice or the number changed while
			// it runs.
			phoneNumEt.setEnabled(false);
			getVerCodeBtn.setEnabled(false);
			new Thread()
			{
				@Override
				public void run() {
					CommonMethod.getVerCode(RegisterActivity.this,"1",phoneNumEt.getText().toString(),handler);
				}
			}.start();
		}
	}
	private void countDownTime()
	{
		// Starting at 59, the loop posts BEGIN_COUNTDOWN for 59, 58 … 0, sixty ticks a second
		// apart, then one END_COUNTDOWN about a minute after the start.
		allTime=59;
		new Thread()
		{
			public void run()
			{
				try {
					while(allTime>=0)
					{
						handler.sendEmptyMessage(BEGIN_COUNTDOWN);
						sleep(1000);
						allTime--;
					}
					handler.sendEmptyMessage(END_COUNTDOWN);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
			}
		}.start();
		
	}
	public void onClick(View v)
	{
		// Dispatches on the clicked view's id; the sex choices only set sexTag, while submit runs
		// all of register's checks.
		switch (v.getId()) {
		case R.id.ac_reg_getvercode:
			getVerCode();
			break;
		case R.id.ac_register_man:
			sexTag=1;
			break;
		case R.id.ac_register_woman:
			sexTag=2;
			break;
		case R.id.ac_reg_birthday://出生日期
			// 0 is the only id for which onCreateDialog builds a picker.
			showDialog(0);
			break;

		case R.id.ac_reg_submit: //点击注册
			register();
			break;
		default:
			break;
		}
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB) 
	@Override
	protected Dialog onCreateDialog(int id) {
			// Stays null, and is returned as such, for any id other than 0.
			DatePickerDialog d = null;  
			Calendar calendar = Calendar.getInstance(Locale.CHINA);  
			year = calendar.get(Calendar.YEAR);  
			month = calendar.get(Calendar.MONTH);  
			day = calendar.get(Calendar.DAY_OF_MONTH);  
			if(id==0)
			{
				d = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {  
					  
					@Override  
					public void onDateSet(DatePicker view, int myear,  
							int monthOfYear, int dayOfMonth) {  
						// monthOfYear is zero-based, hence the +1, and "00" pads to two digits:
						// picking 5 March 1990 gives monthOfYear 2 and the text "1990-03-05".
						DecimalFormat numberformat = new DecimalFormat("00");
						try{
							birthDay.setText(new StringBuilder()
							  .append(myear).append("-")
							  .append(numberformat.format((monthOfYear + 1))).append("-")
						      .append(numberformat.format(dayOfMonth)));

						}catch(Exception e){
						}
					}  
				}, year, month, day);  
			}
			return d;
				
	}
	
}
