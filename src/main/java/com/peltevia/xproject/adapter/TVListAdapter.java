/*
 * Binds TVBean rows into list items and moves one shared CustomVideoView player between them.
 * getView inflates each row and sets its icons and text from the bean. When a row's video id
 * equals ActivityInfoHelper.tvPlayCurrentIndex, getView moves the player into that row and
 * restores its saved progress. Row clicks go through OnClick. Play chooses a local or remote path
 * and records the video id, so the next getView reattaches the player there. Other buttons send
 * numbered messages to the caller's Handler or start a TVonclikAsyncTask. An lx of "c" switches on
 * collect-list handling.
 */
package com.peltevia.xproject.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.peltevia.xproject.bean.TVBean;
import com.peltevia.xproject.common.ActivityInfoHelper;
import com.peltevia.xproject.common.CommonMethod;
import com.peltevia.xproject.common.ReceiverActions;
import com.peltevia.xproject.database.DBDownloadTVDao;
import com.peltevia.xproject.net.DownLoadInfo;
import com.peltevia.xproject.task.TVonclikAsyncTask;
import com.peltevia.xproject.view.CustomVideoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 进行数据的加载
 * 
 */
@SuppressLint({ "InflateParams", "ViewHolder" })
public class TVListAdapter extends BaseAdapter {

	private Context context;
	// The caller's list is held by reference, so clearList and the isOpen flags set by OnClick
	// change the caller's list too.
	private ArrayList<TVBean> tvBeanList;

	// The hide layout toggled most recently by any row's OnClick. It is shared by every listener
	// so that opening one row's action bar closes the previous one.
	private View tempView = null;
	private ImageLoader imageLoader = null;
	private DisplayImageOptions options;// 用于显示图片的配置信息

	private Handler handler;

	private int currentIndex = -1;

	private CustomVideoView customVideoView;

	// Id of the video whose row shows the progress drawable on its delete button instead of a
	// download-state icon.
	private int currentVedioId;
	private int currentVideoViewPosition;

	// Play type handed to the shared player. The value "c" makes getView read progress from the
	// collect map, and makes the favorite button stop playback and message the handler directly.
	private String lx = "";
	private DBDownloadTVDao dbDownloadTVDao;

	private Fragment fragment;

	// Builds the image loader options and a DBDownloadTVDao for the detail and favorite tasks; no
	// fragment is stored.
	public TVListAdapter(Context context, ArrayList<TVBean> labList,
			Handler handler, int currentVideoViewPosition, String lx) {
		this.context = context;
		this.tvBeanList = labList;
		this.handler = handler;
		this.currentVideoViewPosition = currentVideoViewPosition;

		this.initImageLoader();
		this.dbDownloadTVDao = new DBDownloadTVDao(context);
		this.lx = lx;
	}

	// Same setup as the first constructor, plus keeping the given Fragment.
	public TVListAdapter(Context context, ArrayList<TVBean> labList,
			Handler handler, int currentVideoViewPosition, String lx,
			Fragment fragment) {
		this.context = context;
		this.tvBeanList = labList;
		this.handler = handler;
		this.currentVideoViewPosition = currentVideoViewPosition;

		this.initImageLoader();
		this.dbDownloadTVDao = new DBDownloadTVDao(context);
		this.lx = lx;
		this.fragment = fragment;
	}

	public int getCurrentVedioId() {
		return currentVedioId;
	}

	public void setCurrentVedioId(int currentVedioId) {
		this.currentVedioId = currentVedioId;
	}

	/**
	 * 获取列表
	 * 
	 * @return 列表
	 */
	public ArrayList<TVBean> gettvBeanList() {
		return tvBeanList;
	}

	/**
	 * 设置列表
	 * 
	 * @param tvBeanList
	 */
	public void settvBeanList(ArrayList<TVBean> tvBeanList) {
		this.tvBeanList = tvBeanList;
	}

	/**
	 * 清空列表中的内容
	 */
	public void clearList() {
		// Empties the list object shared with the caller; getCount then returns 0 until new items
		// are added.
		this.tvBeanList.clear();
	}

	public int getCurrentVideoViewPosition() {
		return currentVideoViewPosition;
	}

	public void setCurrentVideoViewPosition(int currentVideoViewPosition) {
		this.currentVideoViewPosition = currentVideoViewPosition;
	}

	@Override
	public int getCount() {
		return tvBeanList.size();
	}

	@Override
	public Object getItem(int position) {

		return tvBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so row ids cannot tell items apart.
		return 0;
	}

	@SuppressWarnings("static-access")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Log.d("getView", "getView");
		// A fresh row is inflated on every call and convertView is ignored. Listeners and the
		// ViewHandle therefore always belong to a new view.
		final TVBean bean = gettvBeanList().get(position);

		ViewHandle viewHandle = new ViewHandle();

		View view = LayoutInflater.from(context).inflate(
				R.layout.activity_tv_adapter, null);
		viewHandle.tv_time = (TextView) view.findViewById(R.id.tv_time);
		viewHandle.img_1 = (ImageView) view.findViewById(R.id.img_title);
		viewHandle.tv_title = (TextView) view.findViewById(R.id.text_title);
		viewHandle.openLayout = (RelativeLayout) view
				.findViewById(R.id.child_open_btn_layout);
		viewHandle.tv_desc = (TextView) view.findViewById(R.id.text_desc);
		viewHandle.hideLayout = (LinearLayout) view
				.findViewById(R.id.listitem_sub_hide_layout);
		viewHandle.openSwitchBtn = (ImageView) view
				.findViewById(R.id.child_listview_open_btn);
		viewHandle.childDownLoadBar = (ProgressBar) view
				.findViewById(R.id.child_progressBar1);
		viewHandle.shareBtn = (ImageView) view
				.findViewById(R.id.child_share_btn);
		viewHandle.detailBtn = (LinearLayout) view
				.findViewById(R.id.child_detail_btn);
		viewHandle.feverBtn = (ImageView) view
				.findViewById(R.id.child_fever_btn);
		viewHandle.deleteBtn = (ImageView) view
				.findViewById(R.id.child_delete_btn);

		viewHandle.text_fnumber = (TextView) view
				.findViewById(R.id.text_fnumber);
		viewHandle.img_support = (ImageView) view
				.findViewById(R.id.img_support);

		viewHandle.linear_video = (ViewGroup) view
				.findViewById(R.id.linear_video);
		viewHandle.linear_video2 = (ViewGroup) view
				.findViewById(R.id.linear_video2);
		viewHandle.img_play_bef = (ImageView) view
				.findViewById(R.id.img_play_bef);

		view.setTag(viewHandle);

		// Only the row whose video id matches the globally recorded playing id receives the shared
		// player view; every other row gets just its placeholder click target.
		if (ActivityInfoHelper.tvPlayCurrentIndex == tvBeanList.get(position)
				.getVideoId()) {

			// Starts from the global play flag. If the player view has no parent, isPlay is forced
			// to true so the playPause call below is skipped.
			boolean isPlay = ActivityInfoHelper.isPlay;
			// 判断customVideoView是否被添加到某个parentView，有则移除
			try {
				// A view can have only one parent, so the player is detached from its previous row
				// first. That row is handed to setViewGroupParent before the view is added here.
				ViewGroup viewGroupParent = (ViewGroup) CustomVideoView
						.getInstance((Activity) context).getView().getParent();
				if (viewGroupParent != null) {
					viewGroupParent.removeView(CustomVideoView.getInstance(
							(Activity) context).getView());
					CustomVideoView.getInstance((Activity) context)
							.setViewGroupParent(viewGroupParent);
				} else {
					isPlay = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			viewHandle.linear_video.addView(CustomVideoView.getInstance(
					(Activity) context).getView());
			// 把播放类型传过去
			CustomVideoView.getInstance((Activity) context).lx = lx;

			// Progress is looked up by the player's current FileName, in the collect map when lx
			// is "c" and in the main map otherwise. A missing map or missing entry leaves the
			// progress unchanged.
			if ("c".equals(lx)) {
				if (ActivityInfoHelper.collect_tv_process_map != null
						&& ActivityInfoHelper.collect_tv_process_map
								.get(CustomVideoView.getInstance(
										(Activity) context).FileName) != null) {
					CustomVideoView.getInstance((Activity) context)
							.setCurrentProgress(
									Integer.valueOf(ActivityInfoHelper.collect_tv_process_map
											.get(CustomVideoView
													.getInstance(
															(Activity) context).FileName)));
				}
			} else {
				if (ActivityInfoHelper.main_tv_process_map != null
						&& ActivityInfoHelper.main_tv_process_map
								.get(CustomVideoView.getInstance(
										(Activity) context).FileName) != null) {
					CustomVideoView.getInstance((Activity) context)
							.setCurrentProgress(
									Integer.valueOf(ActivityInfoHelper.main_tv_process_map
											.get(CustomVideoView
													.getInstance(
															(Activity) context).FileName)));
				}
			}
			Log.d("isPlay", isPlay + "");
			// Calls playPause only when the player already had a parent and the global flag was
			// false.
			if (!isPlay)
				CustomVideoView.getInstance((Activity) context).playPause();
		}

		// The open layout gets the hide layout to toggle; the play placeholder gets the video
		// container to host the player. The other buttons only need the position.
		viewHandle.openLayout
				.setOnClickListener(new OnClick(viewHandle.hideLayout, position));
		viewHandle.deleteBtn.setOnClickListener(new OnClick(position));
		viewHandle.shareBtn.setOnClickListener(new OnClick(position));
		viewHandle.feverBtn.setOnClickListener(new OnClick(position));
		viewHandle.detailBtn.setOnClickListener(new OnClick(position));

		viewHandle.img_play_bef.setOnClickListener(new OnClick(position,
				viewHandle.linear_video));

		if (bean.getCollect() == 0) {

			viewHandle.feverBtn
					.setImageResource(R.drawable.star_default);
		} else {

			viewHandle.feverBtn.setImageResource(R.drawable.star_checked);
		}

		if (bean.getFavor() == 0) {

			viewHandle.img_support
					.setImageResource(R.drawable.support_default);
		} else {

			viewHandle.img_support.setImageResource(R.drawable.support_checked);
		}

		// Delete icon choice. The current video shows the progress drawable. Otherwise a result of
		// -1 from compareMainPlayFile against the temp list folder selects the normal delete icon,
		// and any other result selects the undownloaded icon.
		if (bean.getVideoId() == currentVedioId) {
			viewHandle.deleteBtn.setImageResource(R.drawable.myprogress_dialog);
		} else {
			String suffixName = CommonMethod.getFileName(tvBeanList.get(
					position).getFileName());
			// 通过播放地址 在 下载临时列表中查询
			if (CommonMethod.compareMainPlayFile(suffixName,
					CommonMethod.getSDPath() + DownLoadInfo.TEMP_TV_LIST,
					tvBeanList.get(position).getSize()) == -1) {
				viewHandle.deleteBtn
						.setImageResource(R.drawable.child_delete_normal);
			} else {
				viewHandle.deleteBtn.setImageResource(R.drawable.sta_undownload);
			}
		}
		// A look value of 0 gives the darker title color; any other value greys the title.
		if (bean.getLook() == 0) {
			viewHandle.tv_title.setTextColor(Color.parseColor("#3f3f3f"));
		} else {
			viewHandle.tv_title.setTextColor(Color.parseColor("#b4b4b4"));
		}
		viewHandle.tv_time.setText(bean.getEffectTime());
		viewHandle.tv_title.setText(bean.getTitle());
		viewHandle.tv_desc.setText(bean.getSmallTitle());
		viewHandle.text_fnumber.setText(bean.getFavorNum() + "");

		// 加载图片
		imageLoader.displayImage(tvBeanList.get(position).getImgUrl(),
				viewHandle.img_1, options);

		return view;
	}

	/**
	 * 初始化图片下载器
	 */
	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		// The same placeholder shows while loading, for an empty URI and on failure. Images are
		// cached on disk but not in memory and decoded as RGB_565.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_title)
				.showImageForEmptyUri(R.drawable.default_title)
				.showImageOnFail(R.drawable.default_title).cacheInMemory(false)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();// 设置图片下载失败后显示的图片
	}

	// Holds the child views found in one inflated row; getView stores it as the row's tag.
	class ViewHandle {

		CustomVideoView customVideoView;
		ImageView deleteBtn;
		LinearLayout detailBtn;
		ImageView feverBtn;
		ProgressBar childDownLoadBar;
		ImageView shareBtn;
		ImageView openSwitchBtn;
		LinearLayout hideLayout;
		RelativeLayout openLayout;
		TextView tv_desc;
		TextView tv_title;
		TextView tv_time;
		ImageView img_1;
		
		TextView text_fnumber; //点赞的数量
		
		ImageView img_support;

		ViewGroup linear_video;
		ViewGroup linear_video2;

		ImageView img_play_bef;

	}

	// Click handler for one row. Which fields are set depends on the constructor: view is the hide
	// layout for the open button, view2 is the video container for the play placeholder, and
	// position indexes tvBeanList.
	class OnClick implements View.OnClickListener {

		private View view;

		private int position;

		private View view2;

		public OnClick(int position, View view2) {

			this.position = position;
			this.view2 = view2;
		}

		public OnClick(View view, int position) {

			this.view = view;
			this.position = position;
		}

		public OnClick() {
		}

		public OnClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Before any action, a player that is not playing is released and marked not-to-play.
			// A tap on any row button therefore drops a paused player.
			customVideoView = CustomVideoView
					.getInstance((Activity) TVListAdapter.this.context);
			if (!customVideoView.isPlaying()) {
				customVideoView.cancelInstance();
				customVideoView.setPlay(false);
			}
			Message msgTmp;
			switch (v.getId()) {
			case R.id.img_play_bef:

				// Broadcasts a request to pause music before video starts.
				context.sendBroadcast(new Intent(
						ReceiverActions.TVPLAY_PAUSE_MUSIC));

				// view2 must be a RelativeLayout here, since it is cast before use.
				RelativeLayout layout = (RelativeLayout) view2;
				if (customVideoView != null) {
					ActivityInfoHelper.isPlay = true;
					String fileName = CommonMethod.getFileName(tvBeanList.get(
							position).getFileName());
					// Resumes from the saved main-map progress, or from 1 when there is none. The
					// map is then replaced with an empty one, so saved positions are used once.
					if (ActivityInfoHelper.main_tv_process_map != null
							&& ActivityInfoHelper.main_tv_process_map
									.get(fileName) != null) {
						customVideoView
								.setCurrentProgress(Integer.valueOf(ActivityInfoHelper.main_tv_process_map
										.get(fileName)));
					} else {
						customVideoView.setCurrentProgress(1);
					}
					ActivityInfoHelper.main_tv_process_map = new HashMap<>();
					customVideoView.setPlay(true);
					customVideoView.lx = lx;
					// A result of -1 from compareMainPlayFile selects the copy in the temp list
					// folder on the SD path. Any other result plays from the bean's file name
					// after checking the network.
					if (CommonMethod.compareMainPlayFile(
							fileName,
							CommonMethod.getSDPath()
									+ DownLoadInfo.TEMP_TV_LIST,
							tvBeanList.get(position).getSize()) == -1) {

						customVideoView.setmPath(CommonMethod.getSDPath()
								+ DownLoadInfo.TEMP_TV_LIST
								+ "/"
								+ CommonMethod.getFileName(tvBeanList.get(
										position).getFileName()));
						customVideoView.setmTitle("abc");
						customVideoView
								.setVideoID(tvBeanList.get(position).getVideoId());
						try {
							ViewGroup parent = (ViewGroup) customVideoView
									.getView().getParent();
							if (parent != null) {
								parent.removeView(customVideoView.getView());
								customVideoView.setViewGroupParent(parent);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// Recording this id makes the next getView put the player back in this
						// row.
						ActivityInfoHelper.tvPlayCurrentIndex = tvBeanList.get(
								position).getVideoId();
						layout.addView(customVideoView.getView());
					} else {
						// 检查网络
						if (CommonMethod
								.getNetworkState(TVListAdapter.this.context) == 2) {
							// The size is divided by 1024 twice before it is shown in the notice.
							String showSize = (tvBeanList.get(position)
									.getSize() / 1024 / 1024) + "";
							// 如果网络是手机网络，弹出对话框询问用户
							new AlertDialog.Builder(TVListAdapter.this.context)
									.setTitle("友情提示")
									.setMessage(
											context.getString(
													R.string.play_size_notice,
													showSize))
									.setPositiveButton(
											"确定",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													// Same attach sequence as the local-file path, but
													// the path is the bean's file name and it runs only
													// after confirmation.
													customVideoView
															.setmPath(tvBeanList
																	.get(position)
																	.getFileName());
													customVideoView
															.setmTitle("abc");
													customVideoView
															.setVideoID(tvBeanList
																	.get(position)
																	.getVideoId());
													try {
														ViewGroup parent = (ViewGroup) customVideoView
																.getView()
																.getParent();
														if (parent != null) {
															parent.removeView(customVideoView
																	.getView());
															customVideoView
																	.setViewGroupParent(parent);
														}
													} catch (Exception e) {
														e.printStackTrace();
													}

													ActivityInfoHelper.tvPlayCurrentIndex = tvBeanList
															.get(position).getVideoId();
													layout.addView(customVideoView
															.getView());
												}

											})
									.setNegativeButton(
											"取消",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();
												}
											}).show();
						} else {
							// Other network states play right away and also broadcast the item to
							// the download list.
							customVideoView.setmPath(tvBeanList
									.get(position).getFileName());
							customVideoView.setmTitle("abc");
							customVideoView
									.setVideoID(tvBeanList
											.get(position)
											.getVideoId());
							try {
								ViewGroup parent = (ViewGroup) customVideoView
										.getView().getParent();
								if (parent != null) {
									parent.removeView(customVideoView
											.getView());
									customVideoView
											.setViewGroupParent(parent);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							ActivityInfoHelper.tvPlayCurrentIndex = tvBeanList
									.get(position).getVideoId();
							layout.addView(customVideoView.getView());

							// 在播放的时候 添加到 正在下载列表中
							CommonMethod.sendBroadcast2TVDownload(
									TVListAdapter.this.context,
									tvBeanList.get(position));
						}

					}

				}

				break;
			case R.id.child_detail_btn: // 点击后进入详细的页面
				disableBriefly(v);
				// Opens the detail view through the async task with code 28; the button stays
				// disabled for three seconds.
				new TVonclikAsyncTask(v, TVListAdapter.this.context,
						TVListAdapter.this.tvBeanList, position,
						TVListAdapter.this.handler, dbDownloadTVDao)
						.execute(28);
				break;
			case R.id.child_share_btn: // 点击分享的按钮

				// Share is handled by the caller: message 12 with the row position in arg1.
				msgTmp = handler.obtainMessage(12);
				msgTmp.arg1 = position;
				handler.sendMessage(msgTmp);
				break;
			case R.id.child_fever_btn: // 点击收藏的按钮
				disableBriefly(v);

				// In the collect list the player is stopped and message 14 goes to the handler.
				// Elsewhere the async task runs with code 14.
				if ("c".equals(lx)) {
					customVideoView.cancelInstance();

					customVideoView.setPlay(false);

					msgTmp = handler.obtainMessage(14);
					msgTmp.arg1 = position;
					handler.sendMessage(msgTmp);
				} else {
					new TVonclikAsyncTask(v, TVListAdapter.this.context,
							TVListAdapter.this.tvBeanList, position,
							TVListAdapter.this.handler, dbDownloadTVDao)
							.execute(14);
				}

				break;
			case R.id.child_delete_btn: // 点击删除的按钮
				// Delete is handled by the caller via message 32 with the row position.
				msgTmp = handler.obtainMessage(32);
				msgTmp.arg1 = position;
				handler.sendMessage(msgTmp);
				break;

			// 展开或收起隐藏的操作栏
			case R.id.child_open_btn_layout:
				// Accordion toggle. The first use opens this row. Tapping the same row flips it
				// between visible and gone. Tapping a different row hides the previously opened
				// layout and opens this one. isOpen on the bean mirrors the result.
				if (tempView == null) {
					view.setVisibility(View.VISIBLE); // 设置可见
					tvBeanList.get(position).setIsOpen(1);
				} else if (tempView == view) {
					if (view.getVisibility() == View.VISIBLE) {
						view.setVisibility(View.GONE);
						tvBeanList.get(position).setIsOpen(0);
					} else {
						view.setVisibility(View.VISIBLE);
						tvBeanList.get(position).setIsOpen(1);
					}
				} else {
					tempView.setVisibility(View.GONE);
					view.setVisibility(View.VISIBLE);
					tvBeanList.get(position).setIsOpen(1);
				}
				tempView = view;
				break;
			}

		}

		/**
		 * Disables the button, then after 3000 ms posts message 34 carrying the button. The
		 * TimerTask runs on the Timer's own thread, so any work on the view is left to wherever
		 * the handler processes that message.
		 */
		private void disableBriefly(final View v) {
			// 3S内禁止再次被人点击
			v.setEnabled(false);
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					Message msg = handler.obtainMessage(34);
					msg.obj = v;
					handler.sendMessage(msg);
				}
			}, 3000);
		}

	}

}
