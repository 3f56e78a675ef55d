/*
 * Shows the signed-in user's own recommend code and lets them invite others, either by sharing it
 * over WeChat or by picking a contact and texting it. The stored login details supply the code and
 * login name, and a recommender name saved earlier locks the recommender field. Picking a contact
 * goes through onActivityResult, which settles one number in tel and asks for confirmation;
 * confirming makes the handler call sendSMSThd. Background threads never touch views: they post
 * what-codes to handler, which runs on the main thread and updates the screen.
 */
package com.peltevia.xproject.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.auto.learning.R;
import com.peltevia.xproject.bean.LoginSuccessBean;
import com.peltevia.xproject.common.CommonMethod;
import com.peltevia.xproject.common.DialogFartory;
import com.peltevia.xproject.net.HttpHelper;
import com.peltevia.xproject.sharesdk.tools.ShareUtils;
import com.peltevia.xproject.sharetools.SharePreHelper;
import com.peltevia.xproject.skinnew.SkinShapeInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class RecommendCodeActivity extends BaseActivity implements Handler.Callback{
	
	private TextView reCode;
	private RadioButton weChatBtn,smsBtn;
	private EditText rePerson;
	private TextView who;
	private Button submitBtn;
	
	private static final int GET_PERSON_SUCCESS = 0x100;
	private static final int GET_PERSON_FAIL = 0x101;
	
	private static final int DIALOG_SURE = 0x102;
	
	private String personName;
	
	private LoginSuccessBean lsb;
	
    /**
     * Receives results from the worker threads, the share and SMS helpers and the dialogs; each
     * dialog is handed this handler and the code to post when it is confirmed.
     */
    private Handler handler = new Handler() {
        
		@Override
		public void handleMessage(Message msg) {
			
			// This runs before the switch, so whichever result arrives, the loading dialog shown
			// by a background call is closed.
			if(progressDialog!=null){progressDialog.cancel();}
			
			switch (msg.what) {
			// The dialog for this code is given 4096, and the 4096 case finishes the activity.
			case 369:
				DialogFartory.showDialogSingle(RecommendCodeActivity.this, "登录已过期,请重新登录", handler, 4096);
				break;
			case 4096:
				finish();
				break;
				
			// personName was set by the worker thread before it posted this message, so it already
			// holds the server's name here.
			case GET_PERSON_SUCCESS:
				//保存推荐人信息
				SharePreHelper.saveRecommendPersonInfo(RecommendCodeActivity.this, personName);
				
				rePerson.setText(personName);
				rePerson.setEnabled(false);
				who.setText("推荐人");
				submitBtn.setVisibility(View.INVISIBLE);
				break;
				
			case GET_PERSON_FAIL:
				CommonMethod.makeNotice(RecommendCodeActivity.this, msg.obj.toString());
				break;
				
			case 34:
				CommonMethod.makeNotice(RecommendCodeActivity.this, "发送成功");
				break;
				
			// On confirm the dialog posts 36, which sends the same text again to the number still
			// held in tel.
			case 35:
				DialogFartory.showDialogDouble(RecommendCodeActivity.this, "提示", "短信通知失败，是否重新发送?", handler, 36);
				break;
				
			case 36:
				sendSMSThd();
				break;
				
			case 385:
				CommonMethod.makeNotice(RecommendCodeActivity.this, msg.obj.toString());
				break;
								
				
			// Posted by the confirmation dialogs built in onActivityResult once tel is set.
			case DIALOG_SURE:
				sendSMSThd();
				break;
				
			case 0:
				CommonMethod.makeNotice(RecommendCodeActivity.this, "推荐成功");
				break;
				
			default:
				break;
			}
		}
        
    };    
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommendcode);
		
		setTitle(R.string.fg_me_recommend);
		initUI();
		initData();
		setAllFont(this);
	}
	
	private void initUI(){
		
		reCode = (TextView) findViewById(R.id.ac_recomm_code);
		
		weChatBtn = (RadioButton) findViewById(R.id.ac_recomm_wechat);
		smsBtn = (RadioButton) findViewById(R.id.ac_recomm_sms);
		
		rePerson = (EditText) findViewById(R.id.ac_recomm_person);
		
		who = (TextView) findViewById(R.id.ac_recommend_who);
		
		submitBtn = (Button) findViewById(R.id.ac_recomm_submit);
		
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		submitBtn.setBackground(SkinShapeInfo.getButtonBackgroupColor(this));
	}
	
	/**
	 * Once a recommender name has been saved, the field is filled, disabled and the submit button
	 * hidden, so the screen opens already locked.
	 */
	private void initData(){
		
		//推荐码
		lsb = SharePreHelper.getDetailLoginInfo(this);		
		reCode.setText(lsb.getRecommendCode());
		
		
		//推荐人姓名 获取保存的信息
		personName = SharePreHelper.getRecommendPersonName(this);
		if(!personName.equals("")){
			rePerson.setText(personName);
			rePerson.setEnabled(false);
			
			submitBtn.setVisibility(View.INVISIBLE);
			who.setText("推荐人");
		}
		
	}
	
	private void setRecommendCodeThd(){
		progressDialog.show();
		
		new Thread(){

			@Override
			public void run() {
				
				setRecommendCode();
			}
			
		}.start();
	}
	
	/**
	 * Runs off the main thread. It posts userId and the text typed into rePerson, reads "code"
	 * from the parsed reply and reports back only through handler.
	 */
	private void setRecommendCode(){
		String url = "/recommend-code";
		String entityStr = "";
		HttpEntity entity = null;
		String err = "";
		int resultCode = -1;
		// Starts as failure, so every path that does not reach case 0 ends as GET_PERSON_FAIL.
		int statusCode = GET_PERSON_FAIL;
		
		try {
			
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("userId", ""+SharePreHelper.getUserId(this)));
			params.add(new BasicNameValuePair("recommendCode", rePerson.getText().toString()));
			
			entity = HttpHelper.getInfoByPost(url, params,this);
			entityStr = HttpHelper.entity2String(entity);
			
			JSONObject jObject = new JSONObject(CommonMethod.parseResultJson(entityStr));
			
			resultCode = jObject.getInt("code");
			
			// For example, code 0 with data {"recommendPeople":"X"} stores X and succeeds, while
			// code 5 with msg "bad code" posts a failure carrying "bad code". A JSON parse error
			// lands in the generic catch and shows the unknown-error string.
			switch (resultCode) {
			
			case 0:
				statusCode = GET_PERSON_SUCCESS;
				entityStr = CommonMethod.parseDataJson(entityStr);
				
				JSONObject jdata = new JSONObject(entityStr);
				personName = jdata.getString("recommendPeople");
				
				break;

			default:
				statusCode = GET_PERSON_FAIL;	
				err = jObject.getString("msg");
				break;
			}			
			
		} catch (ClientProtocolException e) {
			statusCode = GET_PERSON_FAIL;	err = getString(R.string.connect_err_unkonw);
		} catch (IOException e) {
			statusCode = GET_PERSON_FAIL; err = getString(R.string.connect_err_io);
		} catch (Exception e) {
			statusCode = GET_PERSON_FAIL; err = getString(R.string.connect_err_unkonw);
		}
		finally{
			// Runs whether or not an exception was thrown, so exactly one success or failure
			// message reaches the handler per call.
			Message msg;
			switch (statusCode) {
			
			case GET_PERSON_SUCCESS:
				msg = handler.obtainMessage(GET_PERSON_SUCCESS);
				handler.sendMessage(msg);	
				break;
				
			case GET_PERSON_FAIL:
				msg = handler.obtainMessage(GET_PERSON_FAIL);
				msg.obj = err;
				handler.sendMessage(msg);
				break;

			default:
				break;
			}
		}
		
	}
	
	
	/**
	 * The WeChat radio shares the code directly. The SMS radio only opens the contact picker; the
	 * text is sent later from the handler after the number is confirmed.
	 */
	public void onClick(View v) throws JSONException{
		switch(v.getId()){
		case R.id.ac_recomm_submit:
			if(weChatBtn.isChecked()){
				ShareUtils.shareRecommedWeiXinFriend(this, this, lsb.getRecommendCode(), "modelRecommendRegister", "Wechat", false, "", lsb.getRecommendCode(),lsb.getLoginName(), handler);

			}
			else if(smsBtn.isChecked()){
				callPhoneContacts();
			}
			break;
		}
	}
	/**
	 * Set by onActivityResult from the picked contact or from ChoosePhoneActivity, then read by
	 * sendSMSThd on a worker thread.
	 */
	private String tel;
	private List<String> telList;
	
	private void callPhoneContacts(){
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setData(ContactsContract.Contacts.CONTENT_URI);
		
		startActivityForResult(intent, 0);
	}
	
	private void sendSMSThd(){
		// Nothing is sent when the number is empty.
		if(!tel.equals("")){
			progressDialog.show();
			new Thread(){

				@Override
				public void run() {
					
				String message = ShareUtils.handleText(RecommendCodeActivity.this, "", "modelRecommendRegister","",lsb.getRecommendCode(),lsb.getLoginName());

					
					CommonMethod.sendSMS(RecommendCodeActivity.this, message, tel,handler);
						
				}
				
			}.start();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 0 is the contact picker started by callPhoneContacts.
		if(requestCode == 0 && resultCode == RESULT_OK){
			if(data == null){
				return;
			}
				
			Uri contactData = data.getData();
			Cursor cursor = managedQuery(contactData, null, null, null, null);
			
				if(cursor.moveToFirst()){
					telList = CommonMethod.getContactPhone(this, cursor);
				}
				
				// With no usable number a single dialog is shown. With several,
				// ChoosePhoneActivity is started under request 1 to pick one. With exactly one,
				// that number is used at once.
				if(telList.size() == 0){
					DialogFartory.showDialogSingle(this, "无可用号码", handler, 0);
				}
				else if(telList.size() > 1){
						// 多个号码时让用户选择
						Intent intent = new Intent(this, ChoosePhoneActivity.class);
						intent.putStringArrayListExtra("telList", (ArrayList<String>) telList);
						
						startActivityForResult(intent, 1);
				}
				else {
					tel = telList.get(0);
					DialogFartory.showDialogDouble(this, "提示", "确定邀请"+tel+"?", handler, DIALOG_SURE);
				}
		}
		
		// ChoosePhoneActivity returns the chosen number under "telNum" and leads to the same
		// confirmation as a single-number contact.
		if(requestCode == 1 && resultCode == RESULT_OK){
			if(data==null){
				return;
			}
			tel = data.getStringExtra("telNum");
			DialogFartory.showDialogDouble(this, "提示", "确定邀请"+tel+"?", handler, DIALOG_SURE);
		}
	}

	/**
	 * Handler.Callback path: every message given to this callback goes to the share helper, and
	 * returning true marks it handled.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		ShareUtils.handleShareCallBack(RecommendCodeActivity.this, msg);
		return true;
	}

	
	
	
}
