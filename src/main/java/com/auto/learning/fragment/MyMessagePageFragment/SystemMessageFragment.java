/*
 * Shows a paged, pull-to-refresh list of system notifications fetched from "/notify-list", lets
 * the user delete one after a confirmation dialog, and opens what a tapped notification points to.
 * Every request here passes the single handler, which reacts by message code: 17 for a page of
 * notifications, DELETE_SUCCESS for a deletion, GET_READ_MODE for a book,
 * GET_BOOK_LIST_INFO_SUCCESS for a book list, and 20 as the second code of each request. The list
 * view's tag serves as a loading flag shared by the scroll listener, the more button and the
 * handler. showTips swaps the empty-state header and the footer whenever the list size changes.
 */
package com.auto.learning.fragment.MyMessagePageFragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.activity.WebActivity;
import com.auto.learning.activity.newversion.booklist.BookListActivity;
import com.auto.learning.activity.newversion.booklist.SubscribeCouseActivity;
import com.auto.learning.adapter.CommonAdapter;
import com.auto.learning.adapter.ViewHolder;
import com.auto.learning.bean.BookBean;
import com.auto.learning.bean.BookListModel;
import com.auto.learning.bean.ReadModeBean;
import com.auto.learning.net.model.MessAgeDeatilModel;
import com.auto.learning.event.listener.DialogListener;
import com.auto.learning.net.Cache;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.okhttp.OkHttpUtils;
import com.auto.learning.service.MyUserInfo;
import com.auto.learning.service.PlayPrepareTools;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TypefaceUtil;
import com.auto.learning.view.CircleImageView;
import com.auto.learning.view.PullToRefreshListView;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SystemMessageFragment extends Fragment {
	private PullToRefreshListView listview_remind;
	private TextView lvProductFooterMore;
	private ProgressBar lvProductFooterProgress;
	private View lvProductFooter;
	private TextView lvBtn_more;
	private LinearLayout lvLinear_more;
	/**
	 * Zero-based page sent by getData; reset to 0 on pull refresh and advanced in case 17 only
	 * after a page of at least 10 items arrives.
	 */
	private int pageIndex = 0;
	private CommonAdapter<MessAgeDeatilModel> adapter;
	private ArrayList<MessAgeDeatilModel> systemMessageList = new ArrayList<MessAgeDeatilModel>();
	private ReadModeBean readModeBean = new ReadModeBean();
	private TextView tv_tip;
	private View headView;
	/**
	 * Handler codes; the page reply uses the literal 17 and the second request code is the literal
	 * 20.
	 */
	private static final int DELETE = 1;
	private static final int DELETE_SUCCESS = 2;
	/**
	 * Id of the message whose deletion was last requested; DELETE_SUCCESS removes the entry with
	 * this id and does nothing while it is 0 or below.
	 */
	private int delId = 0;
	private static final int GET_READ_MODE = 3;
	private static final int GET_BOOK_LIST_INFO_SUCCESS = 4;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_remind, null);
		inintView(view);
		return view;
	}

	private void inintView(View view) {
		headView = LayoutInflater.from(getActivity()).inflate(
				R.layout.remind_head_view, null);
		tv_tip = (TextView) headView.findViewById(R.id.tv_tip);
		TypefaceUtil.getInstance(getActivity()).setMediumTypeface(
				tv_tip);
		listview_remind = (PullToRefreshListView) view
				.findViewById(R.id.listview_remind);
		listview_remind.setDivider(new ColorDrawable(getResources().getColor(
				R.color.play_collect_bg)));
		listview_remind.setDividerHeight(1);
		adapter = new CommonAdapter<MessAgeDeatilModel>(getActivity(),
				systemMessageList, R.layout.item_remind) {
			@Override
			public void convert(ViewHolder viewHolder,final MessAgeDeatilModel item) {
				// Compares ids rather than positions, so the top spacer shows for any row whose id
				// equals that of the first element.
				if (item.getId() == systemMessageList.get(0).getId()) {
					viewHolder.setVisible(R.id.view_top, true);
				} else {
					viewHolder.setVisible(R.id.view_top, false);
				}
				CircleImageView civ_userface = viewHolder
						.getView(R.id.civ_userface);
				civ_userface.setImageResource(R.drawable.luduhead);
				TextView tv_title = viewHolder.getView(R.id.tv_title);
				tv_title.setText("" + item.getAdminName());
				viewHolder.setVisible(R.id.tv_msgTag, false);
				TextView msg = viewHolder.getView(R.id.tv_msg);
				msg.setText("" + item.getMsg());
				msg.setMaxLines(1000);
				TextView tv_create = viewHolder.getView(R.id.tv_createTime);
				tv_create.setText("" + item.getCreateTime());
				viewHolder.setVisible(R.id.ll_bookComment, false);
				viewHolder.setVisible(R.id.tv_reply, false);
				// Only isRead value 2 hides the red dot; any other value shows it.
				if(item.getIsRead()==2){
					viewHolder.setVisible(R.id.v_redpoint, false);
				}else{
					viewHolder.setVisible(R.id.v_redpoint, true);
				}
				// The two feedback texts are shown only when the item has a non-empty from value.
				if (!TextUtils.isEmpty(item.getFrom())) {
					viewHolder.setVisible(R.id.tv_feedback, true);
					viewHolder.setText(R.id.tv_feedback, "" + item.getFrom());
					viewHolder.setVisible(R.id.tv_feedback_message, true);
					viewHolder.setText(R.id.tv_feedback_message, "" + item.getFeedback());
				} else {
					viewHolder.setVisible(R.id.tv_feedback, false);
					viewHolder.setVisible(R.id.tv_feedback_message, false);
				}
				// 删除
				viewHolder.setOnClickListener(R.id.tv_delete,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The delete button does not delete directly; it posts DELETE with
								// the id in arg1 so the handler can ask for confirmation first.
								handler.obtainMessage(DELETE, item.getId(), 0)
										.sendToTarget();
							}
						});
				TypefaceUtil.getInstance(getActivity()).setLightTypeface(
						msg, tv_create);
				TypefaceUtil.getInstance(getActivity()).setMediumTypeface(
						tv_title);
			}
		};
		listview_remind.setSelector(new ColorDrawable(0));
		listview_remind.setAdapter(adapter);
		listview_remind.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions count one list header, so the data index is position - 1; with 3
				// messages, position 3 maps to index 2, while the footer at position 4 fails size
				// < position and is ignored.
				if (systemMessageList.size() == 0
						|| systemMessageList.size() < position) {
					return;
				}
				MessAgeDeatilModel systemMessageBean = systemMessageList
						.get(position - 1);
				Intent mIntent = null;
				// An H5 link takes precedence over notifyType; the {userId} placeholder is
				// replaced with the stored userId, or 0 when none is stored.
				if(systemMessageBean.getH5()!=null){
					mIntent = new Intent(getActivity(), WebActivity.class);
					mIntent.putExtra("url", systemMessageBean.getH5().getH5().replace("{userId}", String.valueOf(SharedPreferencesUtils.getParam(getActivity(), "userId", 0))));
					mIntent.putExtra("showtitle", true);
					mIntent.putExtra("title", ""+systemMessageBean.getH5().getName());
					mIntent.putExtra("h5_model", systemMessageBean.getH5());
				}else{
					// Type 2 requests read-mode data for the book and type 3 requests the book
					// list info; neither builds an intent here, since navigation happens when the
					// handler receives the reply. Other types do nothing.
					switch (systemMessageBean.getNotifyType()) {
					case 2:// bookId
						int bookId = systemMessageBean.getBookId();
						HttpRequestHelper.getReadModeData(getActivity(), handler,
								bookId, GET_READ_MODE, 20);
						break;
					case 3:// booklist
						int listId = systemMessageBean.getBooklistId();
						getBookListInfo(listId);
						break;
					default:
						break;
					}
				}
				if(mIntent!=null){
					startActivity(mIntent);
				}
			}
		});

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
		// 下拉刷新
		listview_remind.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull refresh restarts at page 0, which makes case 17 replace the list instead of
				// appending.
				pageIndex = 0;
				getData();
			}
		});

		// 设置底部“数据加载中”可见
		listview_remind.addFooterView(lvProductFooter);
		lvBtn_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tag 1 marks a load in progress so the scroll listener does not start a second
				// request.
				listview_remind.setTag(1);
				getData();
			}
		});

		// Starts as the string "0" and is later set to Integer values; reading it through toString
		// and parseInt accepts both.
		listview_remind.setTag("0");
		listview_remind.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				listview_remind.onScrollStateChanged(view, scrollState);
				boolean scrollEnd = false;
				try {
					// Scroll end means the footer is the last visible item and its text is not the
					// no-data string that case 17 sets on the final page; any exception leaves
					// scrollEnd false.
					if (view.getPositionForView(lvProductFooter) == view
							.getLastVisiblePosition()
							&& !lvProductFooterMore.getText()
									.toString()
									.equals(getResources().getString(
											R.string.text_no_data)))
						scrollEnd = true;
				} catch (Exception e) {
				}

				int lvDataState = Integer.parseInt(listview_remind.getTag()
						.toString());

				// Loads only while idle (tag 0) and sets tag 1 before requesting, so repeated
				// scroll events trigger one request until the handler resets the tag.
				if (scrollEnd && lvDataState == 0) {
					listview_remind.setTag(1);
					lvProductFooterMore.setText("加载中");
					lvProductFooterProgress.setVisibility(View.VISIBLE);
					lvLinear_more.setVisibility(View.VISIBLE);
					lvBtn_more.setVisibility(8);
					int itemLastIndex = listview_remind.getCount() - 2;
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
		listview_remind.clickRefresh();
	}

	public void getData() {
		Map<String, String> params = new HashMap<String, String>();
		// phoneType is fixed at "1"; the reply arrives as code 17, with 20 as the second code.
		params.put("pageIndex", String.valueOf(pageIndex));
		params.put("phoneType", "1");
		OkHttpUtils.getInstance().commonHttpRequest(getActivity(),
				"/notify-list", params, handler, 17,
				20);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case DELETE:
				// The id is copied from arg1 into a final local for the dialog callback; only the
				// OK button goes on to deleteMsg.
				final int id = msg.arg1;
				String[] buttons = new String[] {
						getResources().getString(R.string.main_done),
						getResources().getString(R.string.app_cancel) };
				CommonMethod.showDialog(getActivity(), buttons,
						getString(R.string.text_delete_comment),
						new DialogListener() {
							@Override
							public void otherButtonClick(Dialog dialog) {
								dialog.dismiss();
							}

							@Override
							public void okButtonClick(Dialog dialog) {
								dialog.dismiss();
								deleteMsg(id);
							}

							@Override
							public void cancelButtonClick(Dialog dialog) {
								dialog.dismiss();
							}
						});
				break;
			case DELETE_SUCCESS:
				// Removes only the first entry with a matching id, then stops; showTips runs
				// before the refresh so the header and footer match the new size.
				if (delId > 0) {
					int size = systemMessageList.size();
					for (int i = 0; i < size; i++) {
						if (systemMessageList.get(i).getId() == delId) {
							systemMessageList.remove(i);
							showTips();
							if (adapter != null)
								adapter.notifyDataSetChanged();
							break;
						}
					}
				}
				break;
			case GET_READ_MODE:
				if (msg.obj != null) {
					// The same JSON is parsed twice: as ReadModeBean to validate bookId and cache
					// it, then as BookBean, which takes needBuy and free from the ReadModeBean
					// before a one-item list is played from index 0.
					String readModeBean_result = (String) msg.obj;
					readModeBean = new Gson()
							.fromJson(
									readModeBean_result,
									new TypeToken<ReadModeBean>() {
									}.getType());
					if (readModeBean == null || readModeBean.getBookId() <= 0) {
						return;
					}
					Cache.cacheReadMode2Local(readModeBean);
					BookBean bookBean = new Gson()
							.fromJson(readModeBean_result,
									new TypeToken<BookBean>() {
									}.getType());
					bookBean.setNeedBuy(readModeBean.getNeedBuy());
					bookBean.setFree(readModeBean.getFree());
					if (bookBean == null) {
						return;
					}
					ArrayList<BookBean> bookList = new ArrayList<BookBean>();
					bookList.add(bookBean);
					if (bookList == null || bookList.size() <= 0)
						return;
					new PlayPrepareTools(getActivity(), bookList, bookList.get(0), 0).play();
				}
				break;
			case 17:
				// The unread counter is cleared on every code 17 reply, before the body is checked
				// or parsed.
				MyUserInfo.getInstance().getUserInfoBean().setNofityUnread(0);
				if (msg.obj != null) {
					String result = (String) msg.obj;
					ArrayList<MessAgeDeatilModel> resultList = new Gson()
							.fromJson(
									result,
									new TypeToken<ArrayList<MessAgeDeatilModel>>() {
									}.getType());
					String bottom = "";
					// Page 0 replaces the list; later pages append.
					if (pageIndex == 0) {
						systemMessageList.clear();
						systemMessageList.addAll(resultList);
					} else
						systemMessageList.addAll(resultList);
					showTips();
					// A page of 10 or more items is taken to mean more remain: with 10 items on
					// page 0, pageIndex becomes 1 and the more button shows; with 4 items it stays
					// and the footer shows the no-data text, which stops automatic loading on
					// scroll.
					if (resultList.size() >= 10) {
						pageIndex += 1;
						lvProductFooterProgress.setVisibility(View.GONE);
						lvBtn_more.setVisibility(View.VISIBLE);
						lvProductFooterMore.setText(bottom);
					} else {
						bottom = getResources().getString(R.string.text_no_data);
						lvLinear_more.setVisibility(View.VISIBLE);
						lvProductFooterMore.setText(bottom);
						lvProductFooterProgress.setVisibility(View.GONE);
						lvBtn_more.setVisibility(View.GONE);
					}
					if (listview_remind != null) {
						listview_remind.onRefreshComplete();
						// Tag 0 re-enables load-more; code 20 resets it the same way.
						listview_remind.setTag(0);
					}

					// The adapter is refreshed only when the list holds at least one message.
					if (systemMessageList != null && systemMessageList.size() > 0)
						adapter.notifyDataSetChanged();
				}
				break;
			case 20:
				// Shows msg.obj as a notice and ends the refresh state so the list can load again.
				CommonMethod.makeNotice(getActivity(),
						msg.obj.toString());
				if (listview_remind != null) {
					listview_remind.onRefreshComplete();
					listview_remind.setTag(0);
				}
				break;
			case GET_BOOK_LIST_INFO_SUCCESS:
				if(msg.obj!=null){
					String book_result_info = (String) msg.obj;
					BookListModel bookListModel = new Gson()
							.fromJson(book_result_info,
									new TypeToken<BookListModel>() {
									}.getType());
					if (bookListModel!=null && bookListModel.getListId() > 0) {
						// isExtraCharge 2 with isSubscribe 1 opens SubscribeCouseActivity and
						// every other case opens BookListActivity; both pass the parsed
						// bookListModel as the "data" extra.
						if (bookListModel.getIsExtraCharge()==2 && bookListModel.getIsSubscribe()==1) {
							Intent intent = new Intent(
									getActivity(), SubscribeCouseActivity.class);
							BookListModel m_bookListModel = new BookListModel();
							m_bookListModel.setListId(bookListModel.getListId());

							m_bookListModel.setFaceImg(bookListModel
									.getFaceImg());
							m_bookListModel.setName(bookListModel.getName());
							intent.putExtra("data", bookListModel);
							startActivity(intent);
						} else {
							Intent intent = new Intent(
									getActivity(), BookListActivity.class);
							BookListModel m_bookListModel = new BookListModel();
							m_bookListModel.setListId(bookListModel.getListId());
							intent.putExtra("data", bookListModel);
							startActivity(intent);
						}
					}
				}
				break;
			}
		}
	};

	/**
	 * Empty list: hides the footer, sets divider height 0 and adds headView only when exactly one
	 * header exists, so it is not added twice. Non-empty list: removes headView, shows the footer
	 * and restores a 1-pixel divider.
	 */
	private void showTips() {
		if (systemMessageList.size() == 0) {
			lvProductFooter.setVisibility(View.GONE);
			listview_remind.setDivider(new ColorDrawable(Color.GRAY));
			listview_remind.setDividerHeight(0);
			if (listview_remind.getHeaderViewsCount() == 1) {
				listview_remind.addHeaderView(headView);
			}
		} else {
			listview_remind.removeHeaderView(headView);
			lvProductFooter.setVisibility(View.VISIBLE);
			listview_remind.setDivider(new ColorDrawable(Color.GRAY));
			listview_remind.setDividerHeight(1);
		}
	}

	// 删除信息
	public void deleteMsg(int id) {
		// delId is stored before the request so DELETE_SUCCESS knows which entry to remove; a
		// second delete before the reply replaces it.
		this.delId = id;
		Map<String, String> params = new HashMap<String, String>();
		// idList carries a single id here.
		params.put("idList", String.valueOf(id));
		OkHttpUtils.getInstance().commonHttpRequest(getActivity(),
				"/notify-del", params, handler, DELETE_SUCCESS,
				20);
	}
	
	/**
	 * Requests book list details by id; the reply is handled in GET_BOOK_LIST_INFO_SUCCESS, which
	 * chooses the activity to open.
	 */
	private void getBookListInfo(int listId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("listId", String.valueOf(listId));
		OkHttpUtils.getInstance().commonHttpRequest(getActivity(),
				"/book-list-info", params, handler,
				GET_BOOK_LIST_INFO_SUCCESS, 20);
	}

}
