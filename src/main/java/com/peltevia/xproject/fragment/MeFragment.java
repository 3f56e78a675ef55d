/*
 * Builds the account screen: rows that open other screens, plus a header with the user's name,
 * avatar, city, rank and count of books read. onResume calls checkUserInfo, which reads the stored
 * login record and sets isLogin and the header. The shared MyListener then checks isLogin, often
 * through intentTo, to decide whether a row opens its screen or falls back to a notice and the
 * login screen. Logout is a chain on one Handler: the confirm dialog is given the handler and
 * SURE_LOGOUT, that message starts logoutThd, and the background logout reports back to the same
 * handler, which refreshes the header and the host MainActivity.
 */
package com.peltevia.xproject.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.auto.learning.R;
import com.peltevia.xproject.activity.AboutusActivity;
import com.peltevia.xproject.activity.ChangePswActivity;
import com.peltevia.xproject.activity.ChangeSkinActivity;
import com.peltevia.xproject.activity.ChangeUserHead;
import com.peltevia.xproject.activity.FavorSetActivity;
import com.peltevia.xproject.activity.HowToUseActivity;
import com.peltevia.xproject.activity.LoginActivity;
import com.peltevia.xproject.activity.MainActivity;
import com.peltevia.xproject.activity.MyActivitiesActivity;
import com.peltevia.xproject.activity.MyCoinsActivity;
import com.peltevia.xproject.activity.MyDownLoadActivity;
import com.peltevia.xproject.activity.MyGiftsActivity;
import com.peltevia.xproject.activity.MyInfoActivity;
import com.peltevia.xproject.activity.MyTabActivity;
import com.peltevia.xproject.activity.RecommendCodeActivity;
import com.peltevia.xproject.activity.RecommendCompanyCodeActivity;
import com.peltevia.xproject.bean.LoginSuccessBean;
import com.peltevia.xproject.common.CommonMethod;
import com.peltevia.xproject.common.DialogFartory;
import com.peltevia.xproject.common.FontManager;
import com.peltevia.xproject.sharetools.SharePreHelper;
import com.peltevia.xproject.skinnew.SkinColorConfigure;
import com.auto.learning.view.MyProgressDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zbar.lib.CaptureActivity;

@SuppressLint({ "InflateParams", "HandlerLeak", "NewApi" })
public class MeFragment extends Fragment {
	// Message code handed to the logout confirm dialog; when it reaches handler, logoutThd starts
	// the actual logout.
	private static final int SURE_LOGOUT = 153;
	private LinearLayout fg_me_myInfo, fg_me_myCollection, fg_me_myCoins,
			fg_me_myGifts, fg_me_myActivities, fg_me_favorSet,
			fg_me_mydownload, fg_me_changepsw, fg_me_recommend,
			fg_me_company_recommend, fg_me_help, fg_me_change_skin, fg_me_aboutus,
			fg_me_logout, fg_me_qrcode;

	private TextView fg_me_city, fg_me_loginName, fg_me_rank,
			fg_me_readbook_num;
	private ImageView fg_me_userpic;
	private LoginSuccessBean lsb;
	// Set only by checkUserInfo, so every login check in the click branches reflects the record as
	// of the last onResume or successful logout.
	private boolean isLogin;
	private MyListener listener;
	private ScrollView main_lea;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so layout params on the root element of fg_me are not applied;
		// the fragment manager attaches the returned view itself.
		View view = inflater.inflate(R.layout.fg_me, null);
		initUI(view);
		// Must run before onResume, because checkUserInfo uses imageLoader and options to load the
		// avatar.
		initImageLoader();
		FontManager.getInstance(getActivity()).changeFont((ViewGroup) view,
				FontManager.typeface);
		return view;
	}

	private MyProgressDialog progressDialog;

	private void initUI(View view) {
		listener = new MyListener();
		fg_me_myInfo = (LinearLayout) view.findViewById(R.id.fg_me_myinfo);
		fg_me_myCollection = (LinearLayout) view
				.findViewById(R.id.fg_me_mycollection);
		fg_me_myCoins = (LinearLayout) view.findViewById(R.id.fg_me_mycoins);
		fg_me_myGifts = (LinearLayout) view.findViewById(R.id.fg_me_mygifts);
		fg_me_myActivities = (LinearLayout) view
				.findViewById(R.id.fg_me_myactivities);
		fg_me_favorSet = (LinearLayout) view.findViewById(R.id.fg_me_favorset);
		fg_me_changepsw = (LinearLayout) view.findViewById(R.id.fg_me_changepsw);
		fg_me_recommend = (LinearLayout) view.findViewById(R.id.fg_me_recommend);
		fg_me_company_recommend = (LinearLayout) view.findViewById(R.id.fg_me_company_recommend);
		fg_me_help = (LinearLayout) view.findViewById(R.id.fg_me_help);
		fg_me_change_skin = (LinearLayout) view.findViewById(R.id.fg_me_change_skin);
		
		fg_me_qrcode = (LinearLayout) view.findViewById(R.id.fg_me_qrcode);
		fg_me_userpic = (ImageView) view.findViewById(R.id.fg_me_userpic);
		fg_me_loginName = (TextView) view.findViewById(R.id.fg_me_loginname);
		fg_me_aboutus = (LinearLayout) view.findViewById(R.id.fg_me_aboutus);
		fg_me_logout = (LinearLayout) view.findViewById(R.id.fg_me_logout);
		fg_me_rank = (TextView) view.findViewById(R.id.fg_me_rank);
		fg_me_readbook_num = (TextView) view
				.findViewById(R.id.fg_me_readbook_num);
		fg_me_city = (TextView) view.findViewById(R.id.fg_me_city);
		main_lea = (ScrollView) view.findViewById(R.id.main_lea);
		fg_me_mydownload=(LinearLayout) view.findViewById(R.id.fg_me_mydownload);
		// The loading dialog is created once here and reused by each logout; onPause and every
		// handler message cancel it.
		progressDialog = MyProgressDialog.createLoadingDialog(getActivity());
		// One listener serves all rows and onClick tells them apart by view id, so a new row needs
		// both a setOnClickListener call here and a case there.
		fg_me_myInfo.setOnClickListener(listener);
		fg_me_myCollection.setOnClickListener(listener);
		fg_me_myCoins.setOnClickListener(listener);
		fg_me_myGifts.setOnClickListener(listener);
		fg_me_myActivities.setOnClickListener(listener);
		fg_me_favorSet.setOnClickListener(listener);
		fg_me_changepsw.setOnClickListener(listener);
		fg_me_recommend.setOnClickListener(listener);
		fg_me_help.setOnClickListener(listener);
		fg_me_change_skin.setOnClickListener(listener);
		fg_me_qrcode.setOnClickListener(listener);
		fg_me_userpic.setOnClickListener(listener);
		fg_me_aboutus.setOnClickListener(listener);
		fg_me_logout.setOnClickListener(listener);
		fg_me_mydownload.setOnClickListener(listener);
		fg_me_company_recommend.setOnClickListener(listener);
	}

	// Rows routed through intentTo require a login, while favor set, collection, download, company
	// recommend, skin, help and about open directly even when logged out.
	class MyListener implements View.OnClickListener {
		/**
		 * Shared by every click; each branch that uses it overwrites it before starting the
		 * activity.
		 */
		Intent intent = null;

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.fg_me_myinfo:
				// When logged out, this row goes straight to login with no notice, unlike
				// intentTo.
				if (isLogin)
					intent = new Intent(getActivity(), MyInfoActivity.class);
				else
					intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
				break;
			case R.id.fg_me_userpic:
				if (isLogin) {
					// The false flag has no effect here, because this call only happens while
					// isLogin is true.
					intentTo(ChangeUserHead.class, false);
					// Sets changehead_in as the enter animation and no exit animation for the
					// transition just started.
					getActivity().overridePendingTransition(
							R.anim.changehead_in, 0);
				} else {
					intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.fg_me_mycoins:
				intentTo(MyCoinsActivity.class, true);
				break;
			case R.id.fg_me_mygifts:
				intentTo(MyGiftsActivity.class, true);
				break;
			case R.id.fg_me_myactivities:
				intentTo(MyActivitiesActivity.class, true);
				break;
			case R.id.fg_me_favorset:
				intent = new Intent(getActivity(), FavorSetActivity.class);
				startActivity(intent);
				break;
			case R.id.fg_me_mycollection:
				intent = new Intent(getActivity(), MyTabActivity.class);
				startActivity(intent);
				break;
			case R.id.fg_me_mydownload:
				intent = new Intent(getActivity(), MyDownLoadActivity.class);
				startActivity(intent);
				break;
			case R.id.fg_me_qrcode:
				intentTo(CaptureActivity.class, true);
				break;
			case R.id.fg_me_changepsw://修改密码
				// Login type 1 shows a notice that WeChat logins have no password, and type 2 the
				// same for QQ. Any other type goes through intentTo, so a logged-out user still
				// gets the login prompt.
				int type=SharePreHelper.getLoginType(getActivity());
				if(type==1){
					CommonMethod.makeNotice(getActivity(), "微信账号登录没有密码");
				}else if(type==2){
					CommonMethod.makeNotice(getActivity(), "QQ账号登录没有密码");
				}else
				intentTo(ChangePswActivity.class, true);
				break;
			case R.id.fg_me_recommend:
				intentTo(RecommendCodeActivity.class, true);
				break;
			case R.id.fg_me_company_recommend:
				intent = new Intent(getActivity(),
						RecommendCompanyCodeActivity.class);
				startActivity(intent);
				break;
			case R.id.fg_me_change_skin:
				intent = new Intent(getActivity(),
				ChangeSkinActivity.class);
				startActivity(intent);
				break;
			case R.id.fg_me_help:
				intent = new Intent(getActivity(),
				HowToUseActivity.class);
				startActivity(intent);
				break;
			case R.id.fg_me_aboutus:
				intent = new Intent(getActivity(),
						AboutusActivity.class);
				startActivity(intent);
				break;
			case R.id.fg_me_logout:
				// Only shows the dialog; logging out begins when SURE_LOGOUT arrives on handler.
				DialogFartory.showDialogDouble(getActivity(), "提示", "是否退出登录?",
						handler, SURE_LOGOUT);
				break;
			}
		}
	}

	private ImageLoader imageLoader = null;
	private DisplayImageOptions options;

	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		// The me_user drawable stands in while loading, for an empty URL and on failure. Images
		// are cached on disk only, drawn with corner radius 100 px, and decoded as RGB_565 at 2
		// bytes per pixel instead of 4.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.me_user)
				.showImageForEmptyUri(R.drawable.me_user)
				.showImageOnFail(R.drawable.me_user).cacheInMemory(false)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(100))
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	// Re-reads the stored login record and refreshes the header; the city is set before the record
	// is checked.
	private void checkUserInfo() {
		lsb = SharePreHelper.getDetailLoginInfo(getActivity());
		String city = SharePreHelper.getCity(getActivity());
		String rank = CommonMethod.readUserBaseInfo(getActivity(), "rank");

		fg_me_city.setText(city);

		// With no stored record, isLogin and the header keep their previous values.
		if (lsb != null) {
			// Only an empty session id counts as logged out; any other value takes the logged-in
			// branch.
			if ("".equals(lsb.getSessionId())) {
				isLogin = false;
				fg_me_loginName.setText("未登录");
				fg_me_rank.setText("排名:" + "前" + rank);
				// Hiding the logout row while logged out means no logout can be requested without
				// a session.
				fg_me_logout.setVisibility(View.GONE);
				fg_me_userpic.setImageResource(R.drawable.me_user);
				fg_me_readbook_num.setText("已读"
						+ CommonMethod.readUserBaseInfo(getActivity(),
								"bookNum") + "本书");
			} else {
				isLogin = true;
				fg_me_loginName.setText(lsb.getLoginName());
				fg_me_rank.setText("排名:" + "前" + rank);
				fg_me_logout.setVisibility(View.VISIBLE);
				// Loads the face URL asynchronously into the rounded avatar; an empty or failing
				// URL leaves the me_user placeholder.
				imageLoader.displayImage(lsb.getFaceUrl(), fg_me_userpic,
						options);
				fg_me_readbook_num.setText("已读"
						+ CommonMethod.readUserBaseInfo(getActivity(),
								"bookNum") + "本书");

			}
		}
	}

	// 已登录时打开目标界面，否则提示未登录并按需前往登陆界面
	private void intentTo(Class<?> _class, boolean isToLogin) {
		if (isLogin) {
			Intent intent = new Intent(getActivity(), _class);
			startActivity(intent);
		} else {
			CommonMethod.makeNotice(getActivity(), "未登录");
			if (isToLogin) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
		}
	}

	// Shows the loading dialog, then runs the logout off the main thread. CommonMethod.logOut
	// receives the handler, so its result comes back through handleMessage.
	private void logoutThd() {
		progressDialog.show();
		new Thread() {
			@Override
			public void run() {
				CommonMethod.logOut(getActivity(), handler);
			}
		}.start();
	}

	// Created with no Looper argument, the handler is bound to the thread that constructs the
	// fragment, so messages posted from the logout thread are handled there.
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Cancels the dialog on every message, even SURE_LOGOUT, which reopens it through
			// logoutThd right after.
			if (progressDialog != null)
				progressDialog.cancel();
			switch (msg.what) {
			case 369: // 退出登录成功
				// The fragment may have been detached while the logout thread ran; in that case no
				// notice or refresh happens.
				if (getActivity() == null)
					break;
				CommonMethod.makeNotice(getActivity(), "退出成功");
				// Rereads the stored record so isLogin and the header follow the logout, then the
				// host MainActivity refreshes its own data.
				checkUserInfo();
				((MainActivity) getActivity()).refreshData();
				break;
			case 385: // 退出登录失败
				// The failure text shown to the user comes from msg.obj, so the sender must attach
				// one.
				CommonMethod.makeNotice(getActivity(), msg.obj.toString());
				break;
			case SURE_LOGOUT:
				logoutThd();
				break;
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		checkUserInfo();
		// The cast requires the host to be MainActivity. The background and tools_lan colours are
		// reapplied on each resume, so a skin change made on another screen shows on return.
		main_lea.setBackground(((MainActivity) getActivity()).getOtherbg());
		fg_me_rank.setTextColor(SkinColorConfigure.getInstance(getActivity()).tools_lan);
		fg_me_readbook_num.setTextColor(SkinColorConfigure.getInstance(getActivity()).tools_lan);
	}

	public void onPause() {
		super.onPause();
		// Keeps the loading dialog from staying up while paused; a logout still running will
		// cancel it again when its message arrives.
		if (progressDialog != null)
			progressDialog.cancel();
	}

}
