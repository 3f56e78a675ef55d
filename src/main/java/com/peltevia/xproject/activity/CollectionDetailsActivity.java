/*
 * Shows one work's details from a DownLoadMusicBean passed in the launching intent. It sets the
 * like and collect buttons from that bean and loads a web page whose id parameter is the
 * AES-encrypted, URL-encoded work id. When the page finishes, a script call sends the page's like
 * count back through the JavaScript bridge, and only then is the like button's click listener
 * attached. Like, collect and cancel-collect requests report results as message codes to the
 * handler, which updates the bean and buttons. The bean is the state shared by all these paths,
 * and it is handed back to the caller on back.
 */
package com.peltevia.xproject.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RadioButton;

import com.auto.learning.R;
import com.peltevia.xproject.bean.ArthorwareFavorReqBean;
import com.peltevia.xproject.bean.DownLoadMusicBean;
import com.auto.learning.utils.AES;
import com.peltevia.xproject.common.CommonMethod;
import com.peltevia.xproject.common.ReceiverActions;
import com.peltevia.xproject.sharesdk.tools.ShareCommInfo;
import com.peltevia.xproject.sharesdk.tools.ShareUtils;
import com.peltevia.xproject.sharetools.SharePreHelper;
import com.peltevia.xproject.view.ShareView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 作品详情
 * 
 */
public class CollectionDetailsActivity extends BaseActivity implements Handler.Callback {

	/**
	 * Collect result codes, chosen so they don't clash with the codes 8, 9 and 20 that the like
	 * request posts to the same handler.
	 */
	private static final int CANCEL_COLLECTION_SUCCESS = 0x0102;
	private static final int CANCEL_COLLECTION_FAIL = 0x0103;

	private static final int COLLECTION_SUCCESS = 0x0104;
	private static final int COLLECTION_FAIL = 0x0105;

	private ShareView shareView;
	/**
	 * Set by initData, changed by the handler and the bridge, and read by newBack to build the
	 * result.
	 */
	private DownLoadMusicBean dlmb;
	private ArthorwareFavorReqBean afrb;

	private WebView webV;

	private RadioButton favorBtn;

	private ImageButton collectionBtn;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// Every message cancels the progress dialog first, including codes that match no case.
		public void handleMessage(android.os.Message msg) {
			if (progressDialog != null) {
				progressDialog.cancel();
			}

			switch (msg.what) {
			case 20: // 网络错误
				netErrHint.setVisibility(View.VISIBLE);
				break;
			case 8: // 点赞成功
				// The count is raised locally rather than re-read, e.g. 12 becomes 13 and the
				// button shows "13"; the broadcast carries the updated bean so other screens can
				// follow.
				dlmb.setFavor(1);
				dlmb.setFavorNum(dlmb.getFavorNum() + 1);

				favorBtn.setText(dlmb.getFavorNum() + "");
				favorBtn.setChecked(true);

				Intent intent = new Intent(ReceiverActions.MUSIC_SUPPORT_ACTION);
				intent.putExtra("bean", dlmb);
				sendBroadcast(intent);

				CommonMethod.makeNotice(CollectionDetailsActivity.this, "点赞成功");
				break;
			case 9: // 点赞失败
				favorBtn.setChecked(false);

				// Failure codes expect msg.obj to hold the error text, since toString is called on
				// it.
				CommonMethod.makeNotice(CollectionDetailsActivity.this, msg.obj.toString());
				break;
			case CANCEL_COLLECTION_SUCCESS:
				collectionBtn.setImageResource(R.drawable.star_default);
				dlmb.setCollect(0);

				CommonMethod.makeNotice(CollectionDetailsActivity.this, "取消收藏成功");
				break;
			case CANCEL_COLLECTION_FAIL:
				CommonMethod.makeNotice(CollectionDetailsActivity.this, msg.obj.toString());
				CommonMethod.makeNotice(CollectionDetailsActivity.this, "取消收藏失败");
				break;

			case COLLECTION_SUCCESS:
				collectionBtn.setImageResource(R.drawable.star_checked);
				dlmb.setCollect(1);

				CommonMethod.makeNotice(CollectionDetailsActivity.this, "收藏成功");
				break;
			case COLLECTION_FAIL:
				CommonMethod.makeNotice(CollectionDetailsActivity.this, msg.obj.toString());
				CommonMethod.makeNotice(CollectionDetailsActivity.this, "收藏失败");
				break;

			default:
				break;
			}
		};
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setViewInLine(R.layout.activity_collectiondetails);
		setTitle("作品详情");

		// initUI must run first, because initData writes to favorBtn and collectionBtn and loads
		// the page into webV.
		initUI();
		initData();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initUI() {
		retryBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				netErrHint.setVisibility(View.GONE);
				// Retry reruns initData, which reloads the bean from the intent and reloads the
				// page.
				initData();
			}
		});

		webV = (WebView) findViewById(R.id.ac_colletiondetails_webview);

		webV.getSettings().setJavaScriptEnabled(true);
		// The name "local_obj" must match the one used in the script on the next page-finished
		// call.
		webV.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
		webV.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {

				progressDialog.cancel();

				// Runs the page's getFavourNum and passes its result to getHtml on the bridge,
				// which updates the count.
				view.loadUrl("javascript:window.local_obj.getHtml(getFavourNum());");

				// Attached only after a page has loaded, so a like cannot be sent before the count
				// is synced. It is replaced on each load.
				favorBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						FavorThd();
					}
				});

				super.onPageFinished(view, url);
			}
		});

		favorBtn = (RadioButton) findViewById(R.id.ac_colletiondetails_favorbtn);
		collectionBtn = (ImageButton) findViewById(R.id.ac_colletiondetails_collection);

		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				newBack();
			}
		});
	}

	private void initData() {
		dlmb = (DownLoadMusicBean) getIntent().getParcelableExtra("detailBean");

		// Only 1 means liked; any other value shows the button unchecked. The collect flag below
		// follows the same rule.
		if (dlmb.getFavor() == 1) {
			favorBtn.setChecked(true);
		} else {
			favorBtn.setChecked(false);
		}

		if (dlmb.getCollect() == 1) {
			collectionBtn.setImageResource(R.drawable.star_checked);
		} else {
			collectionBtn.setImageResource(R.drawable.star_default);
		}

		favorBtn.setText("" + dlmb.getFavorNum());

		showWebView();
	}

	// 进度条
	@SuppressLint("SetJavaScriptEnabled")
	private void showWebView() {
		progressDialog.show();

		// 显示网页
		String url = "";
		// UTF-8 is a charset every Java platform must support, so this catch is not expected to
		// run; if it did, the empty URL would be loaded.
		try {
			url = "https://api.sample-host.example/webview/authorware-detail?id="
					+ URLEncoder.encode(AES.encrypt(dlmb.getAuthorwareId()), "UTF-8");

		} catch (UnsupportedEncodingException e) {
		}
		webV.loadUrl(url);
	}

	public void onClick(View v) {
		// When the user still needs the dialog shown, such as a login prompt, neither share nor
		// collect runs.
		boolean isNeed = CommonMethod.isNeedDialogToUser(CollectionDetailsActivity.this, dlmb);
		if (!isNeed) {
			switch (v.getId()) {

			case R.id.ac_colletiondetails_share:
				// A state of 0 is treated as no connection.
				if (CommonMethod.getNetworkState(CollectionDetailsActivity.this) == 0) {
					CommonMethod.makeNotice(CollectionDetailsActivity.this, "先检查网络连接稍后重试");
				} else {
					shareView = new ShareView(CollectionDetailsActivity.this,
							new ShareItemCLick(dlmb.getAuthorwareTitle(), dlmb.getAuthorwareId()));
					shareView.showAtLocation((View) findViewById(R.id.ac_collectionmain),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
				break;

			case R.id.ac_colletiondetails_collection:
				// Toggles on the current flag: 1 cancels the collect, anything else collects. The
				// handler flips the flag only on success.
				if (dlmb.getCollect() == 1) {
					CommonMethod.cancleCollect(CollectionDetailsActivity.this, "" + dlmb.getAuthorwareId(), 0,
							CANCEL_COLLECTION_SUCCESS, CANCEL_COLLECTION_FAIL, handler);
				} else {
					CommonMethod.collectAutherware(CollectionDetailsActivity.this, "" + dlmb.getAuthorwareId(), 0,
							COLLECTION_SUCCESS, COLLECTION_FAIL, handler);
				}
				break;

			default:
				break;
			}
		}
	}

	// 点赞
	private void FavorThd() {
		// A RadioButton checks itself when clicked, so the paths that send no request stay
		// consistent: the already-liked path leaves it checked, and the gated path unchecks it.
		if (dlmb.getFavor() == 1) {
			CommonMethod.makeNotice(CollectionDetailsActivity.this, "已经赞过了");
		} else if (CommonMethod.isNeedDialogToUser(CollectionDetailsActivity.this, dlmb)) {
			favorBtn.setChecked(false);
		} else {// 不需要登录则进行点赞
			progressDialog.show();
			afrb = new ArthorwareFavorReqBean();
			afrb.setAuthorwareId(dlmb.getAuthorwareId());
			// The stored user id is narrowed to int for the request bean.
			afrb.setUserId((int) SharePreHelper.getUserId(this));
			// The request runs off the UI thread. Its outcome comes back as codes 8, 9 or 20 to
			// the handler, which also closes the dialog shown above.
			new Thread() {
				public void run() {
					CommonMethod.arthorwareFavor(CollectionDetailsActivity.this, afrb, handler);
				};
			}.start();
		}

	}

	@Override
	public boolean handleMessage(Message msg) { // 分享回调
		ShareUtils.handleShareCallBack(CollectionDetailsActivity.this, msg);
		return true;
	}

	/**
	 * Keeps the work's title and id so each share target gets them. Every handled item closes the
	 * popup after sharing.
	 */
	private class ShareItemCLick implements View.OnClickListener {
		private String title;
		private String id;

		public ShareItemCLick(String title, String id) {
			this.title = title;
			this.id = id;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.llWeixin:
				ShareUtils.shareWeiXinFriend(CollectionDetailsActivity.this, CollectionDetailsActivity.this, title, id,
						"modelAuthorwareShare", ShareCommInfo.WEIXIN_CHAT, true, "", "", "", false);
				shareView.dismiss();
				break;

			case R.id.weixin_friend:
				ShareUtils.shareWeiXinFriend(CollectionDetailsActivity.this, CollectionDetailsActivity.this, title, id,
						"modelAuthorwareShare", ShareCommInfo.WEIXIN_FRIEND, true, "", "", "", false);
				shareView.dismiss();
				break;

			case R.id.qq_zone:
				ShareUtils.doShareQQ(CollectionDetailsActivity.this, CollectionDetailsActivity.this, title, id,
						"modelAuthorwareShare", true, "", "", "", false);
				shareView.dismiss();
				break;

			case R.id.llSinaWeibo:
				ShareUtils.doSinaWeiboShare(CollectionDetailsActivity.this, CollectionDetailsActivity.this, title, id,
						"modelAuthorwareShare", true, "", "", "", false);
				shareView.dismiss();
				break;

			default:
				break;
			}
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first press is handled; held-key repeats go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			newBack();

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Returns the id with the current collect and like flags as RESULT_OK so the caller can update
	 * its copy, then closes.
	 */
	private void newBack() {

		Intent intent = new Intent();
		intent.putExtra("authorwareId", dlmb.getAuthorwareId());
		intent.putExtra("isCollection", dlmb.getCollect());
		intent.putExtra("favor", dlmb.getFavor());
		setResult(RESULT_OK, intent);
		finish();
	}

	class InJavaScriptLocalObj {

		// Called by the page's script on the WebView's bridge thread, so the button is changed on
		// the UI thread. Text that is not a whole number leaves the count shown so far.
		@JavascriptInterface
		public void getHtml(final String html) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String fav = html;
					// A null or empty result counts as zero, so the button shows "0" rather than
					// keeping the old count.
					if (TextUtils.isEmpty(fav)) {
						fav = "0";
					}
					try {
						dlmb.setFavorNum(Integer.parseInt(fav));
					} catch (NumberFormatException e) {
						return;
					}
					favorBtn.setText(fav);
				}
			});
		}
	}

}
