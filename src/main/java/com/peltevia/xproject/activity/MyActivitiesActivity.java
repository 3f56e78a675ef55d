/*
 * Shows the signed-in user's activities as a paged list, fetching each page from the "/meeting"
 * endpoint by POST on a background thread and returning it to a main-thread handler that appends
 * it to mrbList and refreshes the adapter. Pull-to-refresh (also started automatically by
 * initData) clears the list, resets startIndex to 0 and fetches the first page. Scrolling to the
 * end advances startIndex by pageSize, and a failed fetch steps it back. initPtr must run before
 * initData, because initData posts to ptrFrame.
 */
package com.peltevia.xproject.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.auto.learning.R;
import com.peltevia.xproject.adapter.MyActivityAdapter;
import com.peltevia.xproject.bean.MeetingReturnBean;
import com.peltevia.xproject.common.CommonMethod;
import com.peltevia.xproject.net.HttpHelper;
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
import org.json.JSONObject;

/**
 * 我的活动
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
public class MyActivitiesActivity extends BaseActivity {

	private MyActivityAdapter adapter;
	// Offset of the next page sent to the server. For example, after two load-mores it is 30, and
	// if that request fails the handler puts it back to 15.
	private int startIndex = 0;
	private int pageSize = 15;
	private LoadMoreListView listView;
	// Rows from all pages loaded so far. It is created in initData and cleared on refresh, and the
	// handler only ever appends to it on the main thread.
	private List<MeetingReturnBean> mrbList;


	private static final int GET_MYACTIVITIES_SUCCESS = 0x100;
	private static final int GET_MYACTIVITIES_FAIL = 0x101;
	// Created while the activity is built on the main thread, so list and view changes happen here
	// and never on the fetch thread.
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			// Every reply, whether success or failure, ends the dialog, the pull header and the
			// footer, so none of them stays visible.
			if (progressDialog != null) {
				progressDialog.cancel();
			}
			ptrFrame.refreshComplete();
			listView.loadComplete();
			switch (msg.what) {
			case GET_MYACTIVITIES_SUCCESS:
				mrbList.addAll((List<MeetingReturnBean>) msg.obj);
				showList();
				break;
			case GET_MYACTIVITIES_FAIL:
				// A failed first page leaves 0 alone instead of going negative. With 15, it
				// returns to 0 so the next load-more asks for the same page again.
				if (startIndex >= pageSize) {
					startIndex -= pageSize;
				}
				CommonMethod.makeNotice(MyActivitiesActivity.this, msg.obj.toString());
				break;
			// getActivities sends 20 on an IOException, as well as its FAIL message, so the
			// inherited retry hint is shown.
			case 20:
				netErrHint.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setViewInLine(R.layout.activity_myactivities);
		setTitle(R.string.fg_me_myactivities);
		initUI();
		initPtr();
		initData();
	}

	private void initUI() {

		// Retry hides the hint and starts another auto refresh, which reloads from page one.
		retryBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				netErrHint.setVisibility(View.GONE);
				initData();
			}
		});

		listView = (LoadMoreListView) findViewById(R.id.activity_myactivities_listview);
		listView.setOnLoadMore(new LoadMoreListView.LoadMore() {
			
			@Override
			public void onLoadMore() {
				// For example, 0 becomes 15, so the second page starts at row 15.
				startIndex = startIndex+pageSize;
				getActivitiesThd();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			private Intent intent;

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				intent = new Intent(MyActivitiesActivity.this, MeetingDetailsActivity.class);
				// position indexes mrbList directly, because the adapter is built on that same
				// list.
				intent.putExtra("meetingId", "" + mrbList.get(position).getMeetingId());
				intent.putExtra("fromTag", 1);
				startActivity(intent);
			}
		});

	}

	private void initPtr() {
		ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.ac_myactivities_pcflayout);
		ptrFrame.setLastUpdateTimeRelateObject(this);
		ptrFrame.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// After 1500 ms the list is emptied and the adapter notified, so old rows
				// disappear before the new first page arrives.
				frame.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (mrbList != null) {
							mrbList.clear();
						}
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
						startIndex = 0;
						getActivitiesThd();

					}
				}, 1500);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Uses the library's default check on the content view to decide whether a pull
				// may start.
				return checkContentCanBePulledDown(frame, content, header);
			}
		});

	}

	private void initData() {
		// An existing list is kept so a retry does not replace the list the adapter already holds.
		if (mrbList == null) {
			mrbList = new ArrayList<MeetingReturnBean>();
		}
		// autoRefresh runs the same onRefreshBegin path as a manual pull, so the first load also
		// resets startIndex to 0.
		ptrFrame.postDelayed(new Runnable() {
			@Override
			public void run() {
				ptrFrame.autoRefresh(true);
			}
		}, 100);
	}

	private void getActivitiesThd() {
		new Thread() {
			public void run() {
				getActivities();
			};
		}.start();
	}

	// Sends exactly one message from finally: SUCCESS with the parsed page when the reply's code
	// is 0, otherwise FAIL with the server's msg or a local error string.
	private void getActivities() {
		String err = "";
		int isOK = 1;
		List<MeetingReturnBean> page = new ArrayList<MeetingReturnBean>();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("userId", "" + SharePreHelper.getUserId(this)));
			params.add(new BasicNameValuePair("startIndex", "" + startIndex));
			params.add(new BasicNameValuePair("pageSize", "" + pageSize));
			HttpEntity entity = HttpHelper.getInfoByPost("/meeting", params, this);
			String result = HttpHelper.entity2String(entity);
			JSONObject jObject = new JSONObject(CommonMethod.parseResultJson(result));
			int resultCode = jObject.getInt("code");
			if (resultCode == 0) {
				isOK = 0;
				MeetingReturnBean.parseInfo(result, page);
			} else {
				isOK = 1;
				err = jObject.getString("msg");
			}
		} catch (ClientProtocolException e) {
			isOK = 1;
			err = getString(R.string.connect_err_unkonw);
		} catch (IOException e) {
			isOK = 1;
			err = getString(R.string.connect_err_io);
			handler.sendEmptyMessage(20);
		} catch (Exception e) {
			isOK = 1;
			err = getString(R.string.connect_err_unkonw);
		} finally {
			// Every catch sets isOK to 1, so any exception still reaches the FAIL branch here.
			switch (isOK) {
			case 0:
				Message msga = handler.obtainMessage();
				msga.what = GET_MYACTIVITIES_SUCCESS;
				msga.obj = page;
				handler.sendMessage(msga);
				break;
			case 1:
				Message msgb = handler.obtainMessage();
				msgb.what = GET_MYACTIVITIES_FAIL;
				msgb.obj = err;
				handler.sendMessage(msgb);
				break;

			default:
				break;
			}
		}
	}

	// The first call creates the adapter over mrbList, and later calls only notify it because rows
	// were added to that same list.
	public void showList() {
		if (adapter == null) {
			adapter = new MyActivityAdapter(this, mrbList);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

}
