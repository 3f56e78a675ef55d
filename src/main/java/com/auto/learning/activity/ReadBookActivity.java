/*
 * Shows a book for reading as a swipeable pager: page 0 is a ReadFragment for the whole book, and
 * each later page is a ReadChapterFrgment for one section from the intent's descList, filtered to
 * the language chosen by type. When no descList arrives, refreshUIData loads the book from the
 * local database or the network on a pool thread. The handler then relaunches this activity with a
 * filled intent and finishes the current one. Reaching the last chapter posts one /book-read
 * request, whose reply updates the cached read state and broadcasts book-count changes. Toolbar
 * buttons store font size and day/night style and push them to every page fragment.
 */
package com.auto.learning.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.adapter.TabViewPagerAdapter;
import com.auto.learning.base.BaseActivity;
import com.auto.learning.bean.BookBean;
import com.auto.learning.bean.ListenStatusBean;
import com.auto.learning.bean.ReadModeBean;
import com.auto.learning.bean.ResponeResult;
import com.auto.learning.bean.SelectionVo;
import com.auto.learning.bean.ShareBean;
import com.auto.learning.net.model.UserInfoBean;
import com.auto.learning.event.BookNumChangeEvent;
import com.auto.learning.event.DownLoadRefreshEvent;
import com.auto.learning.event.EventBus;
import com.auto.learning.event.Handle;
import com.auto.learning.event.LoginSuccessEvent;
import com.auto.learning.event.listener.DialogListener;
import com.auto.learning.fragment.ReadPageFragment.ReadChapterFrgment;
import com.auto.learning.fragment.ReadPageFragment.ReadFinishFragment;
import com.auto.learning.fragment.ReadPageFragment.ReadFragment;
import com.auto.learning.net.Cache;
import com.auto.learning.net.HttpCommonInfo;
import com.auto.learning.net.HttpRequestHelper;
import com.auto.learning.okhttp.OkHttpUtils;
import com.auto.learning.okhttp.callback.JsonCallBack;
import com.auto.learning.okhttp.result.OkHttpResponeResult;
import com.auto.learning.service.MusicPlayManager;
import com.auto.learning.store.core.StaticReference;
import com.auto.learning.thread.pool.Pool;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TemporaryVariable;
import com.auto.learning.view.CommonAlertDialog;
import com.auto.learning.view.CustomViewPager;
import com.auto.learning.view.ShareView;
import com.auto.learning.utils.SharedPreferencesUtils;
import com.auto.learning.view.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadBookActivity extends BaseActivity {

	/**
	 * Pages in pager order: index 0 is the ReadFragment and index i + 1 is the chapter fragment
	 * for list entry i. Sharing, login refresh and several other paths rely on index 0 being the
	 * ReadFragment.
	 */
	ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
	/**
	 * Preference key for the font size step, which the a1/a2 buttons keep between 1 and 7, with 3
	 * as the default.
	 */
	private static final String M_FONT_SIZE_DEG = "M_font_size_deg_type";
	/**
	 * Preference key for the page style: 2, also the default, is day; initFontStyle treats any
	 * other value as night, and the night button writes 1.
	 */
	private static final String M_FONT_STYLE = "M_font_style_type";
	/**
	 * Sections from the intent's descList; initView drops those without text in the current
	 * language. Null means no list was passed, so the book has to be loaded first.
	 */
	List<SelectionVo> list = new ArrayList<>();
	/**
	 * Page whose indicator starts visible; initData always resets it to 0.
	 */
	int currentPosition = 0;
	/**
	 * Language code from the intent: "c" reads getTitle/getDescription of each section and "e"
	 * reads the En variants.
	 */
	private String type;
	private SlidingTabLayout sliding_tabs;
	private String[] mTabTitle;
	private CustomViewPager viewPager;
	private boolean isPlaying = false;
	private RelativeLayout relative_main;
	private LinearLayout linear_page;
	private RelativeLayout play_tips;
	private ImageView image_tips;
	private int bookId;
	private String bookName;
	private String slogan;
	private String faceImg;
	private String faceImgPlay;
	private int canRead;
	private int needBuy;
	/**
	 * Set once /book-read has been sent, so reaching the last chapter again does not repeat the
	 * request; nothing clears it for the life of this activity.
	 */
	private boolean hasSend = false;
	/**
	 * Maps a page index to its numbered indicator view in linear_page; only the selected page's
	 * indicator is visible.
	 */
	private Map<Integer, View> mapPage = new HashMap<>();

	/**
	 * Receives the results that pool threads and network callbacks send it: -9997 is the
	 * /book-read reply, 17 is read-mode data from the network, 1 is a book loaded from the local
	 * database, 18 is a ResponeResult holding user data, and 19 and 20 carry text shown as a
	 * notice.
	 */
	private Handle handler = new Handle(this) {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case -9997:
				if (msg.obj != null) {
					String m_result = (String) msg.obj;
					if (m_result != null) {
						try {
							// Only bookNumIsChanged equal to 2 is acted on: the flag is saved
							// under the user's id, and the new bookNum is posted together with
							// this book's id. A missing key throws and is only printed.
							JSONObject jsonObject = new JSONObject(m_result);
							int isChange = jsonObject
									.getInt("bookNumIsChanged");
							int bookNum = jsonObject.getInt("bookNum");
							int userId = (int) SharedPreferencesUtils.getParam(
									ReadBookActivity.this, "userId", 0);// 获取保存用户的的ID
							if (isChange == 2) {// 发生变化
								SharedPreferencesUtils.setParam(
										ReadBookActivity.this, userId
												+ "_bookNumIsChanged",
										isChange);
								EventBus.getEventBus("readbook_num_change").post(
										new BookNumChangeEvent(bookNum,
												bookId));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				break;
			case 17:
				if (msg.obj != null) {
					String result = (String) msg.obj;
					if (result != null) {
						try {
							// Caches the fetched read-mode data locally, then reopens this
							// activity with its sections so initView takes the filled-list path,
							// and finishes the current instance.
							ReadModeBean readModeBean = new Gson().fromJson(
									result,
									new TypeToken<ReadModeBean>() {
									}.getType());
							Cache.cacheReadMode2Local(readModeBean);
							Intent intent = new Intent(ReadBookActivity.this,
									ReadBookActivity.class);
							intent.putExtra("descList",
									(Serializable) readModeBean
											.getSectionList());
							intent.putExtra("position", 0);
							// Falls back to the other language when the first section has no title
							// in the requested one; for example, type "c" with an empty getTitle
							// opens the book as "e". An empty section list throws here and is
							// caught, so nothing is relaunched.
							String m_type = type;
							if (type.equals("c")) {
								if (TextUtils.isEmpty(readModeBean
										.getSectionList().get(0).getTitle())) {
									m_type = "e";
								}
							} else if (type.equals("e")) {
								if (TextUtils.isEmpty(readModeBean
										.getSectionList().get(0).getTitleEn())) {
									m_type = "c";
								}
							}
							intent.putExtra("type", m_type);
							intent.putExtra("bookId", readModeBean.getBookId());
							intent.putExtra("bookName",
									readModeBean.getBookName());
							intent.putExtra("slogan", readModeBean.getSlogan());
							intent.putExtra("faceImg", readModeBean.getFaceImg());
							intent.putExtra("faceImgPlay",
									readModeBean.getFaceImgPlay());
							startActivity(intent);
							finish();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				break;

			case 1:
				// Relaunches the same way as case 17 but from the locally stored book, and also
				// passes canRead and needBuy.
				BookBean bookBean = (BookBean) msg.obj;
				if (bookBean != null) {
					Intent intent = new Intent(ReadBookActivity.this,
							ReadBookActivity.class);
					intent.putExtra("descList",
							(Serializable) bookBean.getSectionList());
					intent.putExtra("position", 0);
					String m_type = type;
					// Same language fallback as case 17, but outside any try, so it is skipped
					// when the cached book carries no section.
					if (!bookBean.getSectionList().isEmpty() && type.equals("c")) {
						if (TextUtils.isEmpty(bookBean.getSectionList().get(0)
								.getTitle())) {
							m_type = "e";
						}
					} else if (!bookBean.getSectionList().isEmpty() && type.equals("e")) {
						if (TextUtils.isEmpty(bookBean.getSectionList().get(0)
								.getTitleEn())) {
							m_type = "c";
						}
					}
					intent.putExtra("type", m_type);
					intent.putExtra("bookId", bookBean.getBookId());
					intent.putExtra("bookName", bookBean.getBookName());
					intent.putExtra("slogan", bookBean.getSlogan());
					intent.putExtra("faceImg", bookBean.getFaceImg());
					intent.putExtra("faceImgPlay", bookBean.getFaceImgPlay());
					intent.putExtra("canRead", bookBean.getCanRead());
					intent.putExtra("needBuy", bookBean.getNeedBuy());
					startActivity(intent);
					finish();
				}
				break;
			case 18:
				// Posts the login result and makes the ReadFragment reload its page cache only
				// when the data parses to a UserInfoBean.
				ResponeResult login_result = (ResponeResult) msg.obj;
				UserInfoBean userInfoBean = new Gson().fromJson(
						login_result.getData(),
						new TypeToken<UserInfoBean>() {
						}.getType());
				if (userInfoBean != null) {
					EventBus.getEventBus("login_success_refreshUI").post(login_result);
					if (fragmentArrayList != null
							&& fragmentArrayList.size() > 0
							&& fragmentArrayList.get(0) instanceof ReadFragment) {
						((ReadFragment) fragmentArrayList.get(0))
								.getPageCache();
					}
				}
				break;

			// Expects a non-null msg.obj; case 20 checks for null first.
			case 19:
				CommonMethod.makeNotice(ReadBookActivity.this, msg.obj
						.toString());
				break;
			case 20:
				if (msg.obj != null) {
					CommonMethod.makeNotice(ReadBookActivity.this, msg.obj
							.toString());
				}
				break;
			}
		}
	};
	/**
	 * The page-0 fragment created by initView; onPageScrolled and getReadModeBean read its
	 * ReadModeBean.
	 */
	private ReadFragment readFragment;

	/**
	 * initData must run before initView, which reads list, type and bookId. The activity is pushed
	 * onto TemporaryVariable.activities here and removed again in onDestroy.
	 */
	@Override
	protected void initContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_readbook);
		initData();
		initView();
		registerEvent();
		TemporaryVariable.activities.push(this);
	}

	@Override
	protected void userHandleMessage(Message msg) {
	}

	/**
	 * Lets fragments lock or unlock swiping; does nothing before initView has built the pager.
	 */
	public void setViewPagerScroll(boolean can) {
		if (viewPager != null) {
			viewPager.setScanScroll(can);
		}
	}

	/**
	 * Either starts loading the book (when list is null) or rebuilds pages, indicators, pager and
	 * tabs from list. The share, style and font listeners after the branch are set up in both
	 * cases.
	 */
	private void initView() {
		if (list == null) {
			refreshUIData(bookId);
		} else {
			// Reset so that a second call from onNewIntent starts from empty page and indicator
			// state.
			fragmentArrayList.clear();
			mTabTitle = null;
			mapPage.clear();
			relative_main = (RelativeLayout) findViewById(R.id.relative_main);
			play_tips = (RelativeLayout) findViewById(R.id.play_tips);
			image_tips = (ImageView) findViewById(R.id.image_tips);
			Boolean has_showUser = (Boolean) SharedPreferencesUtils.getParam(
					ReadBookActivity.this, "has_showUser_read_tips", false);
			// The tip overlay keeps appearing until it is tapped once, which stores
			// has_showUser_read_tips.
			if (!has_showUser) {
				Bitmap tipsBitmap = CommonMethod.readBitMap(ReadBookActivity.this,
						R.drawable.play_tips);
				image_tips.setImageBitmap(tipsBitmap);
				play_tips.setVisibility(View.VISIBLE);
			} else {
				play_tips.setVisibility(View.GONE);
			}
			play_tips.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SharedPreferencesUtils.setParam(ReadBookActivity.this,
							"has_showUser_read_tips", true);
					play_tips.setVisibility(View.GONE);
				}
			});
			linear_page = (LinearLayout) findViewById(R.id.linear_page);
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					// Drops sections with no description in the current language; i-- re-checks
					// the index the next item has shifted into. With any type other than "c" or
					// "e", nothing is removed.
					if ((type.equals("c") && TextUtils
							.isEmpty(list.get(i).getDescription()))
							|| type.equals("e")
							&& TextUtils.isEmpty(list.get(i)
									.getDescriptionEn())) {
						list.remove(i);
						i--;
					}
				}
				// One title per page, page 0 plus one per remaining section; for example, 3
				// sections give 4 pages. All titles are empty strings.
				mTabTitle = new String[list.size() + 1];
				// i starts at -1 so that step -1 creates page 0 and step i creates chapter page i
				// + 1. Each step also adds an indicator labelled i + 1, so page 0's indicator
				// reads "0".
				for (int i = -1; i < list.size(); i++) {
					mTabTitle[i + 1] = "";
					if (i == -1) {
						readFragment = new ReadFragment();
						readFragment.setBookId(bookId);
						fragmentArrayList.add(readFragment);
					} else if (i == list.size()) {
						fragmentArrayList.add(new ReadFinishFragment());
					} else {
						// Type "c" uses description and title, and any other type uses the En
						// variants; i is passed as the chapter's index in list.
						fragmentArrayList
								.add(type.equals("c") ? ReadChapterFrgment
										.newInstance(list.get(i)
												.getDescription(), list.get(i)
												.getTitle(), i)
										: ReadChapterFrgment.newInstance(list
												.get(i).getDescriptionEn(), list
												.get(i).getTitleEn(), i));
					}
					View view = LayoutInflater.from(this).inflate(
							R.layout.text_cricle_layout, null);
					// Zero width with weight 1 makes the indicators share linear_page evenly.
					view.setLayoutParams(new LinearLayout.LayoutParams(0,
							CommonMethod.dip2px(this, 30), 1.0f));
					TextView textView = (TextView) view
							.findViewById(R.id.id_position);
					textView.setText("" + (i + 1));
					linear_page.addView(view);
					if (i + 1 == currentPosition) {
						view.setVisibility(View.VISIBLE);
					} else {
						view.setVisibility(View.INVISIBLE);
					}
					mapPage.put(i + 1, view);
				}
			}
			linear_page.invalidate();
			TabViewPagerAdapter adapter = new TabViewPagerAdapter(
					getSupportFragmentManager(), this, fragmentArrayList,
					mTabTitle);
			viewPager = (CustomViewPager) findViewById(R.id.viewpager);
			viewPager.setScanScroll(true);
			// A limit equal to the page count keeps every page's fragment created instead of
			// releasing off-screen ones.
			viewPager.setOffscreenPageLimit(mapPage.size());
			viewPager.setAdapter(adapter);

			sliding_tabs = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
			sliding_tabs.setCustomTabView(R.layout.tab_text,
					R.id.tv_tab_content, R.color.text_read_bottom_line_color,
					R.color.text_read_background);
			sliding_tabs.setShowCricle(true);
			sliding_tabs.setDistributeEvenly(true);
			sliding_tabs.setViewPager(viewPager);
			sliding_tabs
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						@Override
						public void onPageSelected(int position) {
							// The last page index is the last chapter; hasSend limits this to one
							// request.
							if (!hasSend
									&& position == fragmentArrayList.size() - 1) {
								hasSend = true;
								sendRead();
							}
							// Shows only the selected page's indicator; keys 0 to n line up with
							// the page indices.
							for (int i = 0; i < mapPage.size(); i++) {
								if (position == i) {
									mapPage.get(i).setVisibility(View.VISIBLE);
								} else {
									mapPage.get(i).setVisibility(
											View.INVISIBLE);
								}
							}
						}

						@Override
						public void onPageScrolled(int position,
								float positionOffset, int positionOffsetPixels) {
							// Locks swiping while the page shown is 1, the first chapter, if the
							// read-mode bean has needBuy 2 and its bookId is not in
							// TemporaryVariable.downLoadedList. In every other case swiping is
							// re-enabled.
							if (readFragment != null) {
								if (readFragment.getReadModeBean() != null
										&& readFragment.getReadModeBean()
												.getNeedBuy() == 2
										&& !TemporaryVariable.downLoadedList.contains(readFragment
												.getReadModeBean().getBookId())
										&& position == 1) {
									viewPager.setScanScroll(false);
								} else {
									viewPager.setScanScroll(true);
								}
							}
						}

						@Override
						public void onPageScrollStateChanged(int state) {

						}
					});
			// currentPosition is 0 here, so this holds only when exactly one section remains, and
			// such a book is reported as read as soon as it opens.
			if (list != null && (currentPosition == (list.size() - 1))) {
				hasSend = true;
				sendRead();
			}
			initFontStyle();
		}
		setTitle("");
		showRightShare();
		showFontStyle();
		// Sharing needs the ReadFragment's read-mode bean with a book name and slogan; without
		// them the tap does nothing.
		image_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareBean m_share = getShareValue();
				if (m_share != null) {
					new ShareView(ReadBookActivity.this).setTitle(m_share.getTitle())
							.setUrl(m_share.getUrl())
							.setContent(m_share.getContent())
							.setImageUrl(m_share.getImageUrl())
							.setId(bookId + "")
							.show(findViewById(R.id.relative_main));
				}
			}
		});
		image_night.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the stored style between 2 (day) and 1 (night), repaints the icons,
				// title bar and indicator strip, then pushes the new value to every ReadFragment
				// and chapter fragment.
				int type = (int) SharedPreferencesUtils.getParam(ReadBookActivity.this, M_FONT_STYLE, 2);
				if (type == 2) {
					type = 1;
					image_night.setImageResource(R.drawable.night);
					image_a1.setImageResource(R.drawable.a1_night);
					image_a2.setImageResource(R.drawable.a2_night);
					activity_base_title.setBackgroundColor(getResources().getColor(R.color.black));
					CommonMethod.setBackground(linear_page, getResources().getDrawable(R.drawable.bookpage_black));
				} else {
					type = 2;
					image_night.setImageResource(R.drawable.day);
					image_a1.setImageResource(R.drawable.a1);
					image_a2.setImageResource(R.drawable.a2);
					activity_base_title.setBackgroundColor(getResources().getColor(R.color.text_read_background));
					CommonMethod.setBackground(linear_page, getResources().getDrawable(R.drawable.bookpage));
				}
				SharedPreferencesUtils.setParam(ReadBookActivity.this, M_FONT_STYLE, type);
				if (fragmentArrayList != null && fragmentArrayList.size() > 0) {
					for (int i = 0; i < fragmentArrayList.size(); i++) {
						if (fragmentArrayList.get(i) instanceof ReadFragment) {
							((ReadFragment) (fragmentArrayList.get(i)))
									.setBackGroundColor(type);
						} else if (fragmentArrayList.get(i) instanceof ReadChapterFrgment) {
							((ReadChapterFrgment) (fragmentArrayList.get(i)))
									.setBackGroundColor(type);
						}
					}
				}
			}
		});
		image_a1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Lowers the step by one, not below 1, and applies a size computed from the old
				// step; from the default 3 it stores 2 and applies (3 - 4) * 2 + 16 = 14.
				int fontSize = (int) SharedPreferencesUtils.getParam(ReadBookActivity.this, M_FONT_SIZE_DEG, 3);
				if (fontSize <= 1) {
					SharedPreferencesUtils.setParam(ReadBookActivity.this, M_FONT_SIZE_DEG, 1);
				} else {
					SharedPreferencesUtils.setParam(ReadBookActivity.this, M_FONT_SIZE_DEG, fontSize - 1);
				}
				int currentFontSize = (fontSize - 4) * 2 + 16;
				setFontSize(currentFontSize);
			}
		});
		image_a2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Raises the step by one, up to 7; from the default 3 it stores 4 and applies (3 -
				// 2) * 2 + 16 = 18.
				int fontSize = (int) SharedPreferencesUtils.getParam(
						ReadBookActivity.this, M_FONT_SIZE_DEG, 3);
				if (fontSize >= 7) {
					SharedPreferencesUtils
							.setParam(ReadBookActivity.this, M_FONT_SIZE_DEG,
									7);
				} else {
					SharedPreferencesUtils.setParam(ReadBookActivity.this,
							M_FONT_SIZE_DEG, fontSize + 1);
				}
				int currentFontSize = (fontSize - 2) * 2 + 16;
				setFontSize(currentFontSize);
			}
		});
		setShowPlayBottom(true);
	}

	/**
	 * Receives play-state Booleans from the m_play_stute bus, which registerEvent joins with
	 * main-thread enforcement; the subscription lasts until onDestroy.
	 */
	@Subscribe
	public void onEventPlayStute(Boolean isPlaying) {
		playState(isPlaying);
	}

	public void registerEvent() {
		EventBus.getEventBus("m_play_stute", ThreadEnforcer.MAIN).register(this);
	}

	public void unRegisterEvent() {
		EventBus.getEventBus("m_play_stute", ThreadEnforcer.MAIN).unregister(this);
	}

	// 设置字体大小
	public void setFontSize(int currentFontSize) {
		// Only ReadFragment and ReadChapterFrgment pages take the size; other fragment types are
		// skipped.
		if (fragmentArrayList != null && fragmentArrayList.size() > 0) {
			for (int i = 0; i < fragmentArrayList.size(); i++) {
				if (fragmentArrayList.get(i) instanceof ReadFragment) {
					((ReadFragment) (fragmentArrayList.get(i)))
							.setTextSize(currentFontSize);
				} else if (fragmentArrayList.get(i) instanceof ReadChapterFrgment) {
					((ReadChapterFrgment) (fragmentArrayList.get(i)))
							.setTextSize(currentFontSize);
				}
			}
		}
	}

	/**
	 * Applies the stored style to the toolbar icons, title bar and indicator strip without
	 * touching the fragments; initView calls it at the end of its filled-list path.
	 */
	public void initFontStyle() {
		int type = (int) SharedPreferencesUtils.getParam(ReadBookActivity.this, M_FONT_STYLE, 2);
		if (type != 2) {
			image_night.setImageResource(R.drawable.night);
			image_a1.setImageResource(R.drawable.a1_night);
			image_a2.setImageResource(R.drawable.a2_night);
			activity_base_title.setBackgroundColor(getResources().getColor(R.color.black));
			CommonMethod.setBackground(linear_page, getResources().getDrawable(R.drawable.bookpage_black));
		} else {
			image_night.setImageResource(R.drawable.day);
			image_a1.setImageResource(R.drawable.a1);
			image_a2.setImageResource(R.drawable.a2);
			activity_base_title.setBackgroundColor(getResources().getColor(R.color.text_read_background));
			CommonMethod.setBackground(linear_page, getResources().getDrawable(R.drawable.bookpage));
		}
	}

	/**
	 * Builds share data from the page-0 ReadFragment's bean and returns null when that bean is
	 * missing or has an empty book name or slogan. The link is HttpCommonInfo.MURL plus
	 * share-authorware with this bookId.
	 */
	public ShareBean getShareValue() {
		ShareBean m_share = null;
		if (fragmentArrayList != null && fragmentArrayList.size() > 0
				&& fragmentArrayList.get(0) instanceof ReadFragment) {
			ReadModeBean readModeBean = ((ReadFragment) fragmentArrayList.get(0)).getReadModeBean();
			if (readModeBean != null && !TextUtils.isEmpty(readModeBean.getBookName()) && !TextUtils.isEmpty(readModeBean.getSlogan())) {
				m_share = new ShareBean();
				m_share.setBookId(bookId);
				m_share.setUrl(HttpCommonInfo.MURL +
						"share-authorware?id=" + bookId);
				m_share.setTitle(readModeBean.getBookName());
				m_share.setContent(readModeBean.getSlogan());
				m_share.setImageUrl(readModeBean.getFaceImgPlay());
			}
		}
		return m_share;
	}

	public void setCurrentPosition(int position) {
		if (viewPager != null)
			viewPager.setCurrentItem(position);
	}

	/**
	 * Asks before playing the current chapter: the page index minus one picks the section, with
	 * page 0 falling back to section 0, and the message shows the sum of its three sizes.
	 */
	public void showDialog() {
		CommonAlertDialog alertDialog = new CommonAlertDialog(
				ReadBookActivity.this);
		final SelectionVo s = list.get(Math.max(0, viewPager.getCurrentItem() - 1));
		int size = s.getProSize() + s.getDoubiSize() + s.getEnSize();
		alertDialog.setTextMessage(String.format(getResources().getString(
				R.string.play_size_notice), CommonMethod.calculationNum(size)));
		alertDialog.setShowTitle(true);
		String buttons[] = {
				getResources().getString(R.string.app_continue),
				getResources().getString(R.string.app_cancel) };
		alertDialog.setBtns(new DialogListener() {
									@Override
									public void okButtonClick(Dialog dialog) {
										// Continue turns off the network notice and plays a
										// one-book list built from this activity's fields,
										// starting at the chosen section.
										HttpCommonInfo.M_NET_DIALOG_SHOW = false;
										MusicPlayManager manager = MusicPlayManager.getInstance(ReadBookActivity.this);
										manager.setShowNetTips(false);
										ArrayList<BookBean> playList = new ArrayList<>();
										BookBean bookBean = new BookBean();
										bookBean.setBookId(bookId);
										bookBean.setBookName(bookName);
										bookBean.setSlogan(slogan);
										bookBean.setFaceImgPlay(faceImgPlay);
										bookBean.setFaceImg(faceImg);
										bookBean.setSectionList(list);
										playList.add(bookBean);
										manager.setPlayList(playList)
												.setNeedContinue(false)
												.setBookAndChapterIds(bookId,
														s.getSectionId())
												.play();
										dialog.dismiss();
									}

									@Override
									public void cancelButtonClick(Dialog dialog) {
										dialog.dismiss();
									}

									@Override
									public void otherButtonClick(Dialog dialog) {
										// The third button dismisses the dialog and turns the
										// player's network notice back on.
										dialog.dismiss();
										HttpCommonInfo.M_NET_DIALOG_SHOW = false;
										MusicPlayManager.getInstance(
												ReadBookActivity.this).setShowNetTips(true);
									}
								}, buttons
		);
		alertDialog.show();
	}

	/**
	 * Reports the book as read with a POST to /book-read. On code 0 the reply goes to the handler
	 * as message -9997; if bookNumIsChanged is 2, a locally stored BookBean not yet at isRead 2 is
	 * updated and m_listen_statue_change is notified. A network error or any other code stores a
	 * ListenStatusBean with the user and book ids in the local database instead.
	 */
	public void sendRead() {
		Map<String, String> params = new HashMap<>();
		params.put("bookId", String.valueOf(bookId));
		OkHttpUtils
				.getInstance()
				.post(this,
						"/book-read",
						params,
						new JsonCallBack() {
							@Override
							public void onError(Call call, Exception e, int id) {
								try {
									ListenStatusBean listenStatusBean = new ListenStatusBean();
									listenStatusBean.setUserId((Integer) SharedPreferencesUtils.getParam(
											ReadBookActivity.this, "userId", 0));
									listenStatusBean.setBookId(bookId);
									StaticReference.mutilDBSupport
											.getDao(
													ListenStatusBean.class)
											.create(
													listenStatusBean);
								} catch (Exception ee) {
									ee.printStackTrace();
								}
							}

							@Override
							public void onResponse(
									OkHttpResponeResult response,
									int id) {
								if (response.getResult().getCode() == 0) {
									handler.obtainMessage(
											-9997,
											response.getData())
											.sendToTarget();
									try {
										int isChange = new JSONObject(
												response.getData())
												.getInt("bookNumIsChanged");
										if (isChange == 2) {// 发生变化
											// 同时修改学习列表中对应是数据，看学习列表是不是缓存过
											BookBean bookBean = (BookBean) StaticReference.mutilDBSupport
													.getDao(BookBean.class)
													.queryForId(bookId);
											if (bookBean != null) {// 该书缓存过
												if (bookBean.getIsRead() != 2) {
													bookBean.setIsRead(2);
													bookBean.update();
													// 通知更改界面循环数据
													EventBus.getEventBus("m_listen_statue_change").post(new DownLoadRefreshEvent());
												}
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								} else {
									try {
										ListenStatusBean listenStatusBean = new ListenStatusBean();
										listenStatusBean
												.setUserId((Integer) SharedPreferencesUtils
														.getParam(
																ReadBookActivity.this,
																"userId",
																0));
										listenStatusBean.setBookId(bookId);
										StaticReference.mutilDBSupport
												.getDao(
														ListenStatusBean.class)
												.create(
														listenStatusBean);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						});
	}

	/**
	 * Reloads all book fields from the current intent; canRead defaults to 2 and needBuy to 1 when
	 * absent, and a positive bookId is posted on m_refresh_collect_sort.
	 */
	private void initData() {
		// The previous list object is emptied before being replaced by the intent's list, which
		// may be null.
		if (list != null) {
			list.clear();
		}
		Intent intent = getIntent();
		list = (List<SelectionVo>) intent.getSerializableExtra("descList");
		currentPosition = 0;
		type = intent.getStringExtra("type");
		bookId = intent.getIntExtra("bookId", 0);
		bookName = intent.getStringExtra("bookName");
		slogan = intent.getStringExtra("slogan");
		canRead = intent.getIntExtra("canRead", 2);
		needBuy = intent.getIntExtra("needBuy", 1);
		faceImgPlay = intent.getStringExtra("faceImgPlay");
		faceImg = intent.getStringExtra("faceImg");
		// 通知更新顺序
		if (bookId > 0) {
			EventBus.getEventBus("m_refresh_collect_sort").post(bookId);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 100 with result 203 carries login details and logs in on a pool thread, with the
		// reply going to the handler. Result 204 refreshes the UI at once and makes the
		// ReadFragment reload its page cache.
		if (requestCode == 100 && resultCode == 203 && data != null) {
			Pool.getPool().execute(new Runnable() {
				@Override
				public void run() {
					HttpRequestHelper.login2(ReadBookActivity.this, data
							.getStringExtra("userId"), data
							.getStringExtra("nickName"), data
							.getStringExtra("headImgUrl"), data.getBooleanExtra(
							"isweixin", false), data.getIntExtra(
							"needGotoBunding", 0), handler);
				}
			});
		} else if (requestCode == 100 && resultCode == 204) {
			// 登录成功
			EventBus.getEventBus("login_refreshUI").post(new LoginSuccessEvent());
			if (fragmentArrayList != null && fragmentArrayList.size() > 0
					&& fragmentArrayList.get(0) instanceof ReadFragment) {
				((ReadFragment) fragmentArrayList.get(0)).getPageCache();
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent comes first so that initData reads the new extras; the pages are then rebuilt
		// for the new book.
		setIntent(intent);
		initData();
		initView();
	}

	@Override
	protected void onDestroy() {
		// Undoes the stack push and bus registration made in initContentView.
		TemporaryVariable.activities.removeElement(this);
		unRegisterEvent();
		super.onDestroy();
	}

	public int getBookId() {
		return bookId;
	}

	public String getBookName() {
		return bookName;
	}

	public String getSlogan() {
		return slogan;
	}

	public String getFaceImgPlay() {
		return faceImgPlay;
	}

	public String getFaceImg() {
		return faceImg;
	}

	/**
	 * Loads the book and its sections from the local database on a pool thread and decides whether
	 * to fetch from the network instead. The network is used when the book is missing, its about
	 * or goldWord is empty, or any section lacks a description in the current language; the result
	 * returns to the handler as message 17 or 20. Otherwise the stored book goes out as message 1,
	 * and a database error posts message 20 with the connect_err_io text.
	 */
	public void refreshUIData(final int s_bookId) {
		Pool.getPool().execute(new Runnable() {
			@Override
			public void run() {
				try {
					BookBean bookBean = (BookBean) StaticReference.mutilDBSupport
							.getDao(BookBean.class).queryForId(s_bookId);
					List<SelectionVo> selectionVos = StaticReference.mutilDBSupport
							.getDao(SelectionVo.class).queryForEq("bookId",
									s_bookId);
					if (bookBean != null) {
						bookBean.setSectionList(selectionVos);
					}
					boolean isNeedFromNet = false;
					if (selectionVos != null) {
						for (SelectionVo item : selectionVos) {
							if (type.equals("c")
									&& TextUtils.isEmpty(item.getDescription())
									|| type.equals("e")
									&& TextUtils.isEmpty(item
									.getDescriptionEn())) {
								isNeedFromNet = true;
								break;
							}
						}
					}
					if (bookBean == null
							|| bookBean != null
							&& (isEmpty(bookBean.getAbout())
							|| isEmpty(bookBean.getGoldWord()))) {
						isNeedFromNet = true;
					}
					if (isNeedFromNet) {
						HttpRequestHelper.getReadModeData(ReadBookActivity.this, handler, s_bookId, 17, 20);
						return;
					}
					handler.obtainMessage(1, bookBean).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					handler.obtainMessage(20,
							getResources().getString(R.string.connect_err_io))
							.sendToTarget();
				}
			}
		});
	}

	boolean isEmpty(String txt) {
		return TextUtils.isEmpty(txt);
	}

	/************** dispatchTouchEvent优先于子View的OnTouchEvent执行 ***************/
	private ArrayList<MyTouchListener> myTouchListeners = new ArrayList<>();

	/**
	 * 提供给Fragment通过getActivity()方法来注册自己的触摸事件的方法
	 */
	public void registerMyTouchListener(MyTouchListener listener) {
		// Listeners are kept in registration order, and each sees every touch in
		// dispatchTouchEvent before normal dispatch.
		myTouchListeners.add(listener);
	}

	/**
	 * 提供给Fragment通过getActivity()方法来取消注册自己的触摸事件的方法
	 */
	public void unRegisterMyTouchListener(MyTouchListener listener) {
		myTouchListeners.remove(listener);
	}

	/**
	 * 分发触摸事件给所有注册了MyTouchListener的接口
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Listeners only observe the touch; nothing they do changes the result, which comes from
		// the normal dispatch.
		for (MyTouchListener listener : myTouchListeners) {
			listener.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	public interface MyTouchListener {
		public void onTouchEvent(MotionEvent ev);
	}

	/**
	 * Null until the page-0 fragment has a positive book id.
	 */
	public ReadModeBean getReadModeBean() {
		return (readFragment != null&&readFragment.getBookId()>0)?readFragment.getReadModeBean():null;
	}

	/**
	 * Reports page 0 before the pager exists.
	 */
	public int getCurrentViewPager() {
		return (viewPager != null) ? viewPager.getCurrentItem() : 0;
	}

	/**
	 * Moves one page back; does nothing on page 0 or before the pager exists.
	 */
	public void scrollToPreViewPager() {
		if (viewPager != null) {
			int currentItem = viewPager.getCurrentItem();
			if (currentItem > 0)
				viewPager.setCurrentItem(currentItem - 1);
		}
	}
}
