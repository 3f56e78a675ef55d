/*
 * Shows one meeting's details and lets the user either join it or give it to a phone contact,
 * paying in V coins. onCreate builds the views, then initData reads the stored login info and the
 * "meetingId" extra, starts a background fetch of the details and loads the detail page into the
 * WebView. Worker threads report back by posting message codes to the shared handler, which
 * cancels the progress dialog and runs the next step on the UI thread. The dialog helpers are
 * given this handler and a code such as DIALOGBUY_YES, which the handler's cases then act on. The
 * fields mdb, lsb, tel and meetingId carry state between these steps.
 */
package com.peltevia.xproject.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.auto.learning.R;
import com.peltevia.xproject.bean.LoginSuccessBean;
import com.peltevia.xproject.bean.MeetingDetailsBean;
import com.peltevia.xproject.bean.PayReqBean;
import com.auto.learning.utils.AES;
import com.peltevia.xproject.common.CommonMethod;
import com.peltevia.xproject.common.DialogFartory;
import com.peltevia.xproject.net.HttpHelper;
import com.peltevia.xproject.sharesdk.tools.ShareUtils;
import com.peltevia.xproject.sharetools.SharePreHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * The handler is an anonymous inner class that holds a reference to the activity, hence the
 * suppressed lint warning.
 */
@SuppressLint("HandlerLeak") 
public class MeetingDetailsActivity extends BaseActivity {
	/**
	 * Filled on the worker thread by getMeetingDetail and null until a fetch succeeds;
	 * showBaicInfo only runs after that.
	 */
	private MeetingDetailsBean mdb;
	private TextView titleV,startTimeV,endTimeV,needzbV,perofAllV,meetingCity;
	/**
	 * These codes count up from 0x100 so they stay apart from the plain numbers the handler also
	 * receives (16, 17, 20, 35, 36, 369, 385, 4096).
	 */
	private static final int GET_DETAILS_SUCCESS =0x100;//获取活动详情成功
	private static final int GET_DETAILS_FAIL =GET_DETAILS_SUCCESS+1;//获取活动详情失败
	private static final int DIALOGBUY_YES =GET_DETAILS_SUCCESS+2;//确认参与
	private static final int DIALOGGIVE_YES =GET_DETAILS_SUCCESS+3;//确认赠送
	private static final int RELOGIN_SURE =GET_DETAILS_SUCCESS+4;//重新登录
	private List<String> telList;
	/**
	 * Receiver number for a gift. After a successful operation an SMS goes out only when this is
	 * non-empty.
	 */
	private String tel="";
	private WebView webView;
	/**
	 * Its coin balance is checked against the meeting's cost, and its login name goes into the
	 * gift SMS.
	 */
	private LoginSuccessBean lsb;
	private PopupWindow menu;
	/**
	 * Sent as text to the server, parsed to an int for payment, and encrypted for the web page.
	 */
	private String meetingId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setViewInLine(R.layout.activity_meetingdetails);
		setTitle("活动详情");
		// initUI must run first so the WebView and text views exist before initData loads and
		// fills them.
		initUI();
		initData();
	}
	@SuppressLint("SetJavaScriptEnabled") 
	private void initUI() {
		// Hides the error hint and reruns initData, which fetches the details and loads the page
		// again.
		retryBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				netErrHint.setVisibility(View.GONE);
				initData();
			}
		});
		titleV=(TextView) findViewById(R.id.ac_meetingdetail_title);
		startTimeV=(TextView) findViewById(R.id.ac_meetingdetail_starttime);
		endTimeV=(TextView) findViewById(R.id.ac_meetingdetail_endtime);
		needzbV=(TextView) findViewById(R.id.ac_meetingdetail_needzb);
		perofAllV=(TextView) findViewById(R.id.ac_meetingdetail_perofall);
		webView=(WebView) findViewById(R.id.ac_meetingdetails_webview);
		meetingCity=(TextView) findViewById(R.id.ac_meetingdetail_city);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
	}
	@SuppressLint("InflateParams") 
	private void initMenu() {
		DisplayMetrics dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width=dm.widthPixels;
		LinearLayout menulayout=(LinearLayout) ((LayoutInflater)getSystemService
				(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_popup,null);
		menu=new PopupWindow(menulayout,width/3,LinearLayout.LayoutParams.WRAP_CONTENT);
		menu.setFocusable(true);
		menu.setOutsideTouchable(true);
		// Setting a background drawable lets the outside-touch setting dismiss the popup on older
		// Android releases.
		menu.setBackgroundDrawable(new BitmapDrawable());
		menu.showAsDropDown(baseMore, 0, 10);
	}
	private void initData() {
		lsb=SharePreHelper.getDetailLoginInfo(this);
		
		Intent intent=getIntent();
		meetingId=intent.getStringExtra("meetingId");
		// Only fromTag 1 hides the menu button; a missing extra defaults to 0 and shows it.
		int fromTag = intent.getIntExtra("fromTag", 0);
		if(fromTag != 1){
			setMoreBtn("");
			baseMore.setBackgroundResource(R.drawable.diandian);
			baseMore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					initMenu();
				}
			});
		}
		// The details fetch and the page load start together; the page does not wait for the
		// details.
		getMeetingDetailThd();
		showWebView();
	}
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Every message first dismisses the progress dialog, whichever path showed it.
			if(progressDialog!=null){
				progressDialog.cancel();
			}
			switch(msg.what){
			case 16://操作成功
				CommonMethod.makeNotice(MeetingDetailsActivity.this, "操作成功");
				// After a gift, tel holds the receiver, so the SMS is sent; a join clears tel
				// beforehand, so no SMS goes out.
				menu.dismiss();
				sendSMSThd();
				break;
			case 17:
				CommonMethod.makeNotice(MeetingDetailsActivity.this, msg.obj.toString());
				break;
			case 20://网络错误
				netErrHint.setVisibility(View.VISIBLE);
				break;
			case GET_DETAILS_SUCCESS:
				showBaicInfo();
				break;
			case GET_DETAILS_FAIL:
				CommonMethod.makeNotice(MeetingDetailsActivity.this, msg.obj.toString());
				break;
			case DIALOGBUY_YES:
				// Clearing tel here keeps case 16 from sending a gift SMS after a join.
				tel="";
				buyMeetingThd();
				break;
			case DIALOGGIVE_YES:
				sendMeetingThd();
				break;
			case 369://登录过期
				// The single-button dialog answers with RELOGIN_SURE, which opens LoginActivity.
				DialogFartory.showDialogSingle(MeetingDetailsActivity.this, getString(R.string.login_time_out), handler, RELOGIN_SURE);
				break;
			case RELOGIN_SURE:
				Intent intentb =new Intent(MeetingDetailsActivity.this,LoginActivity.class);
				startActivity(intentb);
				break;
			case 385:
				CommonMethod.makeNotice(MeetingDetailsActivity.this, msg.obj.toString());
				break;
			case 4096:
				Intent intentc =new Intent(MeetingDetailsActivity.this,RechargeActivity.class);
				// The recharge page is given the meeting's coin cost as the amount.
				intentc.putExtra("vbNum", (long)mdb.getCoinNeed());
				startActivity(intentc);
				break;
			case 35://发短信失败
				// On answer 36, the SMS is sent again to the same tel.
				DialogFartory.showDialogDouble(MeetingDetailsActivity.this, "提示", "短信通知失败，是否重新发送?",
						handler, 36);
				break;
			case 36://重新发短信
				sendSMSThd();
				break;
			default:
				break;
			}
		}
	};
	private void showBaicInfo(){
		titleV.setText(mdb.getTitle());
		startTimeV.setText("活动有效期："+mdb.getStartTime()+" — "+mdb.getEndTime());
		endTimeV.setText("结束时间："+mdb.getEndTime());
		needzbV.setText("参与资格："+mdb.getCoinNeed()+"V币");
		perofAllV.setText("当前人数："+mdb.getPreNum()+"/"+mdb.getMaxNum()+"人");
		meetingCity.setText("活动地点："+mdb.getAddress());
	}
	private void showWebView(){
		String url="";
		try {
			// The id is AES-encrypted, then URL-encoded so the encrypted text travels as one query
			// parameter.
			url="https://api.vendor.example/webview/meeting-detail?id="+URLEncoder.encode(AES.encrypt(meetingId),"UTF-8");
		} catch (UnsupportedEncodingException e) {
			
		}
		webView.loadUrl(url);
	}
	public void onMenuClick(View v){
		switch(v.getId()){
		// Buying is offered only once the details have loaded, since the dialog shows the meeting
		// title.
		case R.id.pop_buy:
			if(mdb!=null)
				DialogFartory.showDialogDouble(this, mdb.getTitle(), "确定参与?", handler, DIALOGBUY_YES);
			break;
		case R.id.pop_give:
			callPhoneContacts();
			break;
		}
	}
	private void sendSMSThd() {
		// No receiver number means no SMS and no progress dialog.
		if(!tel.equals("")){
			progressDialog.show();
			new Thread(){
				public void run(){
					// The link in the SMS carries the plain meeting id, unlike the WebView URL,
					// and the text passes through ShareUtils.handleText with the key
					// "modelGiveMeeting" and the sender's login name.
					String content = ShareUtils.handleText(MeetingDetailsActivity.this, titleV.getText().toString() + "http://api.vendor.example" + 
							"/webview/meeting-detail?id="+meetingId, "modelGiveMeeting", "", "", lsb.getLoginName());
					CommonMethod.sendSMS(MeetingDetailsActivity.this,
							content, tel,
							handler);
				}
			}.start();
		}
	}
	private void buyMeetingThd() {
		// If the details are loaded and the balance is below the cost, the user is asked to
		// recharge (answer 4096) instead of paying. For example, 50 coins against a cost of 80
		// opens the recharge dialog.
		if(mdb!=null && lsb.getCoin() < mdb.getCoinNeed()){
			DialogFartory.showDialogDouble(this, "提示", "V币余额不足,是否充值?",
					handler, 4096);
		}else{
			progressDialog.show();
			new Thread(){
				public void run(){
					PayReqBean prqb=new PayReqBean();
					// A join request uses the meeting id as num, type 301 and an empty tel;
					// CommonMethod.pay reports the outcome to the handler.
					prqb.setGiftNum(0);
					prqb.setNum(Integer.parseInt(meetingId));
					prqb.setPlatform(0);
					prqb.setTel("");
					prqb.setType(301);
					prqb.setUserId((int) SharePreHelper.getUserId(MeetingDetailsActivity.this));
					CommonMethod.pay(MeetingDetailsActivity.this,handler,prqb);
				}
			}.start();
		}
	}
	private void sendMeetingThd() {
		// This is the same balance check as joining. A gift differs only in type 601 and in
		// sending the chosen tel.
		if(mdb!=null && lsb.getCoin() < mdb.getCoinNeed()){
			DialogFartory.showDialogDouble(this, "提示", "V币余额不足,是否充值?",
					handler, 4096);
		}else{
			progressDialog.show();
			new Thread(){
				public void run(){
					PayReqBean prqb=new PayReqBean();
					prqb.setGiftNum(0);
					prqb.setNum(Integer.parseInt(meetingId));
					prqb.setPlatform(0);
					prqb.setTel(tel);
					prqb.setType(601);
					prqb.setUserId((int) SharePreHelper.getUserId(MeetingDetailsActivity.this));
					CommonMethod.pay(MeetingDetailsActivity.this,handler,prqb);
				}
			}.start();
		}
	}
	
	private void callPhoneContacts() {
		Intent intent=new Intent();
		intent.setAction("android.intent.action.PICK");
		intent.setData(ContactsContract.Contacts.CONTENT_URI);
		// The picked contact returns to onActivityResult under request code 0.
		startActivityForResult(intent,0);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// With no numbers the user gets a notice, with several they choose one in
		// ChoosePhoneActivity (request 1), and with exactly one the gift is confirmed at once.
		if(requestCode==0&&resultCode==RESULT_OK){
			if(data==null){
				return;
			}
			Uri contactData=data.getData();
			// managedQuery ties the cursor to the activity's lifecycle, so the activity manages
			// closing it.
			Cursor cursor=managedQuery(contactData,null,null,null,null);
			if(cursor.moveToFirst()){
				telList=CommonMethod.getContactPhone(this, cursor);
			}
			if(telList.size()==0){
				DialogFartory.showDialogSingle(this, "无可用号码", handler, 0);
			}else if(telList.size()>1){
				Intent intent=new Intent(this,ChoosePhoneActivity.class);
				intent.putStringArrayListExtra("telList", new ArrayList<String>(telList));
				startActivityForResult(intent, 1);
			}else{
				tel=telList.get(0);
				DialogFartory.showDialogDouble(this, "提示","确定赠送给"+tel+"?",
						handler, DIALOGGIVE_YES);
			}	
		}
		// Request 1 returns the number chosen in ChoosePhoneActivity under "telNum" and leads to
		// the same gift confirmation.
		if(requestCode==1&&resultCode==RESULT_OK&&data!=null){
			tel=data.getStringExtra("telNum");
			DialogFartory.showDialogDouble(this, "提示","确定赠送给"+tel+"?",
					handler, DIALOGGIVE_YES);
		}
	}
	/**根据id查询活动详情*/ 
	private void getMeetingDetailThd(){
		// The progress dialog is shown on the UI thread before the worker starts; the handler
		// cancels it on any reply.
		progressDialog.show();
		new Thread(){
			public void run(){
				getMeetingDetail();
			}
		}.start();
	}
	
	/**
	 * Runs on the worker thread. It posts userId and meetingId; code 0 parses the bean, and any
	 * other code keeps the server's msg. The finally block always sends exactly one of
	 * GET_DETAILS_SUCCESS or GET_DETAILS_FAIL. An IOException also sends 20 first, so the retry
	 * hint and the error notice both appear.
	 */
	private void getMeetingDetail() {
		String err="";
		boolean isOK=false;
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("userId", "" + SharePreHelper.getUserId(this)));
			params.add(new BasicNameValuePair("meetingId", meetingId));
			HttpEntity entity=HttpHelper.getInfoByPost("/meeting-detail", params, this);
			String result=HttpHelper.entity2String(entity);
			// The code is read from the text returned by parseResultJson, while paseInfo is given
			// the raw result.
			JSONObject jObject=new JSONObject(CommonMethod.parseResultJson(result));
			int resultCode=jObject.getInt("code");
			if(resultCode==0){
				isOK=true;
				mdb=MeetingDetailsBean.paseInfo(result);
			}else{
				isOK=false;
				err=jObject.getString("msg");
			}
		} catch (ClientProtocolException e) {
			isOK=false;
			err=this.getString(R.string.connect_err_unkonw);
		} catch (IOException e) {
			isOK=false;
			err=this.getString(R.string.connect_err_io);
			handler.sendEmptyMessage(20);
		} catch (Exception e) {
			isOK=false;
			err=this.getString(R.string.connect_err_unkonw);
		} finally {
			if(isOK){
				Message msg = handler.obtainMessage(GET_DETAILS_SUCCESS);
				handler.sendMessage(msg);
			}else{
				Message msg = handler.obtainMessage(GET_DETAILS_FAIL);
				msg.obj = err;
				handler.sendMessage(msg);
			}
		}
	}
}
