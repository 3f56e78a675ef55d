/*
 * Shows a pull-to-refresh list that joins the user's collected items with recommended items that
 * are not yet collected, and routes play, collect and uncollect actions through one Handler.
 * initData starts a background fetch of recommendations, and its result message (7 or 8) starts a
 * second background fetch of the collected list, whose result rebuilds the flat list and a new
 * adapter. dataMap holds key 1 for collected items and key 2 for recommended ones, and createList
 * flattens both into list with marker rows between them. Any change to dataMap must be followed by
 * createList and an adapter refresh, and row positions carried in messages index into list, not
 * into dataMap.
 */
package com.peltevia.xproject.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.auto.learning.R;
import com.peltevia.xproject.activity.MainActivity;
import com.peltevia.xproject.adapter.CollectFragmentAdapter;
import com.peltevia.xproject.bean.DownLoadMusicBean;
import com.peltevia.xproject.common.ActivityInfoHelper;
import com.peltevia.xproject.common.CommonMethod;
import com.peltevia.xproject.common.DialogFartory;
import com.peltevia.xproject.common.ReceiverActions;
import com.peltevia.xproject.database.DBDownloadDao;
import com.peltevia.xproject.net.DownLoadHelper;
import com.peltevia.xproject.net.DownLoadInfo;
import com.peltevia.xproject.net.HttpHelper;
import com.peltevia.xproject.sharetools.SharePreHelper;
import com.peltevia.xproject.skin.ThemeInfoManger;
import com.auto.learning.view.MyProgressDialog;
import com.peltevia.xproject.view.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 收藏
 * 
 */
@SuppressLint("HandlerLeak")
public class CollectFragment extends Fragment {

	/**
	 * Both result codes are handled by the same case, so a failed fetch still shows whatever list
	 * it carries.
	 */
	private final static int GET_COLLECTION_SUCCESS = 0x100;
	private final static int GET_COLLECTION_FAIL = 0x101;

	private PullToRefreshListView listView;
	private CollectFragmentAdapter adapter;
	/**
	 * The collected list from the latest fetch; it is the same object stored under key 1 of
	 * dataMap.
	 */
	private ArrayList<DownLoadMusicBean> dataList = new ArrayList<DownLoadMusicBean>();
	/**
	 * Key 1 holds collected items and key 2 holds recommended items that are not collected;
	 * createList expects both keys to be present.
	 */
	private Map<Integer, ArrayList<DownLoadMusicBean>> dataMap = new HashMap<Integer, ArrayList<DownLoadMusicBean>>();// 所有列表集合
	private MyProgressDialog dialog;
	private DBDownloadDao musicSql;
	private ThemeInfoManger theme;
	/**
	 * The flat list the adapter shows, rebuilt by createList from dataMap each time.
	 */
	private ArrayList<DownLoadMusicBean> list = new ArrayList<DownLoadMusicBean>();
	/**
	 * Limits the automatic continue-play broadcast to the first collected-list load of this
	 * fragment instance.
	 */
	private boolean isFirst = true;
	/**
	 * The full recommendation list, including collected entries; the uncollect case uses it to
	 * decide whether a removed item goes back into key 2.
	 */
	private ArrayList<DownLoadMusicBean> reCommendList = new ArrayList<DownLoadMusicBean>();

	public ArrayList<DownLoadMusicBean> getReCommendList() {
		return reCommendList;
	}

	/**
	 * Keeps the full list, but puts under key 2 only entries with getCollect() == 0 and
	 * getIsSplit() == 0, replacing any earlier key 2 list.
	 */
	public void setReCommendList(ArrayList<DownLoadMusicBean> reCommendList) {
		this.reCommendList = reCommendList;
		ArrayList<DownLoadMusicBean> tempList = new ArrayList<DownLoadMusicBean>();
		for (int i = 0; i < reCommendList.size(); i++) {
			if (reCommendList.get(i).getCollect() == 0 && reCommendList.get(i).getIsSplit() == 0) {
				tempList.add(reCommendList.get(i));
			}
		}
		dataMap.put(2, tempList);
	}

	/**
	 * Example: 2 collected and 3 recommended give [-1, c1, c2, -2, r1, r2, r3] with
	 * currentPosition 3; no collected items give [-1, -3, -2, ...] with currentPosition 1. Marker
	 * beans carry only their id. If either dataMap key is missing, addAll receives null and
	 * throws.
	 */
	public void createList() {
		list.clear();
		DownLoadMusicBean bean = new DownLoadMusicBean();
		bean.setAuthorwareId("-1");
		list.add(bean);// 收藏列表
		list.addAll(dataMap.get(1));

		currentPosition = list.size();// 归档位置
		if (currentPosition == 1) {
			DownLoadMusicBean bean3 = new DownLoadMusicBean();
			bean3.setAuthorwareId("-3");
			list.add(bean3);// 占位
		}
		DownLoadMusicBean bean2 = new DownLoadMusicBean();
		bean2.setAuthorwareId("-2");
		list.add(bean2);// 归档
		list.addAll(dataMap.get(2));
		// On the first load the adapter does not exist yet and gets currentPosition through its
		// constructor instead.
		if (adapter != null) {
			adapter.setCurrentPosition(currentPosition);
		}
	}

	/**
	 * Created in a field initializer, so messages run on the looper of the thread that constructed
	 * the fragment; the background fetch threads post their results here.
	 */
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Chaining the collected fetch here fills key 2 before createList runs in the
			// collected-list case.
			case 7:// 获取推荐列表成功
				ArrayList<DownLoadMusicBean> listA = (ArrayList<DownLoadMusicBean>) msg.obj;
				setReCommendList(listA);
				getCollectList();
				break;
			case 8:// 获取推荐列表失败
				// A missing key 2 is set to an empty list so createList can run; on a refresh the
				// earlier recommendations are kept.
				if (dataMap.get(2) == null) {
					dataMap.put(2, new ArrayList<DownLoadMusicBean>());
				}
				if (listView != null) {
					listView.onRefreshComplete();
				}
				getCollectList();
				CommonMethod.makeNotice(getActivity(), (String) msg.obj);
				break;
			case GET_COLLECTION_SUCCESS:// 成功后
			case GET_COLLECTION_FAIL:// 失败后
				if (listView != null) {
					listView.onRefreshComplete();
				}
				dataList = (ArrayList<DownLoadMusicBean>) msg.obj;
				// On failure this list comes from the local database, so the screen still shows
				// stored collections.
				dataMap.put(1, dataList);
				createList();
				// A new adapter is built on every load, including pull-to-refresh, rather than
				// reusing the old one.
				adapter = new CollectFragmentAdapter(list, getActivity(), theme, handler, false, currentPosition);
				listView.setAdapter(adapter);
				// 收藏添加后台播放
				final ArrayList<DownLoadMusicBean> listTemp = new ArrayList<DownLoadMusicBean>();
				// Picks collected items with getListen() == 0 whose file still needs downloading;
				// files for which isNeedDownFile returns -1 are skipped.
				for (int i = 0; i < dataMap.get(1).size(); i++) {
					DownLoadMusicBean bean = dataMap.get(1).get(i);
					// 添加到后台播放列表中
					if (bean.getListen() == 0) {

						// 当未播放，但已下载完后，直接跳过
						if (DownLoadHelper.isNeedDownFile(getActivity(),
								CommonMethod.getSDPath() + DownLoadInfo.TEMP_PLAY_LIST, bean.getFileName(),
								bean.getSize()) == -1L) {
							continue;
						}

						listTemp.add(bean);
					}
				}
				if (listTemp.size() > 0) {
					// After three seconds, and only while the fragment is still attached, the
					// pending items are broadcast for download when the network state is 1. They
					// are saved to scollect.txt in every network state.
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							if (getActivity() == null) {
								return;
							}
							// 添加广播，通知下载
							if (CommonMethod.getNetworkState(getActivity()) == 1) {
								Intent intentDownList = new Intent();
								intentDownList.setAction(ReceiverActions.DOWNLAOD_ADD_REMEND_LIST);
								intentDownList.putParcelableArrayListExtra("BORD_DOWNLOAD_LIST", listTemp);
								getActivity().sendBroadcast(intentDownList);
							}
							// 更新列表
							CommonMethod.saveAtherInfo(getActivity(), listTemp, "scollect.txt");
						}
					}, 3 * 1000);

				}

				// The continue-play broadcast needs both the collect-play preference and the first
				// load, so later refreshes never restart playback.
				if (SharePreHelper.getIsCollectPlay(getActivity()) && isFirst) {// 收藏播放必开
					sendContList(dataList);
				}
				isFirst = false;
				break;
			// The adapter posts this message and the next two, with the tapped row of list in
			// arg1.
			case CLICK_COLLECTION_PLAY:// 播放按钮点击
				int position = msg.arg1;
				sendCollectPlayList(position);
				break;
			case DELETE_COLLECTION:// 取消收藏按钮点击
				int deletePosition = msg.arg1;
				cancleCollect(deletePosition);
				break;
			case COLLECT_RECOMEND_AUTHOR:// 收藏推荐课件按钮点击
				int collectPosition = msg.arg1;
				collectRecommendAuthorware(collectPosition);
				break;
			case 15:// 收藏成功
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// arg1 is the row in list. The bean removed here is then dropped from key 2 by id,
				// and createList rebuilds list from dataMap, so the direct removal only supplies
				// the bean.
				int collPosition = msg.arg1;
				// 修改列表列表 处理完成后，不用处理参数了，直接操作UI
				((MainActivity) getActivity()).addCollectAuthorware(list.get(collPosition));
				DownLoadMusicBean loadMusicBean = list.remove(collPosition);
				ArrayList<DownLoadMusicBean> tempList = dataMap.get(2);
				for (int j = 0; j < tempList.size(); j++) {
					if (tempList.get(j).getAuthorwareId().equals(loadMusicBean.getAuthorwareId())) {
						dataMap.get(2).remove(j);
						break;
					}
				}
				createList();
				adapter.notifyDataSetChanged();

				// 需再后台列表处理
				if (DownLoadHelper.isNeedDownFile(getActivity(), CommonMethod.getSDPath() + DownLoadInfo.TEMP_PLAY_LIST, loadMusicBean.getFileName(), loadMusicBean.getSize()) != -1L) {
					int collectIndex = -1;
					ArrayList<DownLoadMusicBean> collectLocalMusic = CommonMethod.readAuthInfo(getActivity(), "collect.txt");
					if (collectLocalMusic != null) {
						for (int k = 0; k < collectLocalMusic.size(); k++) {
							if (collectLocalMusic.get(k).getAuthorwareId().equals(loadMusicBean.getAuthorwareId())) {
								collectIndex = k;
								break;
							}
						}
					}
					if (CommonMethod.getNetworkState(getActivity()) == 1) {
						CommonMethod.sendDownloadMusic(getActivity(), loadMusicBean);
						if (collectIndex != -1) {
							collectLocalMusic.remove(collectIndex);
						}
					} else {
						if (collectIndex == -1) {
							if (collectLocalMusic == null) {
								collectLocalMusic = new ArrayList<DownLoadMusicBean>();
							}
							collectLocalMusic.add(loadMusicBean);
						}
					}

					if (collectLocalMusic != null) {
						CommonMethod.saveAtherInfo(getActivity(), collectLocalMusic, "collect.txt");
					}
				}
				break;
			// This failure code is shared by collect and uncollect requests; obj carries the text
			// shown to the user.
			case 16:// 收藏或取消收藏失败
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				String str = (String) msg.obj;
				CommonMethod.makeNotice(getActivity(), str);
				break;
			case 17:// 取消收藏
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// The item leaves key 1 and returns to key 2 only if its id appears in the full
				// recommendation list, so collected items that were never recommended disappear
				// from the screen.
				int deleteCollectPosition = msg.arg1;
				// 修改列表
				DownLoadMusicBean beanL = list.remove(deleteCollectPosition);
				for (int i = 0; i < dataMap.get(1).size(); i++) {
					if (dataMap.get(1).get(i).getAuthorwareId().equals(beanL.getAuthorwareId())) {
						dataMap.get(1).remove(i);
						break;
					}
				}
				for (int j = 0; j < reCommendList.size(); j++) {
					if (beanL.getAuthorwareId().equals(reCommendList.get(j).getAuthorwareId())) {
						dataMap.get(2).add(beanL);
						break;
					}
				}
				createList();
				adapter.notifyDataSetChanged();
				// 刷新主界面列表
				((MainActivity) getActivity()).updateCollectInfo(beanL);
				// 通知后台
				CommonMethod.send2ServiceChangeCollectStatus(getActivity(), 0, Integer.parseInt(beanL.getAuthorwareId()));
				CommonMethod.makeNotice(getActivity(), "\u53d6\u6d88\u6536\u85cf\u6210\u529f");
				break;
			// Posted back by the play confirmation dialog. arg2 -100 marks the confirming choice,
			// arg1 is the section index, and obj is the section list passed to the dialog. Unlike
			// the direct path, no isRec extra is sent.
			case 19:// 流量播放确认
				if (msg.arg2 == -100) {
					ArrayList<DownLoadMusicBean> listInfo = (ArrayList<DownLoadMusicBean>) msg.obj;
					int index = msg.arg1;
					// 点击播放，重新发送列表
					Intent intent = new Intent("android.play.collect.dd");
					intent.putParcelableArrayListExtra("MUSIC_CHANNEL_LIST", listInfo);
					intent.putExtra("MUSIC_CHANNEL_LIST_POSITION", index);
					getActivity().sendBroadcast(intent);
				}
				break;

			default:
				break;
			}
		};
	};
	/**
	 * Message codes that the adapter posts to handler, with the row position in arg1.
	 */
	public static final int CLICK_COLLECTION_PLAY = 0x102;// 点击列表的播放按钮
	public static final int DELETE_COLLECTION = 0x103;
	public static final int COLLECT_RECOMEND_AUTHOR = 0x104;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates with no parent, so the layout's root attributes that depend on a parent are not
		// applied.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fg_collect_fragment, null);
		initUI(view);
		initData();
		return view;
	}

	private void initUI(View view) {
		dialog = MyProgressDialog.createLoadingDialog(getActivity());
		// Casts the host to MainActivity, so this fragment can only be attached to that activity.
		theme = ((MainActivity) getActivity()).them;
		musicSql = new DBDownloadDao(getActivity());
		listView = (PullToRefreshListView) view.findViewById(R.id.list_collect_listview);
		listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// A pull starts the same two-step fetch as the first load, ending in the
				// collected-list case that calls onRefreshComplete.
				initData();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * Index in list where the collected section ends, as computed by createList; the adapter
	 * receives it to place the section rows.
	 */
	private int currentPosition = -1;
	/**
	 * Set through updateBackImage; when false, tapping the playing item starts playback instead of
	 * pausing.
	 */
	private boolean isCollectPlay = true;// 是否播放的是收藏列表

	/**
	 * 点击播放列表
	 * 
	 * @param posotion
	 */
	public void sendCollectPlayList(int posotion) {

		// The tapped item pauses playback when it matches playNowBean and the collect list is
		// playing. Otherwise its index is searched in key 1, then in key 2, which sets isRec, and
		// the whole matching section is broadcast with that index.
		if (list == null || list.size() <= 0) {
			return;
		}

		// 播放收藏
		if (isCollectPlay && ActivityInfoHelper.playNowBean != null && list.get(posotion).getAuthorwareId().equals(ActivityInfoHelper.playNowBean.getAuthorwareId())) {
			// 暂停
			CommonMethod.sendContorlBroadcast(ReceiverActions.MUSIC_PAUSE_ACTION, getActivity());
		} else {
			Intent intent = new Intent("android.play.collect.dd");
			ArrayList<DownLoadMusicBean> arrayList = dataMap.get(1);

			int index = -1;
			boolean isRec = false;
			for (int i = 0; i < arrayList.size(); i++) {
				if (list.get(posotion).getAuthorwareId().equals(arrayList.get(i).getAuthorwareId())) {
					index = i;
					break;

				}
			}
			// 如果不是收藏列表 就是推荐列表
			if (index == -1) {
				arrayList = dataMap.get(2);
				for (int i = 0; i < arrayList.size(); i++) {
					if (list.get(posotion).getAuthorwareId().equals(arrayList.get(i).getAuthorwareId())) {
						index = i;
						isRec = true;
						break;

					}
				}
			}

			// 当未播放，但已下载完后，直接跳过
			if (DownLoadHelper.isNeedDownFile(getActivity(), CommonMethod.getSDPath() + DownLoadInfo.TEMP_PLAY_LIST, arrayList.get(index).getFileName(), arrayList.get(index).getSize()) != -1L) {

				// Reached only when the file still needs downloading: airplane mode stops with a
				// notice, network state 2 asks for confirmation first, state 1 broadcasts at once,
				// and any other state does nothing.
				if (CommonMethod.IsAirModeOn(getActivity())) {
					CommonMethod.makeNotice(getActivity(), "\u5f53\u524d\u662f\u98de\u884c\u6a21\u5f0f\uff0c\u8bf7\u8bbe\u7f6e\u7f51\u7edc");
					return;
				}

				if (CommonMethod.getNetworkState(getActivity()) == 2) {
					// 提示在线流量播放
					String showSize = String.valueOf(arrayList.get(index).getSize() / 1024 / 1024);
					DialogFartory.showDialogDoublePlayOnlineInCollect(getActivity(), "\u53cb\u60c5\u63d0\u793a", getActivity().getString(R.string.play_size_notice, showSize), handler, 19, index, arrayList);
					return;
				} else if (CommonMethod.getNetworkState(getActivity()) == 1) {
					intent.putParcelableArrayListExtra("MUSIC_CHANNEL_LIST", arrayList);
					intent.putExtra("MUSIC_CHANNEL_LIST_POSITION", index);
					intent.putExtra("isRec", isRec);
					getActivity().sendBroadcast(intent);
				}
				return;
			}
			// The file is already stored locally, so playback is broadcast whatever the network
			// state.
			intent.putParcelableArrayListExtra("MUSIC_CHANNEL_LIST", arrayList);
			intent.putExtra("MUSIC_CHANNEL_LIST_POSITION", index);
			intent.putExtra("isRec", isRec);
			getActivity().sendBroadcast(intent);
		}
	}

	/**
	 * 发送继续播放列表
	 * 
	 * @param musicBeans
	 */
	private void sendContList(ArrayList<DownLoadMusicBean> musicBeans) {

		// 处理继续播放
		ArrayList<DownLoadMusicBean> arrayList = new ArrayList<DownLoadMusicBean>();
		// Example: collected [a, b, c] with the saved song b gives position 1; saved song d gives
		// [d, a, b, c] with position 0. No break is used, so the last matching id wins.
		int position = -1;
		// Nothing is sent when the list is empty or continue-play is off.
		if (musicBeans != null && musicBeans.size() > 0 && SharePreHelper.getIsContinuePlay(getActivity())) {
			DownLoadMusicBean dlmb = SharePreHelper.getContinueSong(getActivity());
			for (int i = 0; i < musicBeans.size(); i++) {
				if (musicBeans.get(i).getAuthorwareId().equals(dlmb.getAuthorwareId())) {
					position = i;
				}
				arrayList.add(musicBeans.get(i));
			}
			if (position == -1) {
				arrayList.add(0, dlmb);
				position = 0;
			}
			Intent intent = new Intent("android.play.collect.dd");
			intent.putParcelableArrayListExtra("MUSIC_CHANNEL_LIST", arrayList);
			intent.putExtra("MUSIC_CHANNEL_LIST_POSITION", position);
			getActivity().sendBroadcast(intent);

		} else {
			return;
		}
	}

	/**
	 * 加载数据
	 */
	public void initData() {
		// Only recommendations are requested here; the collected list is fetched afterwards by the
		// handler's cases 7 and 8.
		getRecommendList();// 获取推荐列表
	}

	/**
	 * 获取收藏播放列表
	 */
	private void getCollectList() {
		new Thread() {

			@Override
			public void run() {
				String err = "";
				boolean isOk = false;
				ArrayList<DownLoadMusicBean> getList = null;
				try {
					String visitUrl = "/collect-authorware";
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("userId", String.valueOf(SharePreHelper.getUserId(getActivity()))));

					HttpEntity entity = HttpHelper.getInfoByPost(visitUrl, params, getActivity());

					String result = HttpHelper.entity2String(entity);

					String parseResultJson = CommonMethod.parseResultJson(result);
					JSONObject jObject = new JSONObject(parseResultJson);

					int resultCode = jObject.getInt("code");
					if (resultCode == 0) {
						JSONObject resultJsonObject = new JSONObject(result);
						getList = DownLoadMusicBean.parseInfo(resultJsonObject.getString("data"), true, false);
						isOk = true;
					} else {
						isOk = false;
						getList = musicSql.queryCollented();
						err = jObject.getString("msg");
					}

				} catch (Exception e) {
					getList = musicSql.queryCollented();
					isOk = false;
					err = getString(R.string.connect_err_unkonw);
				} finally {
					if (isOk) {
						Message msga = handler.obtainMessage(GET_COLLECTION_SUCCESS);
						msga.obj = getList;
						handler.sendMessage(msga);
					} else {
						Message msgb = handler.obtainMessage(GET_COLLECTION_FAIL);
						msgb.obj = getList;
						handler.sendMessage(msgb);
					}
				}
			}

		}.start();
	}

	/**
	 * 取消收藏
	 * 
	 * @param position
	 */
	public void cancleCollect(int position) {
		// The progress dialog stays up until the handler receives case 17 or 16, which read arg1
		// as the row in list.
		dialog.show();
		CommonMethod.cancleCollect(getActivity(), list.get(position).getAuthorwareId(), position, 17, 16, handler);

	}

	/**
	 * 收藏推荐列表
	 * 
	 * @param position
	 */
	public void collectRecommendAuthorware(int position) {
		// Answered through handler case 15 on success or 16 on failure, with the row in arg1.
		dialog.show();
		CommonMethod.collectAutherware(getActivity(), list.get(position).getAuthorwareId(), position, 15, 16, handler);
	}

	/**
	 * 更新收藏页面数据
	 */
	public void updateCollectData(DownLoadMusicBean bean) {
		// Moves an item from the recommended section into the collected one, marking it with
		// collect flag 1. The adapter must already exist, or notifyDataSetChanged throws.
		if (bean != null) {
			ArrayList<DownLoadMusicBean> array = dataMap.get(2);
			bean.setCollect(1);
			dataMap.get(1).add(bean);
			for (int i = 0; i < array.size(); i++) {
				if (bean.getAuthorwareId().equals(array.get(i).getAuthorwareId())) {
					dataMap.get(2).remove(i);
					break;
				}
			}
			createList();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 更新收藏标志
	 * 
	 * @param aId
	 */
	public void changeListenStatus(String aId) {
		// Sets collect flag 1 on the first id match in key 1, and searches key 2 only when key 1
		// has none. The list is rebuilt even for an empty id.
		if (!TextUtils.isEmpty(aId)) {
			ArrayList<DownLoadMusicBean> array = dataMap.get(1);
			boolean flag = false;
			for (int i = 0; i < array.size(); i++) {
				if (aId.equals(array.get(i).getAuthorwareId())) {
					flag = true;
					dataMap.get(1).get(i).setCollect(1);
					break;
				}
			}
			if (!flag) {
				for (int j = 0; j < dataMap.get(2).size(); j++) {
					if (aId.equals(dataMap.get(2).get(j).getAuthorwareId())) {
						dataMap.get(2).get(j).setCollect(1);
						break;
					}
				}

			}
		}
		createList();
		adapter.notifyDataSetChanged();
	};

	/**
	 * 更新前景图片 工具调用
	 * 
	 * @param isNeedRefresh
	 */
	public void updateBackImage(boolean isNeedRefresh) {
		// Stores the flag that sendCollectPlayList uses to decide whether tapping the playing item
		// pauses it. The list is refreshed only once the adapter exists.
		isCollectPlay = isNeedRefresh;
		if (adapter != null) {
			adapter.setCollectPlay(isNeedRefresh);
			createList();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 获取推荐列表
	 */
	public void getRecommendList() {
		new Thread() {

			@Override
			public void run() {
				String err = "";
				boolean isOk = false;
				ArrayList<DownLoadMusicBean> tempMusicList = null;
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					String visitUrl = "/authorware";
					params.add(new BasicNameValuePair("channelId", String.valueOf(-2)));
					params.add(new BasicNameValuePair("userId", String.valueOf(SharePreHelper.getUserId(getActivity()))));
					params.add(new BasicNameValuePair("pageSize", String.valueOf(2)));
					params.add(new BasicNameValuePair("startIndex", String.valueOf(0)));
					HttpEntity entity = HttpHelper.getInfoByPost(visitUrl, params, getActivity());
					String result = HttpHelper.entity2String(entity);

					JSONObject resultJsonObject = new JSONObject(result);
					JSONObject resultDetail = resultJsonObject.getJSONObject("result");
					int resultCode = resultDetail.getInt("code");
					String resultMsg = resultDetail.getString("msg");
					if (resultCode == 0) {
						tempMusicList = DownLoadMusicBean.parseInfo(resultJsonObject.getString("data"), true, true);
						isOk = true;
					} else {
						isOk = false;
						err = resultMsg;
					}
				} catch (IOException e) {
					isOk = false;
					err = getString(R.string.connect_err_io);
				} catch (Exception e) {
					isOk = false;
					err = getString(R.string.connect_err_unkonw);
				} finally {
					if (isOk) {
						Message msg = handler.obtainMessage(7);
						msg.obj = tempMusicList;
						handler.sendMessage(msg);
					} else {
						Message msg = handler.obtainMessage(8);
						msg.obj = err;
						handler.sendMessage(msg);
					}
				}
			}

		}.start();
	}
}
