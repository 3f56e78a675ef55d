/*
 * Shows the signed-in user's reward records in a pull-to-refresh ListView. Opening the screen
 * starts a refresh automatically, and every refresh clears the held list and starts a worker
 * thread that posts the user id to the reward endpoint and parses the reply. The worker reports
 * back through a Handler with a success or a failure code, and the Handler stops the refresh
 * indicator before either binding the list or showing the error text. mrbList is written by the
 * worker thread and read by the Handler.
 */
package com.peltevia.xproject.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.auto.learning.R;
import com.peltevia.xproject.adapter.MyRewardsAdapter;
import com.peltevia.xproject.bean.MyRewardBean;
import com.peltevia.xproject.common.CommonMethod;
import com.peltevia.xproject.net.HttpHelper;
import com.peltevia.xproject.sharetools.SharePreHelper;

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

@SuppressLint("HandlerLeak")
public class MyRewardsActivity extends BaseActivity {
	private ListView rewardListV;
	
	private static final int GET_MYREWARDS_SUCCESS = 0x100;
	private static final int GET_MYREWARDS_FAIL = 0x101;
	private List<MyRewardBean> mrbList;
	private MyRewardsAdapter mRdAdapter;
	
	/**
	 * Built as a field, so it binds to the thread that constructs the activity. handleMessage
	 * therefore runs there, which is where the views may be touched after the worker finishes.
	 */
	private Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			if (progressDialog != null)
				progressDialog.cancel();
			// Called for both outcomes, so the pull header is released whether the fetch worked or
			// not.
			ptrFrame.refreshComplete();
			switch (msg.what) {
			//异步获取打赏列表成功
			case GET_MYREWARDS_SUCCESS:
				showRewardList();
				break;
			//异步获取打赏记录失败
			case GET_MYREWARDS_FAIL:
				// msg.obj is the error string that getMyReward puts on the failure message.
				CommonMethod.makeNotice(MyRewardsActivity.this, msg.obj.toString());
				break;

			default:
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setViewInLine(R.layout.activity_myrewards);
		setTitle(R.string.fg_me_myrewards);
		initUI();
		initPtr();
		initData();
	}

	/**
	 * 初始化UI
	 */
	private void initUI() {
		rewardListV = (ListView)findViewById(R.id.ac_myrewards_list);
	}

	/**
	 * 初始化PullRefresh下拉刷新
	 */
	private void initPtr() {
		ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.ac_myreward_pcflayout);
		// header
		ptrFrame.setLastUpdateTimeRelateObject(this);
		ptrFrame.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				frame.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Empties the old records before the new fetch; on success getMyReward
						// replaces mrbList with a freshly parsed list.
						if (mrbList != null)
							mrbList.clear();
						getMyRewardThd();
					}
				}, 0);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Lets the pull gesture start only when the list content can be pulled down from
				// where it is scrolled.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
	}

	private void initData() {
		// Posting with zero delay queues the call to run after onCreate returns, instead of
		// starting the refresh during creation.
		ptrFrame.postDelayed(new Runnable() {
			@Override
			public void run() {
				ptrFrame.autoRefresh();
			}
		},0);
	}
	
	/**
	 * 填充界面数据
	 * 利用Adapter填充ListView
	 * 
	 */
	private void showRewardList() {
		// The first successful fetch creates the adapter and attaches it. Later fetches hand over
		// the new list through notifyData, because each success assigns a new list object to
		// mrbList.
		if (mRdAdapter == null) {
            mRdAdapter = new MyRewardsAdapter(this, mrbList);
            rewardListV.setAdapter(mRdAdapter);
        } else
        	mRdAdapter.notifyData(mrbList);
	}
	
	/**
	 * 异步方式获取打赏列表
	 */
	private void getMyRewardThd() {
		new Thread() {

			public void run() {
				getMyReward();
			}

		}.start();
	}
	
	/**
	 * 获取打赏列表
	 * 
	 */
	private void getMyReward() {
		// 0 marks success and 1 marks failure. Every catch branch sets 1 with its own message, so
		// the finally block always sends exactly one message.
		int isOK = 1;
		String err = "";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", "" + SharePreHelper.getUserId(this)));
		try {
			HttpEntity entity = HttpHelper.getInfoByPost("/reward", params, this);
			String result = HttpHelper.entity2String(entity);
			// The code is read from the JSON returned by parseResultJson, while parseInfo below is
			// given the full raw reply.
			JSONObject jObject = new JSONObject(CommonMethod.parseResultJson(result));
			int resultCode = jObject.getInt("code");
			if (resultCode == 0) {
				isOK = 0;
				mrbList = MyRewardBean.parseInfo(result);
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
		} catch (Exception e) {
			isOK = 1;
			err = getString(R.string.connect_err_unkonw);
		} finally {
			// Sending from finally means the Handler hears about every outcome, including
			// unexpected exceptions, so the refresh indicator is always stopped.
			switch (isOK) {
			case 0:
				Message msga = handler.obtainMessage(GET_MYREWARDS_SUCCESS);
				handler.sendMessage(msga);
				break;
			case 1:
				Message msgb = handler.obtainMessage(GET_MYREWARDS_FAIL);
				msgb.obj = err;
				handler.sendMessage(msgb);
				break;
			}
		}
	}

}
