/*
 * Shows the user's account bill entries as a paged list with pull-to-refresh and load-more.
 * initData queues an auto refresh; the refresh handler clears the list, resets startIndex to 0 and
 * calls getBillThd, whose worker thread runs getBill to post userId, startIndex and pageSize to
 * /user-account. getBill parses the reply into its own page list and reports through handler,
 * which runs on the main thread, ends both loading indicators, then appends the page or shows the
 * error. onLoadMore advances startIndex by one page before fetching, and a failed fetch rolls that
 * advance back. bdbList and the adapter are only changed from the main thread.
 */
package com.peltevia.xproject.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.auto.learning.R;
import com.peltevia.xproject.adapter.BillDetailsAdapter;
import com.peltevia.xproject.bean.BillDetailsBean;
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
 * 用户账单明细界面，对应界面activity_billdetails.xml
 *
 */

@SuppressLint({ "ClickableViewAccessibility", "HandlerLeak" })
public class BillDetailsActivity extends BaseActivity implements LoadMoreListView.LoadMore {

	private final static int GET_BILL_SUCCESS = 0X100; // 获取相关信息成功的消息编码
	private final static int GET_BILL_FAIL = 0X101; // 获取相关信息失败的消息编码


	private BillDetailsAdapter adapter;

	// Backing list shared with the adapter; it is cleared on refresh and only grows through addAll
	// in the handler, so the adapter always sees the same list object.
	private List<BillDetailsBean> bdbList = new ArrayList<BillDetailsBean>(); // 账单列表

	// 分页参数
	private int startIndex = 0;
	// Page step used both as the request size and as the offset increment, so page two starts at
	// 15, page three at 30.
	private int pageSize = 15;

	private LoadMoreListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setViewInLine(R.layout.activity_billdetails);
		setTitle(getString(R.string.bda_title));

		initUI();
		initPtr();
		// Must run after initPtr, because initData uses ptrFrame.
		initData();
	}

	/**
	 * 初始化UI部件
	 * 
	 * void
	 */
	private void initUI() {

		// Retry hides the network hint and restarts a full refresh from the first page.
		retryBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				netErrHint.setVisibility(View.GONE);
				initData();
			}
		});

		mListView = (LoadMoreListView) findViewById(R.id.ac_billdetails_listview);
		mListView.setOnLoadMore(this);

	}

	/**
	 * 初始化利用PullToRefresh组件设置监听器
	 * 
	 * void
	 */
	private void initPtr() {

		ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.ac_bill_pcflayout);
		ptrFrame.setLastUpdateTimeRelateObject(this);
		ptrFrame.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Clearing and notifying before the fetch empties the visible list, and resetting
				// startIndex makes the refresh reload from offset 0.
				frame.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (bdbList != null) {
							bdbList.clear();
						}
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
						startIndex = 0;
						getBillThd();
					}
				}, 0);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				// Allows a pull only when the content can be pulled down, which keeps the pull
				// gesture from fighting normal list scrolling.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						content, header);
			}
		});
	}

	/**
	 * 初始化加载数据
	 * 
	 * void
	 */
	private void initData() {

		// autoRefresh is queued on the view rather than called inline, so it runs on a later pass
		// of the main message loop.
		ptrFrame.postDelayed(new Runnable() {
			@Override
			public void run() {
				ptrFrame.autoRefresh(true);
			}
		}, 0);

	}

	/**
	 * 启动获取账单明细的线程
	 * 
	 * void
	 */
	private void getBillThd() {

		// 启动线程获取相关信息
		new Thread() {
			@Override
			public void run() {
				getBill();
			}
		}.start();
	}

	/**
	 * 获取用户账单明细，该方法不需要参数，成功之后发送成功的消息，失败则发送相应的错误消息
	 * 
	 * void
	 */
	private void getBill() {
		// Runs on a worker thread; it reads startIndex once and parses into a new page list that
		// the handler appends to bdbList on the main thread.
		int requestIndex = startIndex;
		// The worker fills this local list instead of bdbList, so the shared list is never changed
		// off the main thread.
		List<BillDetailsBean> page = new ArrayList<BillDetailsBean>();
		boolean isOK = false;
		String err = "";
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("userId", ""
					+ SharePreHelper.getUserId(BillDetailsActivity.this)));
			params.add(new BasicNameValuePair("startIndex", "" + requestIndex));
			params.add(new BasicNameValuePair("pageSize", "" + pageSize));

			HttpEntity entity = HttpHelper.getInfoByPost(
					"/user-account", params, BillDetailsActivity.this);
			String result = HttpHelper.entity2String(entity);

			JSONObject jObject = new JSONObject(
					CommonMethod.parseResultJson(result));
			int resultCode = jObject.getInt("code");
			// Only code 0 counts as success; any other code turns the server's msg text into the
			// error shown to the user.
			if (resultCode == 0) {
				isOK = true;
				BillDetailsBean.parseInfo(result, page);
			} else {
				err = jObject.getString("msg");
			}

		} catch (ClientProtocolException e) {
			err = getString(R.string.connect_err_unkonw);
		} catch (IOException e) {
			err = getString(R.string.connect_err_io);
			// 网络错误，显示重试提示
			handler.sendEmptyMessage(20);
		} catch (Exception e) {
			err = getString(R.string.connect_err_unkonw);
		} finally {
			// Whatever happened above, exactly one success or fail message follows, so the handler
			// always stops the refresh and load-more indicators.
			if (isOK) {
				Message msg = handler.obtainMessage(GET_BILL_SUCCESS);
				msg.obj = page;
				handler.sendMessage(msg);
			} else {
				Message msg = handler.obtainMessage(GET_BILL_FAIL);
				msg.obj = err;
				// Carries the offset this request used, so the handler can undo the load-more step
				// that produced it.
				msg.arg1 = requestIndex;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * 显示用户账单列表
	 * 
	 * void
	 */
	private void showList() {
		// The adapter is created on the first successful load and bound to bdbList itself; later
		// loads only need a notify.
		if (adapter == null) {
			adapter = new BillDetailsAdapter(BillDetailsActivity.this, bdbList);
			mListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onLoadMore() {
		// Example: after the first page, startIndex goes from 0 to 15 and the next request asks
		// for entries starting at 15.
		startIndex += pageSize;
		getBillThd();
	}

	/**
	 * 接收该活动的子活动返回值
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for request code 3 reloads the list.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 3:
				initData();
				break;

			default:
				break;
			}
		}
	}


	/*****************
	 * 线程相关方法
	 ******************/
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			if (progressDialog != null) {
				progressDialog.cancel();
			}

			// Both indicators are completed on every message, so neither keeps spinning after any
			// outcome.
			ptrFrame.refreshComplete();
			mListView.loadComplete();

			switch (msg.what) {

			case GET_BILL_SUCCESS:
				bdbList.addAll((List<BillDetailsBean>) msg.obj);
				showList();
				break;

			case GET_BILL_FAIL:
				// Example: a load-more at offset 15 fails, so startIndex returns to 0 and the next
				// load-more asks for 15 again; a failed first page (arg1 0) or an offset already
				// changed by a later refresh is left alone.
				if (msg.arg1 > 0 && startIndex == msg.arg1) {
					startIndex -= pageSize;
				}
				CommonMethod.makeNotice(BillDetailsActivity.this,
						msg.obj.toString());
				break;

			case 20:
				netErrHint.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}

		}
	};

}
