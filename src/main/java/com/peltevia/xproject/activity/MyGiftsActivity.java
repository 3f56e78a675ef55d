/*
 * Shows the signed-in user's gifts in a paged, pull-to-refresh list with two tabs: type 1 for
 * bought gifts and type 2 for received ones. A bought gift can be given to a phone contact or used
 * on the user's own number. Giving runs through the contact picker, an optional number chooser and
 * a confirmation dialog, then the give request, a list reload and an SMS. Network work runs on
 * plain background threads, and results come back only through the single handler on the main
 * thread. Fields such as startIndex, giftId, useType and tel carry state across these steps, so
 * they must be set before giveOruseThd runs.
 */
package com.peltevia.xproject.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.auto.learning.R;
import com.peltevia.xproject.adapter.MyGiftsAdapter;
import com.peltevia.xproject.bean.LoginSuccessBean;
import com.peltevia.xproject.bean.MyGiftBean;
import com.peltevia.xproject.common.CommonMethod;
import com.peltevia.xproject.common.DialogFartory;
import com.peltevia.xproject.net.HttpHelper;
import com.peltevia.xproject.sharesdk.tools.ShareUtils;
import com.peltevia.xproject.sharetools.SharePreHelper;
import com.peltevia.xproject.view.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "HandlerLeak", "InflateParams" })
public class MyGiftsActivity extends BaseActivity {

	// Message codes for the handler. It also handles the literal codes 20, 35 and 36, so any new
	// code must avoid those values.
	private static final int GET_MYGIFT_SUCCESS = 256;
	private static final int GET_MYGIFT_FAIL = 257;
	private static final int GIVE_GIFT_SUCCESS = 258;
	private static final int GIVE_GIFT_FAIL = 259;
	private static final int USE_GIFT_SUCCESS = 260;
	private static final int USE_GIFT_FAIL = 261;
	private static final int DIALOG_SURE = 262;

	private LoadMoreListView listView;
	private MyGiftsAdapter adapter;
	private Button bought, received;

	// Sent as the request's "type" and passed to the adapter: 1 means the bought tab, 2 the
	// received tab.
	private int giftTypeId = 1;
	// Offset of the next page. Load-more adds pageSize, refresh and tab switches reset it to 0,
	// and a failed fetch steps it back.
	private int startIndex = 0;
	private int pageSize = 15;
	// True only on the bought tab, where tapping a row opens its meeting details.
	private boolean itemCanClick = true;
	// Target number for the give or use request and for the SMS. While it is empty, sendSMSThd
	// does nothing.
	private String tel = "";
	private List<String> telList;
	private int giftId;
	// Rows from every loaded page. The adapter holds this same list, so clearing it and notifying
	// empties the view.
	private List<MyGiftBean> mgbList = new ArrayList<MyGiftBean>();
	private LoginSuccessBean lsb;
	private int userId;
	// 1 gives the gift to a chosen contact; 2 uses it on the user's own number.
	private int useType;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setViewInLine(R.layout.activity_mygifts);
		setTitle(R.string.fg_me_mygifts);
		initUI();
		initPtr();
		initData();
	}

	private void initUI() {
		// Retry hides the network-error hint and restarts the first-page load.
		retryBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				netErrHint.setVisibility(View.GONE);
				initData();
			}
		});
		bought = (Button) findViewById(R.id.activity_mygifts_bought);
		received = (Button) findViewById(R.id.activity_mygifts_received);
		listView = (LoadMoreListView) findViewById(R.id.activity_mygifts_listview);
		listView.setOnLoadMore(new LoadMoreListView.LoadMore() {

			@Override
			public void onLoadMore() {
				// For example, the first page sits at 0 and this moves it to 15; if that request
				// fails, the handler steps it back to 0.
				startIndex += pageSize;
				getMyGiftThd();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row's getRefId is passed as a string meetingId.
				if (itemCanClick) {
					Intent intent = new Intent(MyGiftsActivity.this, MeetingDetailsActivity.class);
					intent.putExtra("meetingId", String.valueOf(mgbList.get(position).getRefId()));
					intent.putExtra("fromTag", 1);
					startActivity(intent);
				}
			}
		});
	}

	private void initPtr() {
		ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.ac_mygifits_pcflayout);
		ptrFrame.setLastUpdateTimeRelateObject(this);
		ptrFrame.setPtrHandler(new PtrDefaultHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				frame.postDelayed(new Runnable() {

					@Override
					public void run() {
						// Clearing the rows and resetting the offset to 0 makes a refresh replace
						// the list rather than append to it.
						if (mgbList != null)
							mgbList.clear();
						if (adapter != null)
							adapter.notifyDataSetChanged();
						startIndex = 0;
						getMyGiftThd();
					}
				}, 0);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
	}

	private void pullLoading() {
		ptrFrame.postDelayed(new Runnable() {

			@Override
			public void run() {
				// autoRefresh shows the header and fires onRefreshBegin, which performs the actual
				// fetch.
				ptrFrame.autoRefresh(true, 500);
			}
		}, 0);
	}

	private void initData() {
		// Login info and user id are reread on every load; they feed the request parameters and
		// the SMS sender name.
		lsb = SharePreHelper.getDetailLoginInfo(this);
		userId = (int) SharePreHelper.getUserId(this);
		pullLoading();
	}

	private void sendSMSThd() {
		// The progress dialog shown here is closed by the handler when the next message arrives.
		if (!tel.equals("")) {
			progressDialog.show();
			new Thread() {

				@Override
				public void run() {
					String monthNum = "0";
					// Takes getNum of the loaded row whose id matches giftId, or "0" when no row
					// matches.
					for (int i = 0; i < mgbList.size(); i++) {
						if (giftId == mgbList.get(i).getId()) {
							monthNum = mgbList.get(i).getNum();
							break;
						}
					}
					String text = ShareUtils.handleText(MyGiftsActivity.this, null, "modelGiveMonthServer", monthNum, "", lsb.getLoginName());
					// The handler is passed in so the send result can come back as a message.
					CommonMethod.sendSMS(MyGiftsActivity.this, text, tel, handler);
				}
			}.start();
		}
	}

	private void getMyGiftThd() {
		new Thread() {

			@Override
			public void run() {
				getMyGift();
			}
		}.start();
	}

	// Builds the paged request. The finally block posts exactly one message: success with the
	// parsed page, or failure with an error text.
	private void getMyGift() {
		String err = "";
		// 0 means success, 1 means failure
		int type = 1;
		List<MyGiftBean> pageList = new ArrayList<MyGiftBean>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("pageSize", pageSize + ""));
		params.add(new BasicNameValuePair("startIndex", startIndex + ""));
		params.add(new BasicNameValuePair("type", giftTypeId + ""));
		params.add(new BasicNameValuePair("userId", userId + ""));
		try {
			HttpEntity entity = HttpHelper.getInfoByPost("/gift", params, this);
			String infoStr = HttpHelper.entity2String(entity);
			JSONObject jObject = new JSONObject(CommonMethod.parseResultJson(infoStr));
			int result = jObject.getInt("code");
			// Code 0 means success, and the page rows are then parsed from the full response text.
			if (result == 0) {
				type = 0;
				MyGiftBean.parseInfo(infoStr, pageList);
			} else {
				type = 1;
				err = jObject.getString("msg");
			}
		} catch (ClientProtocolException cpe) {
			type = 1;
			err = getString(R.string.connect_err_unkonw);;
		} catch (IOException ioe) {
			type = 1;
			err = getString(R.string.connect_err_io);
			// An I/O failure also posts code 20 to show the network-error hint, besides the
			// failure message below.
			handler.sendEmptyMessage(20);
		} catch (Exception e) {
			type = 1;
			err = getString(R.string.connect_err_unkonw);
		} finally {
			switch (type) {
			case 0:
				Message msga = handler.obtainMessage(GET_MYGIFT_SUCCESS);
				msga.obj = pageList;
				handler.sendMessage(msga);
				break;
			case 1:
				Message msgb = handler.obtainMessage(GET_MYGIFT_FAIL);
				msgb.obj = err;
				handler.sendMessage(msgb);
				break;
			}
		}
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Every message, dialog codes included, first closes the progress dialog and ends both
			// load-more and pull-refresh indicators.
			if (progressDialog != null)
				progressDialog.cancel();
			listView.loadComplete();
			ptrFrame.refreshComplete();
			switch (msg.what) {
			case GET_MYGIFT_SUCCESS:
				// Appends, so pages accumulate in order.
				mgbList.addAll((List<MyGiftBean>) msg.obj);
				showList();
				break;
			case GET_MYGIFT_FAIL:
				// Undoes the load-more advance so the next attempt asks for the same page; at
				// offset 0 nothing changes.
				if (startIndex >= pageSize)
					startIndex -= pageSize;
				CommonMethod.makeNotice(MyGiftsActivity.this, msg.obj.toString());
				break;
			case GIVE_GIFT_SUCCESS:
				// After a give or use, the list reloads from the first page and the SMS goes to
				// tel.
				initData();
				sendSMSThd();
				break;
			case GIVE_GIFT_FAIL:
				CommonMethod.makeNotice(MyGiftsActivity.this, msg.obj.toString());
				break;
			case 20:
				netErrHint.setVisibility(View.VISIBLE);
				break;
			case 35:
				// 36 is the message code handed to this dialog; case 36 below resends the SMS.
				DialogFartory.showDialogDouble(MyGiftsActivity.this, "提示", "短信通知失败，是否重新发送?", handler, 36);
				break;
			case 36:
				sendSMSThd();
				break;
			case DIALOG_SURE:
				// Sent from the give confirmation dialog, with tel already set to the chosen
				// number.
				giveOruseThd();
				break;
			default:
				break;
			}
		}
	};

	private void showList() {
		// The adapter is created on the first successful page; later updates pass the current tab
		// type so rows render for it.
		if (adapter == null) {
			adapter = new MyGiftsAdapter(this, giftTypeId, mgbList);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyChange(giftTypeId, mgbList);
		}
	}

	// Dispatches by view id. Both tab cases reset the tab styling, type, rows and offset, then
	// fetch the first page.
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_mygifts_bought:
			bought.setTextColor(Color.WHITE);
			received.setTextColor(getResources().getColor(R.color.textcolor));
			itemCanClick = true;
			listView.setSelector(R.drawable.listitem_click);
			giftTypeId = 1;
			bought.setBackgroundResource(R.drawable.xuanzon_left);
			received.setBackgroundResource(R.drawable.xuanzoff_right);
			if (mgbList != null)
				mgbList.clear();
			if (adapter != null)
				adapter.notifyDataSetChanged();
			startIndex = 0;
			progressDialog.show();
			getMyGiftThd();
			break;
		case R.id.activity_mygifts_received:
			received.setTextColor(Color.WHITE);
			bought.setTextColor(getResources().getColor(R.color.textcolor));
			itemCanClick = false;
			listView.setSelector(R.drawable.listitem_unclick);
			giftTypeId = 2;
			bought.setBackgroundResource(R.drawable.xuanzoff_left);
			received.setBackgroundResource(R.drawable.xuanzon_right);
			if (mgbList != null)
				mgbList.clear();
			if (adapter != null)
				adapter.notifyDataSetChanged();
			startIndex = 0;
			progressDialog.show();
			getMyGiftThd();
			break;
		case R.id.listitem_giftbuy_givebtn:
			useType = 1;
			// The button tag carries the gift id as text; a non-numeric tag makes parseInt throw.
			giftId = Integer.parseInt(v.getTag().toString());
			callPhoneContacts();
			break;
		case R.id.listitem_giftbuy_usebtn:
			// Using a gift targets the user's own login phone and skips the contact pick and
			// confirmation.
			LoginSuccessBean lsb = SharePreHelper.getDetailLoginInfo(this);
			tel = lsb.getTel();
			giftId = Integer.parseInt(v.getTag().toString());
			useType = 2;
			giveOruseThd();
			break;
		default:
			break;
		}
	}

	private void callPhoneContacts() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setData(ContactsContract.Contacts.CONTENT_URI);
		// Request code 0 is matched in onActivityResult.
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For a picked contact, the number count decides the next step: none gives a notice,
		// several open the chooser under request 1, and one goes straight to confirmation.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			if (data == null) {
				return;
			}
			Uri contactData = data.getData();
			Cursor cursor = managedQuery(contactData, null, null, null, null);

			if (cursor.moveToFirst()) {
				telList = CommonMethod.getContactPhone(this, cursor);
			}
			if (telList.size() == 0) {
				// Message code 0 falls to the handler's default case, so this dialog only informs.
				DialogFartory.showDialogSingle(this, "无可用号码", handler, 0);
			} else if (telList.size() > 1) {
				Intent intent = new Intent(this, ChoosePhoneActivity.class);
				intent.putStringArrayListExtra("telList", (ArrayList<String>) telList);
				startActivityForResult(intent, 1);
			} else {
				tel = telList.get(0);
				DialogFartory.showDialogDouble(this, "提示", "确定赠送给" + tel + "?", handler, DIALOG_SURE);
			}
		}

		// The chooser returns the chosen number under "telNum", which then gets the same
		// confirmation.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			tel = data.getStringExtra("telNum");
			DialogFartory.showDialogDouble(this, "提示", "确定赠送给" + tel + "?", handler, DIALOG_SURE);
		}
	}

	private void giveOruseThd() {
		new Thread() {

			@Override
			public void run() {
				giveOruse();
			}
		}.start();
	}

	// type stays 1 when one of the listed exceptions is caught, so the failure message carries
	// that error text.
	private void giveOruse() {
		String err = "";
		// 0 means success, 1 means failure
		int type = 1;
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("userId", userId + ""));
			params.add(new BasicNameValuePair("giftId", giftId + ""));
			params.add(new BasicNameValuePair("useType", useType + ""));
			// This is the contact's number for a give (useType 1), or the user's own number for a
			// use (useType 2).
			params.add(new BasicNameValuePair("tel", tel));
			HttpEntity entity = HttpHelper.getInfoByPost("/give-gift", params, this);
			String infoStr = HttpHelper.entity2String(entity);
			JSONObject jObject = new JSONObject(CommonMethod.parseResultJson(infoStr));
			int result = jObject.getInt("code");
			if (result == 0) {
				type = 0;
			} else {
				type = 1;
				err = jObject.getString("msg");
			}
		} catch (ClientProtocolException cpe) {
			err = getString(R.string.connect_err_unkonw);;
		} catch (IOException ioe) {
			err = getString(R.string.connect_err_io);
		} catch (JSONException je) {
			err = getString(R.string.connect_err_unkonw);
		} finally {
			switch (type) {
			case 0:
				Message msga = handler.obtainMessage(GIVE_GIFT_SUCCESS);
				handler.sendMessage(msga);
				break;
			case 1:
				Message msgb = handler.obtainMessage(GIVE_GIFT_FAIL);
				msgb.obj = err;
				handler.sendMessage(msgb);
				break;
			}
		}
	}
}
