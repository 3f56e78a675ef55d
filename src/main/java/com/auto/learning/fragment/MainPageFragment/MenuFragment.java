package com.auto.learning.fragment.MainPageFragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.MainActivity;
import com.auto.learning.R;
import com.auto.learning.activity.AboutActivity;
import com.auto.learning.activity.AccountListActivity;
import com.auto.learning.activity.BundingActivity;
import com.auto.learning.activity.FavorSetActivity;
import com.auto.learning.activity.LoginActivity;
import com.auto.learning.activity.MyBaseInfo;
import com.auto.learning.activity.MyMessageActivity;
import com.auto.learning.activity.MyMoneyActivity;
import com.auto.learning.activity.SubscriptionActivity;
import com.auto.learning.activity.WebActivity;
import com.auto.learning.activity.newversion.DetailActivity;
import com.auto.learning.activity.newversion.MyReadBookRankListActivity;
import com.auto.learning.activity.newversion.comment.MyCommentActivity;
import com.auto.learning.activity.newversion.feedback.FeedBackActivity;
import com.auto.learning.activity.newversion.integral.MyIntegralDetailActivity;
import com.auto.learning.activity.newversion.reward.RewardGoldActivity;
import com.auto.learning.activity.newversion.task.EveryTaskActivity;
import com.auto.learning.bean.ResponeResult;
import com.auto.learning.bean.UserBaseInfo;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.event.EventBus;
import com.auto.learning.fragment.base.StatedFragment;
import com.auto.learning.image.GlideImageLoader;
import com.auto.learning.net.Cache;
import com.auto.learning.net.HttpCommonInfo;
import com.auto.learning.okhttp.OkHttpUtils;
import com.auto.learning.service.MyUserInfo;
import com.auto.learning.store.core.table.UserInfoTable;
import com.auto.learning.thread.pool.Pool;
import com.auto.learning.tools.BaiDuMtrContract;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TypefaceUtil;
import com.auto.learning.view.CircleImageView;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sdu.didi.openapi.DiDiWebActivity;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import java.util.HashMap;
import java.util.Map;

/**
 * The "me" page. It shows the user's name, avatar, balance, points, book count and unread badges,
 * and routes each entry to its screen. Data comes first from the local cache, then from
 * "/user-info".
 */
public class MenuFragment extends StatedFragment implements View.OnClickListener {
	/**
	 * Posted by getUserBaseInfo when the cache read ends.
	 */
	private static final int GETCACHE_SUCCESS = 1;
	private CircleImageView fg_me_userpic;
	private LinearLayout linare_setting;
	private RelativeLayout linare_didi, linare_myjifen, linare_read_record, linare_bind, linare_licheng, linare_feedback,
			linear_account, linare_operator;
	private TextView tv_jifen, tv_read_num, tv_username, tv_read_book_count, v_redpoint, tv_msg_num, tv_ldb,
			tv_jf, v_redpoint_feedback, v_comment_red_point;
	private ImageView image_vip;
	private RelativeLayout rel_top_view;
	private RelativeLayout rel_mymessage, rel_comment;
	private RelativeLayout linare_subscription, rel_notify_tips, rel_feedback_tips, rel_comment_tips;

	private LinearLayout linear_ldb,linear_reward_gold;
	private LinearLayout linear_jifen;



	private TextView tv_reward_gold;
	private TextView tv_reward_gold_num;

	/**
	 * 当前展示的页面
	 * 
	 */
	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The inflated view is kept across view re-creation, so inflation happens once. The
		// lookups and listener wiring below still run each time. Inflating with a null parent
		// means the root's layout params are not taken from container.
		if (rootView == null) {

			rootView = inflater.inflate(R.layout.fragment_me, null);
		}
		initView(rootView);
		// This registration is paired with the unregister in onDestroy.
		regeditEvent();
		// Starts the cache load. Its result in turn triggers the network fetch, so every view
		// creation ends in a "/user-info" request.
		getUserBaseInfo();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after initView has assigned these views, which are null before that.
		TypefaceUtil.getInstance(getActivity()).setMediumTypeface(tv_username, tv_jifen, tv_ldb, tv_read_num,tv_jf,tv_reward_gold,tv_reward_gold_num);
	}

	@Override
	public void onDestroy() {
		unRegeditEvent();
		super.onDestroy();
	}

	private void initView(View rootView) {
		rel_notify_tips = (RelativeLayout) rootView.findViewById(R.id.rel_notify_tips);
		rel_comment_tips = (RelativeLayout) rootView.findViewById(R.id.rel_comment_tips);
		rel_feedback_tips = (RelativeLayout) rootView.findViewById(R.id.rel_feedback_tips);

		linear_ldb = (LinearLayout) rootView.findViewById(R.id.linear_ldb);
		linear_ldb.setOnClickListener(this);
		v_comment_red_point = (TextView) rootView.findViewById(R.id.v_comment_red_point);
		rel_comment = (RelativeLayout) rootView.findViewById(R.id.rel_comment);
		rel_comment.setOnClickListener(this);
		tv_jf = (TextView) rootView.findViewById(R.id.tv_jf);

		linear_jifen = (LinearLayout) rootView.findViewById(R.id.linear_jifen);
		linear_jifen.setOnClickListener(this);

		image_vip = (ImageView) rootView.findViewById(R.id.image_vip);
		linear_account = (RelativeLayout) rootView.findViewById(R.id.linear_account);
		linear_account.setOnClickListener(this);

		linare_operator = (RelativeLayout) rootView.findViewById(R.id.linare_operator);
		linare_operator.setOnClickListener(this);

		v_redpoint_feedback = (TextView) rootView.findViewById(R.id.v_redpoint_feedback);
		tv_msg_num = (TextView) rootView.findViewById(R.id.tv_msg_num);
		tv_ldb = (TextView) rootView.findViewById(R.id.tv_ldb);
		tv_read_book_count = (TextView) rootView.findViewById(R.id.tv_read_book_count);
		rel_top_view = (RelativeLayout) rootView.findViewById(R.id.rel_top_view);
		v_redpoint = (TextView) rootView.findViewById(R.id.v_redpoint);

		rel_mymessage = (RelativeLayout) rootView.findViewById(R.id.rel_mymessage);
		rel_mymessage.setOnClickListener(this);

		linare_setting = (LinearLayout) rootView.findViewById(R.id.linare_setting);
		linare_setting.setOnClickListener(this);
		linare_didi = (RelativeLayout) rootView.findViewById(R.id.linare_didi);
		linare_didi.setOnClickListener(this);
		linare_licheng = (RelativeLayout) rootView.findViewById(R.id.linare_licheng);
		linare_licheng.setOnClickListener(this);
		linare_bind = (RelativeLayout) rootView.findViewById(R.id.linare_bind);
		linare_bind.setOnClickListener(this);
		linare_feedback = (RelativeLayout) rootView.findViewById(R.id.linare_feedback);
		linare_feedback.setOnClickListener(this);

		linare_subscription = (RelativeLayout) rootView.findViewById(R.id.linare_subscription);
		linare_subscription.setOnClickListener(this);

		fg_me_userpic = (CircleImageView) rootView.findViewById(R.id.fg_me_userpic);
		fg_me_userpic.setOnClickListener(this);
		tv_username = (TextView) rootView.findViewById(R.id.tv_username);
		tv_username.setOnClickListener(this);
		tv_jifen = (TextView) rootView.findViewById(R.id.tv_jifen);
		tv_read_num = (TextView) rootView.findViewById(R.id.tv_read_num);
		linare_myjifen = (RelativeLayout) rootView.findViewById(R.id.linare_myjifen);
		linare_read_record = (RelativeLayout) rootView.findViewById(R.id.linare_read_record);
		linare_read_record.setOnClickListener(this);
		linare_myjifen.setOnClickListener(this);


		tv_reward_gold = (TextView) rootView.findViewById(R.id.tv_reward_gold);
		tv_reward_gold_num = (TextView) rootView.findViewById(R.id.tv_reward_gold_num);

		linear_reward_gold = (LinearLayout) rootView.findViewById(R.id.linear_reward_gold);
		linear_reward_gold.setOnClickListener(this);

		refreshUi();
	}

	/**
	 * 
	 * 刷新界面显示
	 */
	public void refreshUi() {
		// Every failure inside is printed and dropped. A missing view or a host that is not
		// MainActivity leaves the page partly filled without crashing.
		try {
			UserInfoBean _userInfobean = MyUserInfo.getInstance().getUserInfoBean();
			// A bean with userId 0 means no user is loaded in memory yet. The local cache is then
			// read on a pool thread, and refreshUi runs again when that read posts message 10.
			if (_userInfobean != null && _userInfobean.getUserId() == 0) {
				getLocalUserInfo();
			} else {
				// An empty sessionId is treated as logged out: login prompt, default avatar, and
				// the binding entry hidden.
				if (_userInfobean != null && !TextUtils.isEmpty(_userInfobean.getSessionId())) {
					if (!TextUtils.isEmpty(_userInfobean.getLoginName())) {
                        // Names over 10 characters are cut. For example, "abcdefghijkl" (12
                        // characters) shows as "abcdefghij...".
                        tv_username.setText(_userInfobean.getLoginName().length() > 10 ? _userInfobean.getLoginName().substring(0, 10) + "..." : "" + _userInfobean.getLoginName());
					}
					if (_userInfobean.getVipInfo() != null) {
						// The currency sign is stripped so only the amount shows, e.g. "￥12.50"
						// becomes "12.50". With no VIP info the field shows "0.00".
						tv_read_num.setText("" + _userInfobean.getVipInfo().getBalanceYuan().replace("￥", ""));
					} else {
						tv_read_num.setText("0.00");
					}
					tv_read_book_count.setText(_userInfobean.getBookNum() + getString(R.string.menu_page_books));
					tv_jifen.setText("" + _userInfobean.getPoints());
					GlideImageLoader.loadImageCircle(getActivity(), _userInfobean.getFaceUrl(), fg_me_userpic,
							R.drawable.icon_unlogin);
					linare_bind.setVisibility(View.VISIBLE);
				} else {
					tv_username.setText(R.string.menu_page_click_login);
					GlideImageLoader.loadImageCircle(getActivity(), "", fg_me_userpic, R.drawable.icon_unlogin);
					linare_bind.setVisibility(View.GONE);
				}

				if (_userInfobean != null) {
					// The total unread is computed again from its three parts and overwrites the
					// stored value. For example, 2 remind + 3 notify + 1 feedback = 6.
					_userInfobean.setMsgUnread(_userInfobean.getRemindUnread()
							+ _userInfobean.getNofityUnread() + _userInfobean.getFeedbackNum());
					if (_userInfobean.getNofityUnread() > 0) {
						v_redpoint.setText("" + _userInfobean.getNofityUnread());
						rel_notify_tips.setVisibility(View.VISIBLE);
						// This counter shows remind plus notify only. Feedback has its own badge.
						tv_msg_num.setText("" + (_userInfobean.getRemindUnread() + _userInfobean.getNofityUnread()));
					} else {
						rel_notify_tips.setVisibility(View.GONE);
					}

					if (_userInfobean.getRemindUnread() > 0) {
						rel_comment_tips.setVisibility(View.VISIBLE);
						v_comment_red_point.setText("" + _userInfobean.getRemindUnread());
						tv_msg_num
								.setText("" + (_userInfobean.getRemindUnread() + _userInfobean.getNofityUnread()));
					} else {
						rel_comment_tips.setVisibility(View.GONE);
					}
					if (_userInfobean.getFeedbackNum() > 0) {
						v_redpoint_feedback.setText("" + _userInfobean.getFeedbackNum());
						rel_feedback_tips.setVisibility(View.VISIBLE);
					} else {
						rel_feedback_tips.setVisibility(View.GONE);
					}

					tv_reward_gold_num.setText(""+_userInfobean.getBonusYuan());

					// The same sum drives the host's tab red point. The cast requires the host
					// activity to be MainActivity.
					int count = _userInfobean.getRemindUnread() + _userInfobean.getNofityUnread() + _userInfobean.getFeedbackNum();
					((MainActivity) getActivity()).showMeRedPoint(count);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 从本地缓存中取数据
	 */
	public void getLocalUserInfo() {
		Pool.getPool().execute(new Runnable() {
			@Override
			public void run() {
				try {
					// 0 is the fallback when no user id is saved.
					int userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", 0);
					UserInfoBean _userInfobean = Cache.getUserInfo(userId);
					if (_userInfobean != null) {
						MyUserInfo.getInstance().setUserInfoBean(_userInfobean);
					} else {
						// With no cached bean, a placeholder holding only the saved id is stored.
						UserInfoBean _userInfobean1 = new UserInfoBean();
						_userInfobean1.setUserId(userId);
						MyUserInfo.getInstance().setUserInfoBean(_userInfobean1);
					}
					// The handler is built with no looper argument, so it runs on the looper of
					// the thread that constructed this fragment. UI work waits for this message
					// instead of running on the pool thread.
					handler.obtainMessage(10).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void refreshUserReadBookNumber(int bookNum) {
		// Unlike refreshUi, this puts a space between the number and the unit text.
		tv_read_book_count.setText(bookNum + " " + getResources().getString(R.string.menu_page_books));
	}

	/**
	 * 
	 * 跳转到个人信息里面
	 */
	public void openUserBaseInfo() {
		// Goes through onClick, so the login check and analytics event apply just as for a tap on
		// the avatar.
		if (fg_me_userpic != null) {
			fg_me_userpic.performClick();
		}
	}

	public void regeditEvent() {
		// Otto's ThreadEnforcer.MAIN makes register, unregister and post throw when called off the
		// main thread. The bus name must match the one the recharge flow posts to.
		EventBus.getEventBus("m_recharge_success_refresh", ThreadEnforcer.MAIN).register(this);
	}

	public void unRegeditEvent() {
		EventBus.getEventBus("m_recharge_success_refresh", ThreadEnforcer.MAIN).unregister(this);
	}

	/**
	 * The Integer payload is ignored. Any post fetches the user info from the server again.
	 */
	@Subscribe
	public void onRefreshUi(Integer value) {
		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fg_me_userpic:
		case R.id.tv_username:
			// 此处是我的用户头像
			BaiDuMtrContract.addMePageEvent(getActivity(), "我的页面-用户头像");
			// The bean is dereferenced directly, so one must already be set before any tap. An
			// empty sessionId sends the user to login.
			if (TextUtils.isEmpty(MyUserInfo.getInstance().getUserInfoBean().getSessionId())) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				// Launched through the activity, so the result reaches the activity's
				// onActivityResult, not this fragment's.
				getActivity().startActivityForResult(intent, 100);
			} else {
				Intent intent = new Intent(getActivity(), MyBaseInfo.class);
				getActivity().startActivityForResult(intent, 100);
			}
			break;
		case R.id.rel_comment:
			Intent m_intent1 = new Intent(getActivity(), MyCommentActivity.class);
			getActivity().startActivityForResult(m_intent1, 130);
			break;
		case R.id.linare_setting:
			// 此处主要用跳转我的设置页面
			BaiDuMtrContract.addMePageEvent(getActivity(), "我的页面-设置");
			Intent setting_intent = new Intent(getActivity(), FavorSetActivity.class);
			getActivity().startActivityForResult(setting_intent, 100);
			break;

		case R.id.linear_jifen:
			Intent detailIntent = new Intent(getActivity(), MyIntegralDetailActivity.class);
			getActivity().startActivityForResult(detailIntent, 130);
			break;
		case R.id.linear_ldb:
			if (TextUtils.isEmpty(MyUserInfo.getInstance().getUserInfoBean().getSessionId())) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				getActivity().startActivityForResult(intent, 100);
			} else {
				Intent ldbIntent = new Intent(getActivity(), MyMoneyActivity.class);
				getActivity().startActivityForResult(ldbIntent, 233);
			}
			break;
		case R.id.linear_reward_gold:
			Intent intent = new Intent(getActivity(),RewardGoldActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.rel_mymessage:
			Intent message_intent = new Intent(getActivity(), MyMessageActivity.class);
			getActivity().startActivityForResult(message_intent, 130);
			break;

		case R.id.linare_myjifen:

			getActivity().startActivity(new Intent(getActivity(), EveryTaskActivity.class));
			break;

		case R.id.linear_account:
			Intent accoubtIntent = new Intent(getActivity(), AccountListActivity.class);
			startActivity(accoubtIntent);
			break;

		case R.id.linare_read_record:
			Intent recordIntent = new Intent(getActivity(), DetailActivity.class);
			recordIntent.putExtra("typeId", 7);
			recordIntent.putExtra("groupName", getResources().getString(R.string.main_fg_menu_page_listening_history));
			getActivity().startActivity(recordIntent);
			break;

		case R.id.linare_licheng:
			startActivity(MyReadBookRankListActivity.class);
			break;

		case R.id.linare_operator:
			Intent operatorIntent = new Intent(getActivity(), WebActivity.class);
			// The FAQ page takes the saved language, or "zh" when none is stored.
			operatorIntent.putExtra("url", "http://m.portal.example/appweb/FQA.html?language=" +  SharedPreferencesUtils.getParam(getActivity(), "language", "lan_key", "zh"));
			operatorIntent.putExtra("showtitle", true);
			operatorIntent.putExtra("title", getResources().getString(R.string.main_fg_menu_page_help));
			startActivity(operatorIntent);
			break;
			
			case R.id.linare_subscription:
				UserInfoBean userInfoBean = MyUserInfo.getInstance().getUserInfoBean();
				// Only vipType 1 opens the profile page. Any other type, or no VIP info, opens the
				// subscription screen with request code 559.
				if(userInfoBean.getVipInfo() != null && userInfoBean.getVipInfo().getVipType() == 1) {
					Intent m_intent = new Intent(getActivity(), MyBaseInfo.class);
					getActivity().startActivityForResult(m_intent, 100);
				}else {
					Intent m_intent = new Intent(getActivity(), SubscriptionActivity.class);
					getActivity().startActivityForResult(m_intent, 559);
				}
				
				
			break;

		case R.id.linare_bind:
			Intent bindIntent = new Intent(getActivity(), BundingActivity.class);
			getActivity().startActivityForResult(bindIntent, 100);
			break;

		case R.id.linare_feedback:
			Intent feedBackIntent = new Intent(getActivity(), FeedBackActivity.class);
			getActivity().startActivityForResult(feedBackIntent, 130);
			break;

			case R.id.linare_didi:
				DiDiWebActivity.showDDPage(getActivity(), null);  // 滴滴拉新页面
				break;

			case R.id.linare_favor:
				Intent intent2 = new Intent(getActivity(), FavorSetActivity.class);
				getActivity().startActivityForResult(intent2, 100);
				break;

			case R.id.linare_ggqy:
				Intent mIntent = new Intent(getActivity(), WebActivity.class);
				// The saved user id, or 0 when absent, goes into the query string.
				mIntent.putExtra("url", HttpCommonInfo.MURL + "hehuoren/gdqy?userId="
						+ SharedPreferencesUtils.getParam(getActivity(),"userId", 0));
				mIntent.putExtra("showtitle", true);
				mIntent.putExtra("title",getResources().getString(R.string.menu_ggqy));
				getActivity().startActivity(mIntent);
				break;

			case R.id.linare_abous:
				startActivity(AboutActivity.class);
				break;

			default:
				break;
        }
        // After routing, a tapped entry that holds a TextView tagged "mtj" (itself or a
        // descendant) logs that label as an analytics event.
        if (v != null) {
            View mtj = v.findViewWithTag("mtj");
            if (mtj != null && mtj instanceof TextView) {
                TextView tv_mtj = (TextView) mtj;
                BaiDuMtrContract.addMePageEvent(getActivity(), tv_mtj.getText().toString());
            }
        }

	}

	/**
	 * Private overload taking a class. The startActivity(Intent) it calls is a different method.
	 */
	private void startActivity(Class toClass) {
		Intent intent = new Intent(getActivity(), toClass);
		startActivity(intent);
	}

	private void getData() {
		Map<String, String> params = new HashMap<String, String>();
		// A missing bean or session is sent as an empty string, so the request always carries the
		// key.
		String sessionId = "";
		UserInfoBean _userInfobean = MyUserInfo.getInstance().getUserInfoBean();
		if (_userInfobean != null) {
			sessionId = _userInfobean.getSessionId();
		}
		if (TextUtils.isEmpty(sessionId)) {
			sessionId = "";
		}
		params.put("sessionId", sessionId);
		params.put("phoneType", String.valueOf(1));
		params.put("phoneModel", android.os.Build.MODEL);
		params.put("osVer", android.os.Build.VERSION.RELEASE);
		params.put("appVer", CommonMethod.getVersionName(getActivity()));
		// The reply reaches the handler as message 17.
		OkHttpUtils.getInstance().commonHttpRequest(getActivity(), "/user-info", params, handler, 17, -1000);
	}

	/**
	 * Messages handled: 1 means the cache read is done, 10 refreshes from the bean, 17 is the
	 * "/user-info" reply, 18 is the login reply and 19 is notice text.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GETCACHE_SUCCESS:
				// A null table means nothing is cached for this user. The VIP badge is hidden and
				// the network fetch still runs.
				if (msg.obj != null) {
					UserInfoTable userinfoTable = (UserInfoTable) msg.obj;
					if (userinfoTable != null && !TextUtils.isEmpty(userinfoTable.getContent())) {
						UserBaseInfo info = new Gson().fromJson(userinfoTable.getContent(),
								new TypeToken<UserBaseInfo>() {
								}.getType());
						if (info.getVipInfo() != null) {
							tv_read_num.setText(""
									+ info.getVipInfo().getBalanceYuan().replace("￥", ""));
						} else {
							tv_read_num.setText("0.00");
						}

						if (info.getIsParter() == 2) {
							image_vip.setVisibility(View.VISIBLE);
						} else if (info.getIsParter() == 1) {
							if (!TextUtils.isEmpty(info.getCompanyName()) && (info.getVipInfo() == null ||
									info.getVipInfo().getVipType() == 1)) {
								image_vip.setVisibility(View.VISIBLE);
							} else {
								image_vip.setVisibility(View.GONE);
							}
						}
						tv_jifen.setText(info.getPoints() + "");
						tv_read_book_count.setText(info.getBookNum()
                                + getResources().getString(R.string.menu_page_books));

						if (info.getVipInfo() != null && info.getVipInfo().getVipType() == 1) {
							image_vip.setVisibility(View.VISIBLE);
						} else {
							image_vip.setVisibility(View.GONE);
						}
					}
				}else {
					image_vip.setVisibility(View.GONE);
				}
				// Cached values show first. The server fetch then overwrites them through message
				// 17.
				getData();
				break;

			case 10:
				refreshUi();
				break;

			case 17:
				if (msg.obj != null) {
					String result = (String) msg.obj;
					UserBaseInfo baseInfo = new Gson().fromJson(result, new TypeToken<UserBaseInfo>() {
					}.getType());
					// The raw JSON is stored under the server's user id before it is applied, so
					// the next cache read (message 1) shows this reply.
					Cache.cacheUserInfoByJson(baseInfo.getUserId(), result);
					if (baseInfo != null) {
						// Fields are copied onto the existing bean rather than replacing it.
						// Fields not listed here, such as the sessionId, keep their values.
						UserInfoBean _userInfobean = MyUserInfo.getInstance().getUserInfoBean();
						_userInfobean.setTel(baseInfo.getTel());
						_userInfobean.setIsBindTel(baseInfo.getIsBindTel());
						_userInfobean.setIsBindWeixin(baseInfo.getIsBindWeixin());
						_userInfobean.setIsBindQq(baseInfo.getIsBindQq());
						_userInfobean.setCompanyName(baseInfo.getCompanyName());
						_userInfobean.setUserGrade(baseInfo.getUserGrade());
						_userInfobean.setMsgUnread(baseInfo.getMsgUnread());
						_userInfobean.setNofityUnread(baseInfo.getNofityUnread());
						_userInfobean.setRemindUnread(baseInfo.getRemindUnread());
						_userInfobean.setLoginName(baseInfo.getLoginName());
						_userInfobean.setFaceUrl(baseInfo.getFaceUrl());
						_userInfobean.setConfig(baseInfo.getConfig());
						_userInfobean.setVipInfo(baseInfo.getVipInfo());
						_userInfobean.setUserLabel(baseInfo.getUserLabel());
						_userInfobean.setHasFeedbackMsg(baseInfo.getHasFeedbackMsg());
						_userInfobean.setPoints(baseInfo.getPoints());
						_userInfobean.setBookNum(baseInfo.getBookNum());
						_userInfobean.setListenTime(baseInfo.getListenTime());
						_userInfobean.setFeedbackNum(baseInfo.getFeedbackNum());
						_userInfobean.setPayAmount(baseInfo.getPayAmount());
						_userInfobean.setBonusYuan(baseInfo.getBonusYuan());
						MyUserInfo.getInstance().setUserInfoBean(_userInfobean);

						if (baseInfo.getMsgUnread() > 0) {
							tv_msg_num.setText("" + baseInfo.getMsgUnread());
							v_redpoint.setText("" + baseInfo.getMsgUnread());
							rel_comment_tips.setVisibility(View.VISIBLE);
						} else {
							rel_comment_tips.setVisibility(View.GONE);
						}
						if (baseInfo.getNofityUnread() > 0) {
							v_comment_red_point.setText("" + baseInfo.getNofityUnread());
							rel_notify_tips.setVisibility(View.VISIBLE);
						} else {
							rel_notify_tips.setVisibility(View.GONE);
						}
						if (baseInfo.getFeedbackNum() > 0) {
							v_redpoint_feedback.setText("" + baseInfo.getFeedbackNum());
							rel_feedback_tips.setVisibility(View.VISIBLE);
						} else {
							rel_feedback_tips.setVisibility(View.GONE);
						}
						if (baseInfo.getVipInfo() != null) {
							tv_read_num.setText(""
									+ baseInfo.getVipInfo().getBalanceYuan().replace("￥", ""));
						} else {
							tv_read_num.setText("0.00");
						}

						tv_jifen.setText(baseInfo.getPoints() + "");
						tv_read_book_count.setText(baseInfo.getBookNum()
                                + getResources().getString(R.string.menu_page_books));

						if (baseInfo.getVipInfo() != null && baseInfo.getVipInfo().getVipType() == 1) {
							image_vip.setVisibility(View.VISIBLE);
						} else {
							image_vip.setVisibility(View.GONE);
						}

						if (baseInfo.getConfig() != null && baseInfo.getConfig().getIsOpenDidi() == 2) {

							linare_didi.setVisibility(View.GONE);
						} else {
							// 关闭滴滴入口
							linare_didi.setVisibility(View.GONE);
						}
						// refreshUi derives the badges again from the updated bean, so its mapping
						// is the one left on screen.
						refreshUi();

						// 设置推送别名和标签
						CommonMethod.setAliasAndTags(getActivity(), baseInfo.getUserId());
					}
				}
				break;

			case 18:
				ResponeResult login_result = (ResponeResult) msg.obj;
				UserInfoBean userInfoBean = new Gson().fromJson(login_result.getData(),
						new TypeToken<UserInfoBean>() {
						}.getType());
				if (userInfoBean != null) {
					// The id is saved first because the cache lookups in getLocalUserInfo and
					// getUserBaseInfo key on it.
					SharedPreferencesUtils.setParam(getActivity(), "userId", userInfoBean.getUserId());
					Cache.cacheUserInfo2Local(userInfoBean);
					MyUserInfo.getInstance().setUserInfoBean(userInfoBean);
					refreshUi();
					// Reloads the cache and then the network data for the new user.
					getUserBaseInfo();
					((MainActivity) getActivity()).loginSueecss();
				}
				break;

			case 19:
				// msg.obj must be non-null. Its text is shown as is.
				CommonMethod.makeNotice(getActivity(), msg.obj.toString());
				break;

			default:
				break;
			}
		}
	};

    /**
     * Merges the cached "/user-info" JSON over the cached bean on a pool thread. It then posts
     * message 1 with the table, or with null when either cache entry is missing.
     */
    public void getUserBaseInfo() {
		Pool.getPool().execute(new Runnable() {
			@Override
			public void run() {
				int userId = (int) SharedPreferencesUtils.getParam(getActivity(), "userId", 0);
				UserInfoBean _userInfobean = Cache.getUserInfo(userId);
				UserInfoTable info = null;
				if (_userInfobean != null) {
					info = Cache.getUserInfoByJson(userId);
					if (info != null && !TextUtils.isEmpty(info.getContent())) {
						UserBaseInfo baseInfo = new Gson().fromJson(info.getContent(),
								new TypeToken<UserBaseInfo>() {
								}.getType());
						if (baseInfo != null) {
							_userInfobean.setTel(baseInfo.getTel());
							_userInfobean.setIsBindTel(baseInfo.getIsBindTel());
							_userInfobean.setIsBindWeixin(baseInfo.getIsBindWeixin());
							_userInfobean.setIsBindQq(baseInfo.getIsBindQq());
							_userInfobean.setCompanyName(baseInfo.getCompanyName());
							_userInfobean.setUserGrade(baseInfo.getUserGrade());
							_userInfobean.setMsgUnread(baseInfo.getMsgUnread());
							_userInfobean.setNofityUnread(baseInfo.getNofityUnread());
							_userInfobean.setRemindUnread(baseInfo.getRemindUnread());
							_userInfobean.setLoginName(baseInfo.getLoginName());
							_userInfobean.setFaceUrl(baseInfo.getFaceUrl());
							_userInfobean.setConfig(baseInfo.getConfig());
							_userInfobean.setVipInfo(baseInfo.getVipInfo());
							_userInfobean.setUserLabel(baseInfo.getUserLabel());
							_userInfobean.setHasFeedbackMsg(baseInfo.getHasFeedbackMsg());
							_userInfobean.setPoints(baseInfo.getPoints());
							_userInfobean.setBookNum(baseInfo.getBookNum());
							_userInfobean.setListenTime(baseInfo.getListenTime());
							_userInfobean.setPayAmount(baseInfo.getPayAmount());
							_userInfobean.setBonusYuan(baseInfo.getBonusYuan());
						}
						MyUserInfo.getInstance().setUserInfoBean(_userInfobean);
					}
				}
				handler.obtainMessage(GETCACHE_SUCCESS, info).sendToTarget();
			}
		});
	}

	@Override
	protected void onSaveState(Bundle outState) {
		super.onSaveState(outState);

	}

	@Override
	protected void onRestoreState(Bundle savedInstanceState) {
		super.onRestoreState(savedInstanceState);

	}
}
