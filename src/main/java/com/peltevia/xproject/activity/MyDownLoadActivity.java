/*
 * Lists downloaded items read from the local download table and reacts to messages posted to a
 * handler that is given to the adapter and the delete dialog. Message 9 toggles an item's expanded
 * state, 10 asks to confirm deletion, 21 deletes the file and row, 12 offers sharing, and 13 opens
 * the detail screen. The activity is also a Handler.Callback, passed to the share helpers, and it
 * sends their callbacks to ShareUtils.handleShareCallBack.
 */
package com.peltevia.xproject.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import com.auto.learning.R;
import com.peltevia.xproject.adapter.MyDownloadAdapter;
import com.peltevia.xproject.bean.DownLoadMusicBean;
import com.peltevia.xproject.common.CommonMethod;
import com.peltevia.xproject.common.DialogFartory;
import com.peltevia.xproject.database.DBDownloadDao;
import com.peltevia.xproject.net.DownLoadInfo;
import com.peltevia.xproject.sharesdk.tools.ShareCommInfo;
import com.peltevia.xproject.sharesdk.tools.ShareUtils;
import com.auto.learning.view.MyProgressDialog;
import com.peltevia.xproject.view.PullToRefreshListView;
import com.peltevia.xproject.view.ShareView;

import java.util.ArrayList;

/**
 * 我的下载
 *
 */
public class MyDownLoadActivity extends BaseActivity implements Handler.Callback{
	private PullToRefreshListView mListView;
	private DBDownloadDao musicSql;
	/**
	 * Left null if the query returns null, in which case showList is skipped and no adapter is
	 * set.
	 */
	private ArrayList<DownLoadMusicBean> mcbList;
	private MyDownloadAdapter adapter = null;
	private ShareView shareView;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 9:
				// Keeps at most one item open. With items 0 to 2 and item 1 open, tapping 2 sets 2
				// to 1 and the others to 0, and tapping 2 again sets it back to 0.
				if (mcbList.get(msg.arg1).getIsOpen() == 0) {//根据open是否为1判断当前选项的view是否为open状态
					for (int i = 0; i < mcbList.size(); i++) {//点击后防止再有其他item处于open状态，设置其他item的open为0
						if (i == msg.arg1) {
							mcbList.get(i).setIsOpen(1);
						}else {
							mcbList.get(i).setIsOpen(0);
						}
					}
				}else {
					mcbList.get(msg.arg1).setIsOpen(0);
				}
				adapter.notifyDataSetChanged();
				break;
			case 10:
				// Passes 21 and the row position to the dialog, and case 21 reads arg1 as that
				// same position.
				DialogFartory.showDialogDouble(MyDownLoadActivity.this, "友情提示", "确定删除？", handler, 21, msg.arg1);
				break;
			case 21:
				// The bean is read before the row is removed, because the path and deleteFile both
				// need it.
				String deleteFileName = CommonMethod.getFileName(mcbList.get(msg.arg1).getFileName());
				CommonMethod.deleteFile(CommonMethod.getSDPath() + DownLoadInfo.TEMP_PLAY_LIST + "/" + deleteFileName, mcbList.get(msg.arg1), MyDownLoadActivity.this);
				mcbList.remove(msg.arg1);
				adapter.notifyDataSetChanged();
				break;
			case 12:
				int position = msg.arg1;
				// Sharing is offered only when no dialog is needed for this item. A network state
				// of 0 shows a notice instead.
				if (!CommonMethod.isNeedDialogToUser(MyDownLoadActivity.this, mcbList.get(position))) {
					if (CommonMethod.getNetworkState(MyDownLoadActivity.this) != 0) {
						// The title and id are copied into the listener now, so later list changes
						// do not change what is shared.
						shareView = new ShareView(MyDownLoadActivity.this, new ShareItemCLick(mcbList.get(position).getAuthorwareTitle(), mcbList.get(position).getAuthorwareId()));
						shareView.showAtLocation((View) findViewById(R.id.activity_mycollection_swipelayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}else {
						CommonMethod.makeNotice(MyDownLoadActivity.this, "先检查网络连接稍后重试");
						break;
					}
				}
				break;
			case 13:
				// msg.obj must be a DownLoadMusicBean, or this cast throws.
				DownLoadMusicBean dlmbList = (DownLoadMusicBean) msg.obj;
				Intent intentDetailWeb = new Intent(MyDownLoadActivity.this, CollectionDetailsActivity.class);
				intentDetailWeb.putExtra("detailBean", dlmbList);
				startActivityForResult(intentDetailWeb, RESULT_OK);
				break;
			default:
				break;
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setViewInLine(R.layout.activity_mydownload);
		setTitle("我的下载");
		initUI();
		initData();
	}

	private void initUI() {
		musicSql = new DBDownloadDao(this);
		// Assigns the inherited progressDialog field.
		progressDialog = MyProgressDialog.createLoadingDialog(this);
		mListView = (PullToRefreshListView)findViewById(R.id.coll_child_listview);
	}
	
	private void initData() {
		// Reads every download row on each create, and the list is not reread elsewhere.
		mcbList = musicSql.query();
		if (mcbList != null) {
			showList();
		}
	}
	
	private void showList(){
		adapter = new MyDownloadAdapter(MyDownLoadActivity.this, mcbList, handler);
		mListView.setAdapter(adapter);
		
		//下拉刷新listview
		mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull only ends the refresh gesture and does not query the table again.
				mListView.onRefreshComplete();
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		//处理分享回调
		ShareUtils.handleShareCallBack(this, msg);
		// Returning true marks every callback message as handled.
		return true;
	}
	
	//分享item点击处理类
	private class ShareItemCLick implements View.OnClickListener {
		private String title;
		private String id;
		
		public ShareItemCLick(String title, String id){
			this.title = title;
			this.id = id;
		}
		
		@Override
		public void onClick(View v) {
			// Each branch shares the same title, id and "modelAuthorwareShare" tag, then dismisses
			// the popup.
			switch (v.getId()) {
			case R.id.llWeixin:
				ShareUtils.shareWeiXinFriend(MyDownLoadActivity.this, MyDownLoadActivity.this, title, 
						id, "modelAuthorwareShare", ShareCommInfo.WEIXIN_CHAT, true, "", "", "", false);
				shareView.dismiss();
				break;
			case R.id.weixin_friend:
				ShareUtils.shareWeiXinFriend(MyDownLoadActivity.this, MyDownLoadActivity.this, title, 
						id, "modelAuthorwareShare", ShareCommInfo.WEIXIN_FRIEND, true, "", "", "", false);
				shareView.dismiss();
				break;
			case R.id.qq_zone:
				ShareUtils.doShareQQ(MyDownLoadActivity.this, MyDownLoadActivity.this, title, 
						id, "modelAuthorwareShare", true, "", "", "", false);
				shareView.dismiss();
				break;
			case R.id.llSinaWeibo:
				ShareUtils.doSinaWeiboShare(MyDownLoadActivity.this, MyDownLoadActivity.this, title, 
						id, "modelAuthorwareShare", true, "", "", "", false);
				shareView.dismiss();
				break;
			default:
				break;
			}
		}
	}

}
