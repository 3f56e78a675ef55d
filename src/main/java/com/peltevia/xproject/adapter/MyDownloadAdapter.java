/*
 * Supplies the downloads list from DownLoadMusicBean items and picks the row content by
 * getIntegrateType. Types 0 and 1 show the expand state and colour the name by play and listen
 * state. Their buttons post handler messages 9, 10, 12 and 13 for the owning screen to act on;
 * types 2 and 3 show only a title. The row widgets live in adapter fields that each getView call
 * reassigns. openHandler and closeHandler work on those fields, so they act on the row just
 * inflated and must run after the lookups.
 */
package com.peltevia.xproject.adapter;

import android.content.Context;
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
import com.peltevia.xproject.bean.DownLoadMusicBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 我的下载界面中的列表视图适配器
 */
public class MyDownloadAdapter extends BaseAdapter {
	//上下文对象
	private Context context;
	//下载列表
	private List<DownLoadMusicBean> labList;
	//图片加载句柄
	private ImageLoader imageLoader=null;
	/**
	 * Memory caching is off here and disk caching on, as set in initImageLoader.
	 */
	private DisplayImageOptions options;
	
	/**
	 * This field and the widget fields below refer only to the most recently inflated row.
	 */
	private ImageView titleIv;//标题前图片
	private TextView audioName;//视讯标题
	private ImageView deleteBtn;
	private ImageView shareBtn;//分享按钮
	private ImageView detailBtn;//详情按钮
	private LinearLayout hideLayout;//隐藏布局
	private ProgressBar childDownLoadBar;//下载进度条
	private ImageView openSwitchBtn;//展开按钮
	private TextView smallName;//小标题
	private RelativeLayout openLayout;//打开按钮区域
	/**
	 * Receives every button action; it must be non-null for type 0 and 1 rows, because their
	 * listeners call it without a check.
	 */
	private Handler handler;//处理器
	
	/**
	 * 带参数构造函数
	 */
	public MyDownloadAdapter(Context context,List<DownLoadMusicBean> labList,Handler handler) {
		super();
		this.context=context;
		this.labList=labList;
		this.handler = handler;
		initImageLoader();
	}

	@Override
	public int getCount() {
		// The list must not be null.
		return labList.size();
	}

	@Override
	public Object getItem(int position) {
		return labList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = LayoutInflater.from(context);
		int type=labList.get(position).getIntegrateType();
		// A fresh inflate on each call keeps the widget fields pointing at this row.
		convertView=mInflater.inflate(R.layout.my_download_sub, null);
		titleIv=(ImageView) convertView.findViewById(R.id.child_title_pic);
		audioName=(TextView) convertView.findViewById(R.id.exlistitem_sub_audioinfo);
		smallName=(TextView) convertView.findViewById(R.id.exlistitem_small_title);
		hideLayout=(LinearLayout) convertView.findViewById(R.id.listitem_sub_hide_layout);
		openSwitchBtn=(ImageView) convertView.findViewById(R.id.child_listview_open_btn);
		childDownLoadBar=(ProgressBar) convertView.findViewById(R.id.child_progressBar1);
		shareBtn=(ImageView) convertView.findViewById(R.id.child_share_btn);
		detailBtn=(ImageView) convertView.findViewById(R.id.child_detail_btn);
		deleteBtn=(ImageView) convertView.findViewById(R.id.child_delete_btn);
		openLayout=(RelativeLayout) convertView.findViewById(R.id.child_open_btn_layout);
		// Types other than 0 to 3 get no text or listener changes, only the image.
		switch (type) {
			case 0:
			case 1:
				//判断任务展开状态
				if(labList.get(position).getIsOpen()==1){
					// isOpen 1 expands the row; any other value collapses it.
					openHandler(position);//展开任务列表
				}else{
					closeHandler();//关闭任务列表
				}
				//判断任务播放状态
				if(labList.get(position).getIsPlay()==1){
					//设置视讯名称文本颜色
					audioName.setTextColor(Color.parseColor("#8ACDAC"));
				}else{
					//判断任务收听状态
					if(labList.get(position).getListen()==0){
						//设置视讯名称为黑色
						audioName.setTextColor(Color.parseColor("#3f3f3f"));
					}else{
						//设置视讯名称为浅灰色
						audioName.setTextColor(Color.parseColor("#b4b4b4"));
					}
				}
				//设置视讯名称文本内容
				audioName.setText(labList.get(position).getAuthorwareTitle());
				//设置视讯栏目小标题
				smallName.setText(labList.get(position).getAuthorwareSmallTitle());
				// Message 9 carries the position in arg1; the handler decides what the tap does.
				openLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Message msg=handler.obtainMessage(9);
						msg.arg1=position;
						handler.sendMessage(msg);
					}
				});
				// Message 10 carries the position in arg1.
				deleteBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Message msg=handler.obtainMessage(10);
						msg.arg1=position;
						handler.sendMessage(msg);
					}
				});
				// Message 12 carries the position in arg1.
				shareBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Message msg=handler.obtainMessage(12);
						msg.arg1=position;
						handler.sendMessage(msg);
					}
				});
				// Message 13 carries the bean itself in obj instead of the position.
				detailBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Message msg=handler.obtainMessage(13);
						msg.obj=labList.get(position);
						handler.sendMessage(msg);
					}
				});
				break;
			case 2:
			case 3:
				// The expand arrow is hidden, so these rows never open the hidden layout; their
				// name comes from getTitle instead of the authorware title.
				openSwitchBtn.setVisibility(View.INVISIBLE);
				audioName.setText(labList.get(position).getTitle());
				audioName.setTextColor(Color.parseColor("#3f3f3f"));
				smallName.setVisibility(View.GONE);
				break;
		}

		// Every type, including unmatched ones, loads its image here.
		imageLoader.displayImage(labList.get(position).getImgUrl(), titleIv, options);
		return convertView;
	}
	
	/**
	 * 展开任务列表项
	 */
	private void openHandler(int position){
		// Called only after the lookups in getView, since it changes the fields of the current
		// row.
		hideLayout.setVisibility(View.VISIBLE);
		openSwitchBtn.setImageResource(R.drawable.child_list_opened);
		childDownLoadBar.setMax(labList.get(position).getSize());
		// Max and progress are both the item size, so a size of 2048 gives a full bar, yet the bar
		// is left invisible.
		childDownLoadBar.setProgress(labList.get(position).getSize());
		childDownLoadBar.setVisibility(View.INVISIBLE);
		deleteBtn.setImageResource(R.drawable.child_delete_normal);
		// Each expand resets the item's max length to 0.
		labList.get(position).setMaxLength(0);
	}
	
	/**
	 * 关闭任务列表项
	 */
	private void closeHandler(){
		// GONE is used here, so the collapsed parts take no space in the row.
		hideLayout.setVisibility(View.GONE);
		childDownLoadBar.setVisibility(View.GONE);
		openSwitchBtn.setImageResource(R.drawable.child_list_closed);
	}
	
	/**
	 * 初始化图片加载句柄
	 */
	private void initImageLoader(){
		//获取图片加载句柄
		imageLoader=ImageLoader.getInstance();
		//设置加载参数
		options=new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_title)
		.showImageForEmptyUri(R.drawable.default_title)
		.showImageOnFail(R.drawable.default_title)
		.cacheInMemory(false)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}

}
