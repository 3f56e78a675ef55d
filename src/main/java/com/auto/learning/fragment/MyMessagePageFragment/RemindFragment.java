/*
 * Shows the user's reminder messages as a paged pull-to-refresh list and lets them open a book's
 * comments, reply to a reminder, delete one, or clear all. Each request goes through
 * OkHttpUtils.commonHttpRequest, which is given the fragment's handler, a success code and the
 * failure code 20. The handler then updates remindList, which RemindAdapter also displays, and
 * sets the footer state. pageIndex decides whether a result replaces the rows or is appended to
 * them. The list view's tag works as a load lock: it is 1 while a load-more request is pending and
 * 0 again once any response arrives.
 */
package com.auto.learning.fragment.MyMessagePageFragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.activity.MyMessageReplyActivity;
import com.auto.learning.activity.newversion.comment.CommentActivity;
import com.auto.learning.adapter.RemindAdapter;
import com.auto.learning.bean.RemindBean;
import com.auto.learning.event.listener.DialogListener;
import com.auto.learning.okhttp.OkHttpUtils;
import com.auto.learning.service.MyUserInfo;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TypefaceUtil;
import com.auto.learning.view.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RemindFragment extends Fragment {

	private PullToRefreshListView listview_remind;
	private RemindAdapter adapter;

	private static final int DELETE = 1;
	private static final int DELETE_SUCCESS = 2;
	private static final int REPLY = 3;
	private static final int CLEAN_SUCCESS = 5;
	/**
	 * Page number sent to /remind-list. Pull-to-refresh resets it to 0, and it only advances after
	 * a page of at least 10 items arrives.
	 */
	private int pageIndex = 0;
	private View headView;
	private TextView tv_tip;
	private TextView lvProductFooterMore;// 更多显示文字内容
	private ProgressBar lvProductFooterProgress;// 更多显示进度
	private TextView lvBtn_more;// 更多显示按钮
	private LinearLayout lvLinear_more;// 更多显示布局
	private View lvProductFooter;
	/**
	 * The same list object is passed to RemindAdapter, so changes here show on screen once
	 * notifyDataSetChanged is called.
	 */
	private ArrayList<RemindBean> remindList = new ArrayList<RemindBean>();
	/**
	 * Set by deleteMsg before the request and read on DELETE_SUCCESS to find the row to drop. Only
	 * the most recent pending delete is remembered.
	 */
	private int delId = 0;// 删除项的ID

	/**
	 * Takes row actions posted by RemindAdapter (DELETE, REPLY, with arg1 as the row position) as
	 * well as the network result codes given to commonHttpRequest.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case DELETE:
					// 删除确认框
					final int position = msg.arg1;
					String[] but_twoText = new String[]{getString(R.string.app_ok),
							getString(R.string.main_fg_download_page_cancel)};
					CommonMethod.showDialog(getActivity(), but_twoText, getString(R.string.text_delete_message), new DialogListener() {
						@Override
						public void otherButtonClick(Dialog dialog) {
							dialog.dismiss();
						}

						@Override
						public void okButtonClick(Dialog dialog) {
							dialog.dismiss();
							//删除
							deleteMsg(remindList.get(position).getId());
						}

						@Override
						public void cancelButtonClick(Dialog dialog) {
							dialog.dismiss();
						}
					});
					break;
				case DELETE_SUCCESS:
					// Removes the first row whose id matches delId. The break stops the loop
					// before it runs past the now shorter list. Example: deleting id 7 at index 2
					// of 5 rows leaves 4 rows.
					if (delId > 0) {
						int size = remindList.size();
						for (int i = 0; i < size; i++) {
							if (remindList.get(i).getId() == delId) {
								remindList.remove(i);
								showTips();
								if (adapter != null) {
									adapter.notifyDataSetChanged();
								}
								break;
							}
						}
					}
					break;
				case REPLY:
					//回复 进入回复列表
					int m_posotion = msg.arg1;
					Intent intent = new Intent(getActivity(), MyMessageReplyActivity.class);
					intent.putExtra("remindId", remindList.get(m_posotion).getId());
					intent.putExtra("replyId", remindList.get(m_posotion).getReplyId());
					startActivity(intent);
					break;
				case CLEAN_SUCCESS:
					// The reload through clickRefresh only happens when rows are present.
					if (remindList != null && remindList.size() > 0) {
						listview_remind.clickRefresh();
					}
					break;
				case 17: {
					// The unread reminder count is set to 0 on every successful list response,
					// whichever page was loaded.
					MyUserInfo.getInstance().getUserInfoBean().setRemindUnread(0);
					if (msg.obj != null) {
						String result = (String) msg.obj;
						Gson gson = new Gson();
						ArrayList<RemindBean> resultList = gson.fromJson(result, new TypeToken<ArrayList<RemindBean>>() {}.getType());
						String footerText = "";
						// Page 0 replaces all rows, and later pages are added to the end.
						if (pageIndex == 0) {
							remindList.clear();
							remindList.addAll(resultList);
						} else {
							remindList.addAll(resultList);
						}
						showTips();
						// A page of 10 or more counts as full, so pageIndex advances and the
						// "more" button appears. A shorter page, for example 4 items, shows the
						// no-data text instead, and the scroll listener checks for that text to
						// stop loading further pages.
						if (resultList.size() >= 10) {
							pageIndex++;
							lvProductFooterProgress.setVisibility(View.GONE);
							lvBtn_more.setVisibility(View.VISIBLE);
							lvProductFooterMore.setText(footerText);
						} else {
							if (getActivity() != null) {
								footerText = getActivity().getResources().getString(R.string.text_no_data);
							}
							lvLinear_more.setVisibility(View.VISIBLE);
							lvProductFooterMore.setText(footerText);
							lvProductFooterProgress.setVisibility(View.GONE);
							lvBtn_more.setVisibility(View.GONE);
						}
						if (listview_remind != null) {
							listview_remind.onRefreshComplete();
							// Setting the tag back to 0 lets the scroll listener start another
							// load-more request.
							listview_remind.setTag(0);
						}
						// When the list is empty the adapter is not notified here, and showTips
						// has already switched the view to the empty-state header.
						if (remindList != null && remindList.size() > 0) {
							adapter.notifyDataSetChanged();
						}
					}
				}
				break;
				// Failure path: it ends the refresh, releases the load lock and shows msg.obj as a
				// notice. If anything here throws, for example a null msg.obj, the exception is
				// caught and only printed.
				case 20: {
					try {
						if (listview_remind != null) {
							listview_remind.onRefreshComplete();
							listview_remind.setTag(0);
						}
						CommonMethod.makeNotice(getActivity(), msg.obj.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;

				default:
					break;
			}
		}
	};

	/**
	 * Switches between the empty state and the list state. The empty-state header is added only
	 * while exactly one header is present, which stops it being added twice. When rows exist, the
	 * header is removed, the footer shown and the divider set back to 1.
	 */
	private void showTips() {
		if (remindList.size() == 0) {
			if (listview_remind.getHeaderViewsCount() == 1) {
				listview_remind.addHeaderView(headView);
			}
			lvProductFooter.setVisibility(View.GONE);
			listview_remind.setDivider(new ColorDrawable(Color.GRAY));
			listview_remind.setDividerHeight(0);
		} else {
			listview_remind.removeHeaderView(headView);
			lvProductFooter.setVisibility(View.VISIBLE);
			listview_remind.setDivider(new ColorDrawable(Color.GRAY));
			listview_remind.setDividerHeight(1);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_remind, null);
		//初始化界面   和监听
		inintView(view);
		return view;
	}

	private void inintView(View view) {
		//空数据提示头部初始化
		headView = LayoutInflater.from(getActivity()).inflate(R.layout.remind_head_view, null);
		tv_tip = (TextView) headView.findViewById(R.id.tv_tip);
		TypefaceUtil.getInstance(getActivity()).setMediumTypeface(tv_tip);
		listview_remind = (PullToRefreshListView) view.findViewById(R.id.listview_remind);

		// The adapter is given the handler so its row buttons can post DELETE and REPLY messages.
		adapter = new RemindAdapter(getActivity(), remindList, handler);
		listview_remind.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listview_remind.setAdapter(adapter);
		Drawable drawable = new ColorDrawable(getResources().getColor(R.color.play_collect_bg));
		listview_remind.setDivider(drawable);
		listview_remind.setDividerHeight(1);

		//添加加载更多
		lvProductFooter = getActivity().getLayoutInflater().inflate(
				R.layout.listview_footer, null);
		lvProductFooterMore = (TextView) lvProductFooter
				.findViewById(R.id.listview_foot_more);
		lvProductFooterProgress = (ProgressBar) lvProductFooter
				.findViewById(R.id.listview_foot_progress);
		lvBtn_more = (TextView) lvProductFooter.findViewById(R.id.btn_more);
		lvLinear_more = (LinearLayout) lvProductFooter
				.findViewById(R.id.linear_more);
		lvProductFooter.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
		//listview下拉刷新事件  获取最新数据
		listview_remind
				.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// 下拉刷新
						pageIndex = 0;
						getData();
					}
				});
		listview_remind.addFooterView(lvProductFooter);
		// The tag starts as the String "0" but is later set to Integers. The scroll listener reads
		// it through toString(), so both forms parse.
		listview_remind.setTag("0");
		//点击查看更多
		lvBtn_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Takes the load lock before fetching. pageIndex was already advanced when the
				// last full page arrived.
				listview_remind.setTag(1);
				getData();
			}
		});

		listview_remind.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				listview_remind.onScrollStateChanged(view, scrollState);
				boolean bottom = false;
				try {
					// The footer being the last visible item means the user has reached the
					// bottom. If the footer already shows the no-data text, no load is triggered,
					// and any exception here leaves bottom false.
					if (view.getPositionForView(lvProductFooter) == view
							.getLastVisiblePosition() &&
							!lvProductFooterMore.getText().toString()
									.equals(getResources().getString(R.string.text_no_data))) {
						bottom = true;
					}
				} catch (Exception e) {
				}
				int lvDataState = Integer.parseInt(listview_remind.getTag()
						.toString());
				// Loads only when nothing is pending (tag 0), so repeated scroll events cannot
				// start overlapping requests.
				if (bottom && lvDataState == 0) {
					listview_remind.setTag(1);
					lvProductFooterMore.setText("加载中");
					lvProductFooterProgress.setVisibility(View.VISIBLE);
					lvLinear_more.setVisibility(View.VISIBLE);
					lvBtn_more.setVisibility(View.GONE);
					int position = listview_remind.getCount() - 2;
					//请求更多数据
					getData();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				listview_remind.onScroll(view, firstVisibleItem,
						visibleItemCount, totalItemCount);
			}
		});

		listview_remind.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//跳转到评论列表
				if (remindList != null && position > 0 && remindList.size() >= position) {
					RemindBean remindBean = remindList.get(position - 1);
					Intent commentIntent = new Intent(getActivity(), CommentActivity.class);
					commentIntent.putExtra("imgFace", remindBean.getImgFace());
					commentIntent.putExtra("imgFacePlay", remindBean.getImgFacePlay());
					commentIntent.putExtra("bookName", remindBean.getBookName());
					commentIntent.putExtra("bookId", remindBean.getBookId());
					startActivity(commentIntent);
				}

			}
		});
		//刷新数据
		listview_remind.clickRefresh();
	}

	/*清空全部的提醒数据*/
	public void clean() {
		// Clearing runs only after the user confirms. The dialog's OK handler calls cleanMsg.
		CommonMethod.showDialog(getActivity(), new String[]{getString(R.string.app_ok),
						getString(R.string.main_fg_download_page_cancel)},
				getString(R.string.text_clear_all_message), new DialogListener() {
					@Override
					public void otherButtonClick(Dialog dialog) {
						dialog.dismiss();
					}

					@Override
					public void okButtonClick(Dialog dialog) {
						dialog.dismiss();
						//清空提醒
						cleanMsg();
					}

					@Override
					public void cancelButtonClick(Dialog dialog) {
						dialog.dismiss();
					}
				}
		);
	}

	/*获取提醒消息*/
	public void getData() {
		Map<String, String> params = new HashMap<>();
		// The page number is sent as a string, since all request params here are string pairs.
		params.put("pageIndex", String.valueOf(pageIndex));
		OkHttpUtils.getInstance().commonHttpRequest(getActivity(), "/remind-list", params, handler, 17, 20);
	}

	/*删除某个消息*/
	public void deleteMsg(int id) {
		// Must be set before the request, because the DELETE_SUCCESS handler matches rows against
		// it.
		delId = id;
		Map<String, String> params = new HashMap<>();
		// idList here carries a single id.
		params.put("idList", String.valueOf(id));
		//删除
		OkHttpUtils.getInstance().commonHttpRequest(getActivity(), "/remind-del", params, handler, DELETE_SUCCESS, 20);
	}

	/*清空全部消息*/
	public void cleanMsg() {
		Map<String, String> params = new HashMap<>();
		// The clear request sends no params. On success the handler gets CLEAN_SUCCESS and reloads
		// the list.
		OkHttpUtils.getInstance().commonHttpRequest(getActivity(), "/remind-clean", params, handler, CLEAN_SUCCESS, 20);
	}
}
