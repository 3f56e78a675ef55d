/*
 * Binds a list of TVBean video entries to expandable list rows that show a thumbnail, the title,
 * favourite and like state, and a download or delete icon. getView restores each row from its bean
 * and also moves the shared CustomVideoView player into the row whose file is playing. Taps from
 * the row buttons go to the nested OnClick. It either toggles the accordion through the shared
 * tempView field or forwards the row position to the Handler. A tap on the play image attaches the
 * player itself. The player is played from the SD copy when compareMainPlayFile reports it as
 * present, and otherwise from the bean's file name.
 */
package com.peltevia.xproject.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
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
import com.peltevia.xproject.view.CustomVideoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The adapter keeps one reference to the caller's list, so beans changed here, such as their
 * isOpen flag, are the same objects the caller holds. The Context must be an Activity, because it
 * is cast to Activity whenever the player singleton is fetched.
 */
@SuppressLint({"InflateParams", "ViewHolder"})
public class MyTvColltionListAdapter extends BaseAdapter {

    private Context context;
    // Receives one Message per row-button tap, with arg1 set to the row position, and the what
    // code picks the action.
    private Handler handler;
    // Backing list used for getCount and for every lookup by position; any index past its end
    // throws in getView or onClick.
    private ArrayList<TVBean> labList;
    // Holds the hide layout of the row last toggled, or last bound while open. The open-button
    // handler compares it by identity to collapse the previous row, so it must be reset whenever
    // rows are rebound.
    private View tempView = null;
    private int currentIndex = -1;
    private DisplayImageOptions options;
    private ImageLoader imageLoader = null;
    // A row whose bean videoId equals this value shows the progress drawable on its delete button
    // instead of the download or delete state.
    private int currentVedioId;
    // 监听视频位置
    private int currentVideoViewPosition;
    // 视频控制view
    private CustomVideoView customVideoView;
    private DBDownloadTVDao dbDownloadTVDao;

    // The position argument is stored as currentVideoViewPosition. The image options are built
    // here so that they exist before the first getView call.
    public MyTvColltionListAdapter(Context context, ArrayList<TVBean> labList, Handler handler, int position) {
        this.context = context;
        this.labList = labList;
        this.handler = handler;
        this.currentVideoViewPosition = position;
        initImageLoader();
        dbDownloadTVDao = new DBDownloadTVDao(context);
    }

    public int getCurrentVedioId() {
        return currentVedioId;
    }

    public void setCurrentVedioId(int currentVedioId) {
        this.currentVedioId = currentVedioId;
    }

    public ArrayList<TVBean> getLabList() {
        return labList;
    }

    // Only swaps the reference and does not notify the list view, so the caller must call
    // notifyDataSetChanged afterwards.
    public void setLabList(ArrayList<TVBean> labList) {
        this.labList = labList;
    }

    // Clears the shared list in place, so the list passed to the constructor is emptied too.
    public void clearList() {
        labList.clear();
    }

    public int getCurrentVideoViewPosition() {
        return currentVideoViewPosition;
    }

    public void setCurrentVideoViewPosition(int currentVideoViewPosition) {
        this.currentVideoViewPosition = currentVideoViewPosition;
    }

    public int getCount() {
        return labList.size();
    }

    public Object getItem(int position) {
        return labList.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    // Binds one row, reusing the recycled view's holder when one is given. Because recycled views
    // move between positions, every listener and every state-dependent image is set again on each
    // call.
    @SuppressLint("InflateParams")
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHandle viewHandle;
        final TVBean bean = labList.get(position);
        // A new row is inflated with a null parent and a fresh holder stored in its tag, so that
        // later recycling can skip the findViewById lookups.
        if (null == convertView) {
            viewHandle = new ViewHandle();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_tv_adapter, null);
            viewHandle.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHandle.img_1 = (ImageView) convertView.findViewById(R.id.img_title);
            viewHandle.tv_title = (TextView) convertView.findViewById(R.id.text_title);
            viewHandle.openLayout = (RelativeLayout) convertView.findViewById(R.id.child_open_btn_layout);
            viewHandle.tv_desc = (TextView) convertView.findViewById(R.id.text_desc);
            viewHandle.hideLayout = (LinearLayout) convertView.findViewById(R.id.listitem_sub_hide_layout);
            viewHandle.openSwitchBtn = (ImageView) convertView.findViewById(R.id.child_listview_open_btn);
            viewHandle.childDownLoadBar = (ProgressBar) convertView.findViewById(R.id.child_progressBar1);
            viewHandle.shareBtn = (ImageView) convertView.findViewById(R.id.child_share_btn);
            viewHandle.detailBtn = (LinearLayout) convertView.findViewById(R.id.child_detail_btn);
            viewHandle.feverBtn = (ImageView) convertView.findViewById(R.id.child_fever_btn);
            viewHandle.deleteBtn = (ImageView) convertView.findViewById(R.id.child_delete_btn);

            viewHandle.text_fnumber = (TextView) convertView.findViewById(R.id.text_fnumber);
            viewHandle.img_support = (ImageView) convertView.findViewById(R.id.img_support);
            viewHandle.linear_video = (ViewGroup) convertView.findViewById(R.id.linear_video);
            viewHandle.linear_video2 = (ViewGroup) convertView.findViewById(R.id.linear_video2);
            viewHandle.img_play_bef = (ImageView) convertView.findViewById(R.id.img_play_bef);
            convertView.setTag(viewHandle);
        } else {
            viewHandle = (ViewHandle) convertView.getTag();
        }

        // New listeners are created on each bind so that the position they capture matches the row
        // now shown. The open listener gets the hide layout to toggle, and the play listener gets
        // linear_video as the container for the player.
        viewHandle.openLayout.setOnClickListener(new MyTvColltionListAdapter.OnClick(viewHandle.hideLayout, position));
        viewHandle.deleteBtn.setOnClickListener(new MyTvColltionListAdapter.OnClick(position));
        viewHandle.shareBtn.setOnClickListener(new MyTvColltionListAdapter.OnClick(position));
        viewHandle.feverBtn.setOnClickListener(new MyTvColltionListAdapter.OnClick(position));
        viewHandle.detailBtn.setOnClickListener(new MyTvColltionListAdapter.OnClick(position));
        viewHandle.img_play_bef.setOnClickListener(new MyTvColltionListAdapter.OnClick(position, viewHandle.linear_video));
        // The expanded state comes back from the bean, and an open row becomes tempView so that
        // the next open tap on another row collapses it.
        viewHandle.hideLayout.setVisibility(bean.getIsOpen() == 1 ? View.VISIBLE : View.GONE);
        if (bean.getIsOpen() == 1) {
            tempView = viewHandle.hideLayout;
        }


        // 根据labList中的收藏状态进行显示状态判断
        if (bean.getCollect() == 0) {
            viewHandle.feverBtn.setImageResource(R.drawable.star_default);
        } else {
            viewHandle.feverBtn.setImageResource(R.drawable.star_checked);
        }
        if (bean.getFavor() == 0) {
            viewHandle.img_support.setImageResource(R.drawable.support_default);
        } else {
            viewHandle.img_support.setImageResource(R.drawable.support_checked);
        }
        // 当bean的id与当前视频播放id相同时，图标改为正在播放状态
        if (bean.getVideoId() == currentVedioId) {
            viewHandle.deleteBtn.setImageResource(R.drawable.myprogress_dialog);
            // 若bean的id与当前播放视频id不一致则显示删除或下载状态
        } else {
            String fileStr = labList.get(position).getFileName();
            // 文件名抽出
            String filename = CommonMethod.getFileName(fileStr);
            // 检查本地是否已有该文件
            long checkLong = CommonMethod.compareMainPlayFile(filename,
                    CommonMethod.getSDPath() + DownLoadInfo.TEMP_TV_LIST, labList.get(position).getSize());
            // Only -1L selects the delete icon; any other result of compareMainPlayFile selects
            // the undownloaded icon.
            if (checkLong == -1L) {
                // 已下载，显示删除图标
                viewHandle.deleteBtn.setImageResource(R.drawable.child_delete_normal);
            } else {
                // 未下载图标
                viewHandle.deleteBtn.setImageResource(R.drawable.sta_undownload);
            }
        }

        // A look value of 0 gives the darker title colour, and any other value gives the lighter
        // grey.
        if (bean.getLook() == 0) {
            viewHandle.tv_title.setTextColor(Color.parseColor("#3f3f3f"));
        } else {
            viewHandle.tv_title.setTextColor(Color.parseColor("#b4b4b4"));
        }

        viewHandle.tv_time.setText(bean.getEffectTime());
        viewHandle.tv_title.setText(bean.getTitle());
        viewHandle.tv_desc.setText(bean.getSmallTitle());

        viewHandle.text_fnumber.setText(String.valueOf(bean.getFavorNum()));

        // Missing or failed images fall back to default_title through the options built in
        // initImageLoader.
        imageLoader.displayImage(labList.get(position).getImgUrl(), viewHandle.img_1, options);
        // 设置某个视频正在播放
        this.customVideoView = CustomVideoView.getInstance((Activity) context);
        if (this.customVideoView != null) {
            String fileStr2 = this.customVideoView.FileName;
            String fileStr = labList.get(position).getFileName();
            // 文件名抽出
            String filename = CommonMethod.getFileName(fileStr);
            if (fileStr2 != null && !"".equals(fileStr2)) {
                if (fileStr2.equals(filename)) {
                    // map中有记录时，说明该视频被查看过
                    if (ActivityInfoHelper.collect_tv_process_map != null
                            && ActivityInfoHelper.collect_tv_process_map.get(fileStr2) != null) {
                        this.customVideoView.dealTVWhenPlay();
                        this.customVideoView.setPlay(true);
                        this.customVideoView.lx="c";
                        // The player gets the SD copy path when the file is found locally.
                        // Otherwise it gets the bean's file name, but only when the network state
                        // is not 2; with state 2 nothing is attached here.
                        long checkLong = CommonMethod.compareMainPlayFile(filename,
                                CommonMethod.getSDPath() + DownLoadInfo.TEMP_TV_LIST,
                                labList.get(position).getSize());
                        if (checkLong == -1L) {
                            String playpath = CommonMethod.getSDPath() + DownLoadInfo.TEMP_TV_LIST + "/"
                                    + CommonMethod.getFileName(labList.get(position).getFileName());
                            this.customVideoView.setmPath(playpath);
                            this.customVideoView.setmTitle("abc");
                            this.customVideoView.setVideoID(labList.get(position).getVideoId());
                            ViewGroup parentp;
                            // The view is detached from its current parent first, because a View
                            // can have only one parent and addView on an attached view throws. The
                            // old parent is handed to setViewGroupParent. If getParent returns
                            // null, the exception is caught and the view is still added.
                            try {
                                parentp = (ViewGroup) this.customVideoView.getView().getParent();
                                parentp.removeView(this.customVideoView.getView());
                                this.customVideoView.setViewGroupParent(parentp);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            viewHandle.linear_video.addView(this.customVideoView.getView());
                        } else if (CommonMethod.getNetworkState(context) != 2) {
                            String playpath = labList.get(position).getFileName();
                            this.customVideoView.setmPath(playpath);
                            this.customVideoView.setmTitle("abc");
                            this.customVideoView.setVideoID(labList.get(position).getVideoId());
                            ViewGroup parentp;
                            try {
                                parentp = (ViewGroup) this.customVideoView.getView().getParent();
                                parentp.removeView(this.customVideoView.getView());
                                this.customVideoView.setViewGroupParent(parentp);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            viewHandle.linear_video.addView(this.customVideoView.getView());
                        }
                    } else {
                        // With no saved progress for the playing file, the player's progress is
                        // set back to 1.
                        this.customVideoView.setCurrentProgress(1);
                    }
                }
            }
        }

        return convertView;
    }


    // RGB_565 uses two bytes per pixel instead of four. With memory caching off and disk caching
    // on, each thumbnail is decoded again from the disk cache when a row is rebound. The same
    // placeholder covers the loading, empty-URI and failed cases.
    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_title)
                .showImageForEmptyUri(R.drawable.default_title)
                .showImageOnFail(R.drawable.default_title).cacheInMemory(false)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    // One listener class serves every row button and chooses its action by the clicked view's id.
    // The constructor used decides which fields are set: view only for the open toggle,
    // parentLayout only for play. The no-argument form leaves position at 0.
    class OnClick implements View.OnClickListener {
        private int position;
        private View view;
        private View parentLayout;

        public OnClick(int position, View parentlayout) {
            this.position = position;
            this.parentLayout = parentlayout;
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

        public void onClick(View v) {
            Message msg;
            switch (v.getId()) {
                // For example, row 3 is open and row 5 is tapped: every bean is reset to 0, row
                // 3's layout is hidden, row 5's is shown and its bean set to 1, and tempView
                // becomes row 5's layout. Tapping row 5 again hides it, and its bean stays at 0.
                case R.id.child_open_btn_layout:
                    // Rows expand like an accordion. tempView holds the hide layout last toggled or
                    // bound open, compared by identity, so opening one row collapses the previously
                    // opened one. isOpen is mirrored into the bean as 1 for open and 0 for closed;
                    // every other row's bean is reset to 0.
                    for (TVBean item : labList) {
                        item.setIsOpen(0);
                    }
                    // With no earlier toggle, the tapped row simply opens, since there is nothing
                    // to collapse.
                    if (tempView == null) {
                        this.view.setVisibility(View.VISIBLE);
                        labList.get(position).setIsOpen(1);
                    } else {
                        if (tempView == this.view) {
                            if (this.view.getVisibility() == View.VISIBLE) {
                                this.view.setVisibility(View.GONE);
                                labList.get(position).setIsOpen(0);
                            } else {
                                this.view.setVisibility(View.VISIBLE);
                                labList.get(position).setIsOpen(1);
                            }
                        } else {
                            tempView.setVisibility(View.GONE);
                            this.view.setVisibility(View.VISIBLE);
                            labList.get(position).setIsOpen(1);
                        }
                    }
                    tempView = this.view;
                    break;
                // The share, detail, favourite and delete buttons only post their what codes, 12,
                // 28, 14 and 32, with the position in arg1. Any state change is left to the
                // Handler's owner.
                case R.id.child_share_btn:
                    msg = handler.obtainMessage(12);
                    msg.arg1 = position;
                    handler.sendMessage(msg);
                    break;
                case R.id.child_detail_btn:
                    msg = handler.obtainMessage(28);
                    msg.arg1 = position;
                    handler.sendMessage(msg);
                    break;
                case R.id.child_fever_btn:
                    msg = handler.obtainMessage(14);
                    msg.arg1 = position;
                    handler.sendMessage(msg);
                    break;
                case R.id.child_delete_btn:
                    msg = handler.obtainMessage(32);
                    msg.arg1 = position;
                    handler.sendMessage(msg);
                    break;
                // Playback first broadcasts TVPLAY_PAUSE_MUSIC. It then resumes from the progress
                // saved in collect_tv_process_map under the extracted file name, or from 1 when
                // the map or the entry is absent.
                case R.id.img_play_bef:
                    if (CommonMethod.getNetworkState(context) == 2) {
                        new AlertDialog.Builder(context).setTitle("友情提示").setMessage("").setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {

                            }
                        });
                    }
                    //发送广播暂停音频
                    context.sendBroadcast(new Intent(ReceiverActions.TVPLAY_PAUSE_MUSIC));
                    // The container passed in as linear_video is cast to RelativeLayout here, so
                    // the layout must really use that class or this tap throws ClassCastException.
                    final RelativeLayout layout = (RelativeLayout) this.parentLayout;
                    customVideoView = CustomVideoView.getInstance((Activity) context);
                    if (customVideoView != null) {

                        labList.get(position).getVideoId();
                        String fileStr = labList.get(position).getFileName();
                        // 文件名抽出
                        String filename = CommonMethod.getFileName(fileStr);
                        if (ActivityInfoHelper.collect_tv_process_map != null) {
                            if (ActivityInfoHelper.collect_tv_process_map.get(filename) != null) {
                                customVideoView.setCurrentProgress(Integer.valueOf(ActivityInfoHelper.collect_tv_process_map.get(filename)));
                            } else {
                                customVideoView.setCurrentProgress(1);
                            }
                        } else{
                            customVideoView.setCurrentProgress(1);
                        }
                        customVideoView.setPlay(true);
                        customVideoView.lx="c";

                        // The same local check as in getView: -1L plays the copy under the SD path
                        // and TEMP_TV_LIST, and anything else streams from the bean's file name.
                        long checkLong = CommonMethod.compareMainPlayFile(filename,
                                CommonMethod.getSDPath() + DownLoadInfo.TEMP_TV_LIST,
                                labList.get(position).getSize());

                        if (checkLong == -1L) {
                            String playpath = CommonMethod.getSDPath() + DownLoadInfo.TEMP_TV_LIST + "/"
                                    + CommonMethod.getFileName(labList.get(position).getFileName());
                            customVideoView.setmPath(playpath);
                            customVideoView.setmTitle("abc");
                            customVideoView.setVideoID(labList.get(position).getVideoId());
                            ViewGroup parentp;
                            // The player view is detached from its parent before being added to
                            // this row's container, as in getView, and a null parent is caught the
                            // same way.
                            try {
                                parentp = (ViewGroup) customVideoView.getView().getParent();
                                parentp.removeView(customVideoView.getView());
                                customVideoView.setViewGroupParent(parentp);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            layout.addView(customVideoView.getView());
                        } else {
                            // With network state 2, streaming waits for the user to confirm a
                            // dialog showing the size in megabytes. The byte size is divided by
                            // 1024 twice, so 52428800 comes out as 50.
                            if (CommonMethod.getNetworkState(context) == 2) {
                                String size = String.valueOf((labList.get(position).getSize() / 1024 / 1024));
                                new AlertDialog.Builder(context).setTitle("友情提示")
                                        .setMessage(context.getString(R.string.play_size_notice, size))
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            // Only the confirm button attaches the player and sets
                                            // the remote path. The cancel button just dismisses
                                            // the dialog.
                                            public void onClick(DialogInterface dialog, int which) {
                                                String playpath = labList.get(position).getFileName();
                                                customVideoView.setmPath(playpath);
                                                customVideoView.setmTitle("abc");
                                                customVideoView.setVideoID(labList.get(position).getVideoId());
                                                ViewGroup parentp;
                                                try {
                                                    parentp = (ViewGroup) customVideoView.getView().getParent();
                                                    parentp.removeView(customVideoView.getView());
                                                    customVideoView.setViewGroupParent(parentp);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                layout.addView(customVideoView.getView());
                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                            } else {
                                String playpath = labList.get(position).getFileName();
                                customVideoView.setmPath(playpath);
                                customVideoView.setmTitle("abc");
                                customVideoView.setVideoID(labList.get(position).getVideoId());
                                ViewGroup parentp;
                                try {
                                    parentp = (ViewGroup) customVideoView.getView().getParent();
                                    parentp.removeView(customVideoView.getView());
                                    customVideoView.setViewGroupParent(parentp);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                layout.addView(customVideoView.getView());
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // Holder cached in each row's tag, keeping the child views found when the row was inflated so
    // that rebinding needs no lookups.
    class ViewHandle {
        TextView tv_time;
        ImageView img_1;
        TextView tv_title;
        RelativeLayout openLayout;
        TextView tv_desc;
        LinearLayout hideLayout;
        ImageView openSwitchBtn;
        ImageView shareBtn;
        LinearLayout detailBtn;
        ImageView feverBtn;
        ImageView deleteBtn;
        ProgressBar childDownLoadBar;
        TextView text_fnumber;
        ImageView img_support;
        ViewGroup linear_video;
        ViewGroup linear_video2;
        ImageView img_play_bef;
    }

}
