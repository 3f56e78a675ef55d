/*
 * Shows the user's channels in two grids, subscribed above in a DragGrid and unsubscribed below,
 * and saves the new subscription order when the screen is left. getFavorThd runs getFavor on a
 * worker thread, and getFavor reports to handler by message code: 0 when loaded, 1 with an error
 * text, 2 when saved. On code 0, handler splits the list into mcfbList1 and mcfbList2 and binds
 * them to the two adapters. A tap moves a channel to the other grid behind a flying snapshot
 * animation, and isMove blocks further taps until it ends. Leaving via either back path compares
 * mcfbList1 with the snapshot compareList1 and posts it if it changed.
 */
package com.peltevia.xproject.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.auto.learning.R;
import com.peltevia.xproject.adapter.DownGridAdapter;
import com.peltevia.xproject.adapter.DragGridAdapter;
import com.peltevia.xproject.bean.CustomerFavorbean;
import com.peltevia.xproject.common.CommonMethod;
import com.peltevia.xproject.net.HttpHelper;
import com.peltevia.xproject.sharetools.SharePreHelper;
import com.peltevia.xproject.view.DragGrid;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CustomerFavorActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Set true by MoveAnim when an animation starts and false when it ends; onItemClick ignores
	 * taps while it is true.
	 */
	boolean isMove = false;
	private DragGrid upDg;
	private GridView downGv;
	private DragGridAdapter userAdapter;
	private DownGridAdapter officialAdapter;
	/**
	 * Raw list parsed from the server's data field; splitFavorInfo only runs when it is non-null
	 * and non-empty.
	 */
	private ArrayList<CustomerFavorbean> allFavorList;
	private List<CustomerFavorbean> mcfbList1; // 已订阅
	private List<CustomerFavorbean> mcfbList2; // 未订阅
	/**
	 * Holds the same entries as mcfbList1 right after splitting, including the trailing
	 * placeholder, so ifCommitChange can detect any move or reorder.
	 */
	private List<CustomerFavorbean> compareList1; // 用来最后比较订阅信息是否改变
	private LinearLayout moreBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_favor);
		setTitle("频道设置");

		initUI();
		getFavorThd();
		setAllFont(this);
	}

	private void initUI() {
		upDg = (DragGrid) findViewById(R.id.cus_favor_up_gv);
		downGv = (GridView) findViewById(R.id.cus_favor_down_gv);

		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Exceptions from the comparison or save start are swallowed so that finish()
				// always runs.
				try {
					ifCommitChange();
				} catch (Exception e) {
				} finally {
					finish();
				}

			}
		});

	}
	
	private void ifCommitChange(){
		// A size difference alone counts as a change; otherwise ids are compared position by
		// position, so [A, B, p] against [B, A, p] differs at index 0 and triggers a save.
		if(compareList1.size() == mcfbList1.size()){
			boolean ifChange = false;
			for(int i=0; i < compareList1.size(); i++){
				if(!compareList1.get(i).getChannelId().equals(mcfbList1.get(i).getChannelId())){
					ifChange = true;
					break;
				}
			}
			if(ifChange) setFavorThd();
		}else{
			setFavorThd();
		}
	}

	private void getFavorThd() {
		// The dialog is cancelled by handler on whichever message getFavor sends, success or
		// error.
		progressDialog.show();
		new Thread() {

			public void run() {
				getFavor();
			}
		}.start();
	}

	/**
	 * Runs off the UI thread and touches the views only through handler messages; the finally
	 * block guarantees exactly one message is sent per call.
	 */
	private void getFavor() {
		String err = "";
		boolean isOK = false;
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("userId", ""
					+ SharePreHelper.getUserId(CustomerFavorActivity.this)));
			params.add(new BasicNameValuePair("channelSort", ""
					+ SharePreHelper.getUserId(CustomerFavorActivity.this)));

			HttpEntity entity = HttpHelper.getInfoByPost(
					"/channel-user", params,
					CustomerFavorActivity.this);
			String result = HttpHelper.entity2String(entity);

			JSONObject jObject;
			// code and msg are read from the text returned by CommonMethod.parseResultJson, while
			// the data field below is read from the raw response.
			jObject = new JSONObject(CommonMethod.parseResultJson(result));
			int resultCode = jObject.getInt("code");
			String resultMsg = jObject.getString("msg");
			if (resultCode == 0) {
				JSONObject resultJson;
				resultJson = new JSONObject(result);
				String dataJson = resultJson.getString("data");
				allFavorList = CustomerFavorbean.parseCustomerFavor(dataJson);
				isOK = true;
			} else {
				isOK = false;
				err = resultMsg;
			}
		} catch (IOException e) {
			isOK = false;
			err = getString(R.string.connect_err_io);
		} catch (Exception e) {
			isOK = false;
			err = getString(R.string.connect_err_unkonw);
		} finally {
			if (isOK) {
				handler.sendEmptyMessage(0);
			} else {
				Message errorMsg = handler.obtainMessage(1);
				errorMsg.obj = err;
				handler.sendMessage(errorMsg);
			}
		}
	}

	private void setFavorThd() {
		new Thread() {

			public void run() {
				setFavor();
			}
		}.start();
	}

	/**
	 * Runs on a worker thread started by setFavorThd; unlike getFavor, no progress dialog is
	 * shown.
	 */
	private void setFavor() {
		String err = "";
		boolean isOK = false;
		try {
			StringBuffer sb = new StringBuffer();
			// Stops before the last entry of mcfbList1, so ids A, B followed by the placeholder
			// added in splitFavorInfo are sent as "A/B".
			for (int i = 0; i < mcfbList1.size()-1; i++) {
				if (i == 0) {
					sb.append(mcfbList1.get(i).getChannelId());
				} else {
					sb.append("/");
					sb.append(mcfbList1.get(i).getChannelId());
				}
			}

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("userId", ""
					+ SharePreHelper.getUserId(CustomerFavorActivity.this)));
			if (sb != null) {
				params.add(new BasicNameValuePair("channelSort", sb.toString()));
			}

			HttpEntity entity = HttpHelper.getInfoByPost(
					"/handle-channel", params,
					CustomerFavorActivity.this);
			String result = HttpHelper.entity2String(entity);

			JSONObject jObject;
			jObject = new JSONObject(CommonMethod.parseResultJson(result));
			int resultCode = jObject.getInt("code");
			String resultMsg = jObject.getString("msg");
			if (resultCode == 0) {
				isOK = true;
			} else {
				isOK = false;
				err = resultMsg;
			}
		} catch (IOException e) {
			isOK = false;
			err = getString(R.string.connect_err_io);
		} catch (Exception e) {
			isOK = false;
			err = getString(R.string.connect_err_unkonw);
		} finally {
			if (isOK) {
				// Code 2 makes handler show a notice and set the flag that asks the main screen to
				// refresh.
				handler.sendEmptyMessage(2);
			} else {
				Message errorMsg = handler.obtainMessage(1);
				errorMsg.obj = err;
				handler.sendMessage(errorMsg);
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Cancels the dialog for every message code, including those from setFavor, which
			// never showed it.
			if (progressDialog != null) {
				progressDialog.cancel();
			}
			switch (msg.what) {
			case 0:
				// An empty or missing list leaves both adapters unbound, so the grids stay empty
				// and taps do nothing.
				if (allFavorList != null && allFavorList.size() != 0) {
					splitFavorInfo();
					initAdapterData();
				}
				break;
			case 1:
				CommonMethod.makeNotice(CustomerFavorActivity.this,
						(String) msg.obj);
				break;
			case 2:
				CommonMethod.makeNotice(CustomerFavorActivity.this, "保存成功");
				SharePreHelper.setNeedMainRefresh(CustomerFavorActivity.this,
						true);
				break;
			}
		}
	};

	/**
	 * The adapters receive the same lists that ifCommitChange and setFavor later read.
	 */
	private void initAdapterData() {
		userAdapter = new DragGridAdapter(CustomerFavorActivity.this,
				mcfbList1);
		officialAdapter = new DownGridAdapter(CustomerFavorActivity.this,
				mcfbList2);
		upDg.setAdapter(userAdapter);
		downGv.setAdapter(officialAdapter);

		upDg.setOnItemClickListener(CustomerFavorActivity.this);
		downGv.setOnItemClickListener(CustomerFavorActivity.this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			final int position, long id) {
		if (isMove == true) {
			return;
		}

		switch (parent.getId()) {
		// Taps on the subscribed grid move the channel down into the unsubscribed grid.
		case R.id.cus_favor_up_gv:

			// 已订阅Grid的Item点击
			if (view != null) {
				DragGridAdapter dga = (DragGridAdapter) parent
						.getAdapter();
				final CustomerFavorbean mcfb = (CustomerFavorbean) dga
						.getItem(position);

				// Locked entries, including the trailing placeholder, cannot be moved out of the
				// subscribed grid.
				if (mcfb.getLock() == 1) {
					return;
				}

				final ImageView moveImageView = getView(view);
				final int[] startLocation = new int[2];
				view.getLocationInWindow(startLocation);
				// The item is added to the lower adapter hidden, so the lower grid lays out a slot
				// for it before the snapshot lands there.
				officialAdapter.setVisible(false);
				officialAdapter.addItem(mcfb);

				// The 50 ms delay lets the lower grid create the new child; last minus first
				// visible position gives its child index, for example 8 - 3 = child 5.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						try {
							int[] endLocation = new int[2];
							View endView = downGv.getChildAt(downGv
									.getLastVisiblePosition() - downGv.getFirstVisiblePosition());
							endView.getLocationInWindow(endLocation);
							// Only marks the position; the item is removed by userAdapter.remove()
							// when the animation ends.
							userAdapter.setRemove(position);
							MoveAnim(moveImageView, startLocation, endLocation,
									mcfb, upDg);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, 50L);
			}
			break;

		case R.id.cus_favor_down_gv:

			// 未订阅Grid的Item点击
			if (view != null) {
				// Taps on the unsubscribed grid mirror the case above in the other direction, with
				// the new item appended hidden to the upper grid.
				final ImageView moveImageView = getView(view);
				final int[] startLocation = new int[2];
				view.getLocationInWindow(startLocation);
				final CustomerFavorbean mcfb = (CustomerFavorbean) ((DownGridAdapter) parent
						.getAdapter()).getItem(position);
				userAdapter.setVisible(false);
				userAdapter.addItem(mcfb);

				new Handler().postDelayed(new Runnable() {
					public void run() {
						try {
							int[] endLocation = new int[2];
							View endView = upDg.getChildAt(upDg
									.getLastVisiblePosition() - upDg.getFirstVisiblePosition());
							endView.getLocationInWindow(endLocation);
							MoveAnim(moveImageView, startLocation, endLocation,
									mcfb, downGv);
							officialAdapter.setRemove(position);
						} catch (Exception e) {
						}
					}
				}, 50L);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Copies the drawing cache into its own Bitmap, so the snapshot stays valid after the cache is
	 * disabled on the next line.
	 */
	private ImageView getView(View view) {
		// Dropping any old cache first makes the snapshot show the view as it looks now.
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(true);
		Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		ImageView iv = new ImageView(this);
		iv.setImageBitmap(cache);
		return iv;
	}

	/**
	 * Animates a snapshot from the tapped cell to the destination cell on an overlay, then commits
	 * the move in both adapters; clickGridView tells which grid the item left.
	 */
	private void MoveAnim(View moveView, int[] startLocation,
			int[] endLocation, final CustomerFavorbean mcfb,
			final GridView clickGridView) {
		int[] initLocation = new int[2];
		moveView.getLocationInWindow(initLocation);
		final ViewGroup moveViewGroup = getMoveViewGroup();
		final View mMoveView = getMoveView(moveViewGroup, moveView, initLocation);
		// Moves over 300 ms from the tapped cell's window coordinates to the destination cell's
		// window coordinates.
		TranslateAnimation moveAnimation = new TranslateAnimation(
				startLocation[0], endLocation[0], startLocation[1],
				endLocation[1]);
		moveAnimation.setDuration(300L);
		AnimationSet moveAnimationSet = new AnimationSet(true);
		// setFillAfter(false) lets the snapshot snap back, but it is removed in onAnimationEnd
		// anyway.
		moveAnimationSet.setFillAfter(false);
		moveAnimationSet.addAnimation(moveAnimation);
		mMoveView.startAnimation(moveAnimationSet);
		moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				isMove = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				moveViewGroup.removeView(mMoveView);
				// A DragGrid source means the item went down: the lower grid shows its new item
				// and the upper adapter drops the marked position; otherwise the reverse.
				if (clickGridView instanceof DragGrid) {
					officialAdapter.setVisible(true);
					userAdapter.remove();
					officialAdapter.notifyDataSetChanged();
				} else {
					userAdapter.setVisible(true);
					officialAdapter.remove();
					userAdapter.notifyDataSetChanged();
				}
				isMove = false;
			}
		});

	}

	/**
	 * Adds the snapshot to the overlay and places it with left and top margins equal to
	 * initLocation.
	 */
	private View getMoveView(ViewGroup viewGroup, View view, int[] initLocation) {
		int x = initLocation[0];
		int y = initLocation[1];
		viewGroup.addView(view);
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mLayoutParams.leftMargin = x;
		mLayoutParams.topMargin = y;
		view.setLayoutParams(mLayoutParams);
		return view;
	}

	private ViewGroup getMoveViewGroup() {
		// The full-size LinearLayout is added on top of the window's decor view, so the snapshot
		// can cross both grids without being clipped.
		ViewGroup moveViewGroup = (ViewGroup) getWindow().getDecorView();
		LinearLayout moveLinearLayout = new LinearLayout(this);
		moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		moveViewGroup.addView(moveLinearLayout);
		return moveLinearLayout;
	}

	private void splitFavorInfo() {
		mcfbList1 = new ArrayList<CustomerFavorbean>();
		mcfbList2 = new ArrayList<CustomerFavorbean>();
		compareList1 = new ArrayList<CustomerFavorbean>();

		// getUser() == 1 marks a subscribed channel; any other value goes to the unsubscribed
		// list.
		for (int i = 0; i < allFavorList.size(); i++) {
			if (allFavorList.get(i).getUser() == 1) {
				mcfbList1.add(allFavorList.get(i));
			} else {
				mcfbList2.add(allFavorList.get(i));
			}
		}
		// A locked placeholder is always appended last to the subscribed list; onItemClick refuses
		// to move it and setFavor leaves the last entry out.
		CustomerFavorbean cfb = new CustomerFavorbean();
		cfb.setLock(1);
		cfb.setChannelId("");
		mcfbList1.add(cfb);
		compareList1.addAll(mcfbList1);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled here; repeats fall through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			try {
				ifCommitChange();
			} catch (Exception e) {
			} finally {
				finish();
			}
			// Returns true to consume the key, so the activity closes only through finish() above.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
