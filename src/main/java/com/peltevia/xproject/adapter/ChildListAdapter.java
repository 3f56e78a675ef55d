/*
 * Builds rows for an audio list of DownLoadMusicBean items. Beans with isSplit 0 become audio rows
 * with a cover, titles, a like count, action buttons and download state, and beans with isSplit 1
 * become themed divider rows. Each getView inflates a fresh row and stores its child views in the
 * adapter's fields, which openHandler and closeHandler then change, so those helpers act on the
 * row most recently built. Clicks are not handled here but posted to the supplied Handler as
 * numbered messages carrying the row position or the bean. setThemeInfoManger has to run before
 * rows are drawn for the skin drawables to be set.
 */
package com.peltevia.xproject.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.peltevia.xproject.bean.DownLoadMusicBean;
import com.peltevia.xproject.common.ActivityInfoHelper;
import com.peltevia.xproject.common.CommonMethod;
import com.peltevia.xproject.common.FontManager;
import com.peltevia.xproject.net.DownLoadInfo;
import com.peltevia.xproject.sharetools.SharePreHelper;
import com.peltevia.xproject.skin.ThemeInfoManger;
import com.peltevia.xproject.skinnew.SkinColorConfigure;
import com.peltevia.xproject.skinnew.SkinImageConfigure;
import com.peltevia.xproject.view.RoundProgressBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

@SuppressLint("InflateParams") 
public class ChildListAdapter extends BaseAdapter{
	// ImageLoader
	private ImageLoader imageLoader = null;
	// 展示图片配置类
	private DisplayImageOptions options;

	private Context context;
	private List<DownLoadMusicBean> labList;
	/**
	 * These view fields are reassigned on every getView call and always refer to the latest
	 * inflated row; the click listeners capture the row position rather than these fields.
	 */
	private ImageView titleIv;
	private ImageView openSwitchBtn;//打开展开界面按钮
	private ImageView deleteBtn;
	private TextView audioName;//音频的标题
	private TextView smallName;//小标题
	private ImageView shareBtn;//音频的分享按钮
	private ImageView detailBtn;//音频详情的按钮
	private ImageView feverBtn;//喜爱按钮
	private TextView text_fnumber;//兴趣按钮数量
	private LinearLayout hideLayout;//隐藏的LinearLayout布局
	private RoundProgressBar childDownLoadBar;//下载滚动条
	private Handler handler;
	//当前正在下载的AuthorwareId
	private String authorwareId;
	//选中未被选中的背景图片
	private Drawable contentbackground;
	private Drawable contentbackgroundselect;
	private Drawable weekico;
	
	private RelativeLayout openLayout;
	
	private LinearLayout clickLayout;
	private ImageView img_support;//点赞的手势
	
	private ThemeInfoManger themeInfoManger;//换肤管理器
	
	public ChildListAdapter(Context context, List<DownLoadMusicBean> labList, Handler handler){
		this.context = context;
		this.labList = labList;
		this.handler = handler;
		initImageLoader();
	}
	
	public String getAuthorwareId() {
		return authorwareId;
	}

	/**
	 * Marks which bean's row shows the live progress bar; a null or empty id shows it on no row.
	 */
	public void setAuthorwareId(String authorwareId) {
		this.authorwareId = authorwareId;
	}

	@Override
	public int getCount() {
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
	
	/**
	 * Creates the theme manager lazily on first call, pointing it at the image path of the theme
	 * saved in preferences; unlike setThemeInfoManger, it loads none of the row drawables.
	 */
	public ThemeInfoManger getThemeInfoManger() {
		
		if( null == themeInfoManger ){
			
			themeInfoManger = ThemeInfoManger.getInstance(context);
					
			String season = SharePreHelper.getCurrentTheme(context);
			themeInfoManger.setFileName( SkinImageConfigure.getInstance().getImagePath(season) );
		}
		
		return themeInfoManger;
	}

	/**
	 * Loads the normal and selected row backgrounds and the divider icon from the given manager.
	 * getView uses whatever is loaded, so a later call only affects rows built afterwards.
	 */
	public void setThemeInfoManger(ThemeInfoManger themeInfoManger) {
		this.themeInfoManger = themeInfoManger;
		contentbackground = themeInfoManger.getDrawable( SkinImageConfigure.getInstance().contentbackground );
		contentbackgroundselect = themeInfoManger.getDrawable( SkinImageConfigure.getInstance().contentbackgroundselect );
		weekico = themeInfoManger.getDrawable( SkinImageConfigure.getInstance().weekico );
		
	}
	
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		LayoutInflater mInflater = LayoutInflater.from(context);
		final DownLoadMusicBean downLoadMusicBean = labList.get(position);
		int type ;
		int listen;
		// convertView is never reused: each branch inflates a new layout, and isSplit 0 builds an
		// audio row while 1 builds a divider row.
		if( downLoadMusicBean.getIsSplit() == 0){
			type = downLoadMusicBean.getIntegrateType();
			convertView = mInflater.inflate(R.layout.exlistitem_sub, null);
			LinearLayout layout = (LinearLayout) convertView
					.findViewById(R.id.linear_child_item);
			titleIv = (ImageView) convertView
					.findViewById(R.id.child_title_pic);
			imageLoader.displayImage(labList.get(position).getImgUrl(),
					titleIv, options);
			//整个布局
			clickLayout = (LinearLayout) convertView.findViewById(R.id.autherware_click_layout);
			//音频的标题
			audioName = (TextView) convertView
					.findViewById(R.id.exlistitem_sub_audioinfo);
			//小标题
			smallName = (TextView) convertView.findViewById(R.id.exlistitem_small_title);
			//隐藏的关于分享,删除,喜欢的Layout布局
			hideLayout = (LinearLayout) convertView.findViewById(R.id.listitem_sub_hide_layout);
			//向下切换的按钮
			openSwitchBtn = (ImageView) convertView
					.findViewById(R.id.child_listview_open_btn);
			//竖屏显示的下载Progressbar
			childDownLoadBar = (RoundProgressBar) convertView.findViewById(R.id.child_roundProgressBar);
			//该音频的分享按钮
			shareBtn = (ImageView) convertView.findViewById(R.id.child_share_btn);
			//该音频专辑的详情按钮
			detailBtn = (ImageView) convertView.findViewById(R.id.child_detail_btn);
			//点赞的手势
			img_support = (ImageView) convertView.findViewById(R.id.img_support);
			
			//点赞的数量
			text_fnumber= (TextView) convertView.findViewById(R.id.text_fnumber);
			//该音频的喜欢按钮
			feverBtn = (ImageView) convertView.findViewById(R.id.child_fever_btn);
			//该音频的删除按钮
			deleteBtn = (ImageView) convertView
					.findViewById(R.id.child_delete_btn);
			openLayout = (RelativeLayout) convertView.findViewById(R.id.child_open_btn_layout);
			//换肤
			convertView.setBackgroundDrawable(contentbackground);
			
			// Like icon and count come from favor and favorNum; the count is turned into text by
			// concatenation, so 12 becomes "12".
			if( downLoadMusicBean.getFavor() == 0 ){
				img_support.setImageResource(R.drawable.support_default);
			}else{
				img_support.setImageResource(R.drawable.support_checked);
			}
			text_fnumber.setText(downLoadMusicBean.getFavorNum()+"");
			// A click anywhere on the row posts message 23 with the position in arg1.
			clickLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Message msg = handler.obtainMessage(23);
					msg.arg1 = position;
					handler.sendMessage(msg);
				}
			});
			
			// Types 0 and 1 get the full audio row, and 2 and 3 share one title-only setup through
			// the empty fall-through case. Any other type keeps only the background, cover and
			// like views set above.
			switch(type){
				case 0:
				case 1:
					// isOpen 1 expands the action area through openHandler, and any other value
					// collapses it; both work on the view fields just assigned for this row.
					if(labList.get(position).getIsOpen() == 1){
						openHandler(position);
					}else{
						closeHandler();
					}
		
					listen = labList.get(position).getIsPlay();
					// A row is shown as playing only when isPlay is 1 and its channel matches the
					// global now-playing bean; the selected cover is swapped in only when the
					// authorware id matches too. Otherwise listen 0 gives the normal colors, and
					// any other value gives the finished color to both titles.
					if (listen == 1) {
						if (ActivityInfoHelper.playNowBean != null && labList.get(position).getChannelId().equals(ActivityInfoHelper.playNowBean.getChannelId())) {
							
							audioName.setTextColor(SkinColorConfigure.getInstance(context).audio_title_now);
							smallName.setTextColor(SkinColorConfigure.getInstance(context).audio_content_now);
							
							//被选中换为背景
							convertView.setBackgroundDrawable(contentbackgroundselect);
							if (ActivityInfoHelper.playNowBean.getAuthorwareId().equals(downLoadMusicBean.getAuthorwareId())) {
								imageLoader.displayImage(labList.get(position).getImgSelectUrl(), titleIv,options);
							}
						} else {
							if(labList.get(position).getListen() == 0){
								audioName.setTextColor(SkinColorConfigure.getInstance(context).audio_title);
								smallName.setTextColor(SkinColorConfigure.getInstance(context).audio_content);
							}else{
								audioName.setTextColor(SkinColorConfigure.getInstance(context).audio_finish);
								smallName.setTextColor(SkinColorConfigure.getInstance(context).audio_finish); 
							}
						}
					} else {
						if(labList.get(position).getListen() == 0){
							audioName.setTextColor(SkinColorConfigure.getInstance(context).audio_title);
							smallName.setTextColor(SkinColorConfigure.getInstance(context).audio_content);
						}else{
							audioName.setTextColor(SkinColorConfigure.getInstance(context).audio_finish);
							smallName.setTextColor(SkinColorConfigure.getInstance(context).audio_finish); 
						}
					}
					
					audioName.setText(labList.get(position).getAuthorwareTitle());
					//小标题
					smallName.setText(labList.get(position).getAuthorwareSmallTitle());
				
					// 点击不做处理
					openLayout.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
						}
					});
					
					//删除的按钮
					deleteBtn.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Message msg = handler.obtainMessage(10);
							msg.arg1 = position;
							handler.sendMessage(msg);
						}
					});
					
					//分享按钮的监听事件
					shareBtn.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Message msg = handler.obtainMessage(12);
							msg.arg1 = position;
							handler.sendMessage(msg);
						}
					});
					
					//跳转到专辑详情的按钮
					detailBtn.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Message msg = handler.obtainMessage(13);
							// The bean is read at click time, so it reflects the list contents
							// then, not when the row was built.
							msg.obj = labList.get(position);
							handler.sendMessage(msg);
						}
					});
					
					img_support.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Message msg = handler.obtainMessage(28);
							msg.arg1 = position;
							handler.sendMessage(msg);
						}
					});
					
					//收藏的按钮
					feverBtn.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Message msg = handler.obtainMessage(14);
							msg.arg1 = position;
							handler.sendMessage(msg);
						}
					});
					
					
					// Runs after openHandler or closeHandler, so for the row being downloaded
					// these settings win: the switch is hidden and the bar shows nowProgress out
					// of 100.
					if(!TextUtils.isEmpty(authorwareId) && 
							downLoadMusicBean.getAuthorwareId().equals(getAuthorwareId())){
						
						//子项目的下载按钮设置隐藏
						openSwitchBtn.setVisibility(View.GONE);
						childDownLoadBar.setVisibility(View.VISIBLE);
						childDownLoadBar.setMax(100);
						childDownLoadBar.setProgress(labList.get(position).getNowProgress());
						// When progress reaches 100 while maxLength is nonzero, maxLength is
						// zeroed and the list is redrawn once. Progress 100 with maxLength 500
						// triggers one refresh, and on that redraw maxLength is 0, so the refresh
						// does not repeat.
						if(labList.get(position).getNowProgress()
								>= 100 && labList.get(position).getMaxLength() != 0){
							labList.get(position).setMaxLength(0);
							notifyDataSetChanged();
						}
					}else{
						
						//主播放项目名称
						String fileName = CommonMethod.getFileName(labList.get(position).getFileName());
						// A result of -1 from compareMainPlayFile is taken as the file being
						// present, which selects the delete icon; any other result shows the
						// not-downloaded icon.
						long temp = CommonMethod.compareMainPlayFile(fileName, CommonMethod.getSDPath()+DownLoadInfo.TEMP_PLAY_LIST,labList.get(position).getSize());
						if (temp == -1) {
							deleteBtn.setImageResource(R.drawable.child_delete_normal);
						} else {
							deleteBtn.setImageResource(R.drawable.sta_undownload);
						}
					}
					break;
				case 2:
					
				case 3:
					
					// Types 2 and 3 show only the bean's title in a fixed color, with the small
					// title and the switch hidden.
					openSwitchBtn.setVisibility(View.INVISIBLE);
					audioName.setText(labList.get(position).getTitle());
					audioName.setTextColor(Color.parseColor("#3f3f3f"));
					smallName.setVisibility(View.GONE);
					
					break;
			}
		}else if( downLoadMusicBean.getIsSplit() == 1 ){
			
			// Divider rows show the bean's title with skin-configured text and background colors,
			// plus the week icon loaded by setThemeInfoManger.
			convertView = mInflater.inflate(R.layout.exlistitem_sub_spilt, null);
			LinearLayout linear_split = (LinearLayout) convertView.findViewById(R.id.linear_split);
			TextView tv_split = (TextView) convertView.findViewById(R.id.tv_split);
			ImageView img_week_ico = (ImageView) convertView.findViewById(R.id.img_week_ico);
			
			tv_split.setText(downLoadMusicBean.getAuthorwareTitle());
			
			tv_split.setTextColor(SkinColorConfigure.getInstance(context).week_font);
			linear_split.setBackgroundColor(SkinColorConfigure.getInstance(context).week_bg);
			
			img_week_ico.setImageDrawable(weekico);
			
		}
		
		// Rows of either kind go through the font manager with the typeface from
		// getYuanYouTypeface; the cast requires the context to be an Activity.
		FontManager.getInstance((Activity)context).changeFont((ViewGroup) convertView, FontManager.getInstance((Activity)context).getYuanYouTypeface());
		return convertView;
	}
	
	/**
	 * Fills the expanded area through the adapter's view fields, so it is only valid right after
	 * getView has assigned them for this row.
	 */
	private void openHandler(int position){
		if (labList.get(position).getCollect() == 0) {
			feverBtn.setImageResource(R.drawable.star_default);
		} else {
			feverBtn.setImageResource(R.drawable.star_checked);
		}
		
		hideLayout.setVisibility(View.VISIBLE);
		
		
		//主播放项目名称
		String fileName = CommonMethod.getFileName(labList.get(position).getFileName());
		long temp = CommonMethod.compareMainPlayFile(fileName, CommonMethod.getSDPath()+DownLoadInfo.TEMP_PLAY_LIST,labList.get(position).getSize());
		// For a downloaded file the bar is filled to the bean's size and hidden, and maxLength is
		// cleared so no in-progress state remains.
		if (temp == -1) {// 已下载
			childDownLoadBar.setMax(labList.get(position).getSize());
			childDownLoadBar.setProgress(labList.get(position).getSize());
			childDownLoadBar.setVisibility(View.INVISIBLE);
			deleteBtn.setImageResource(R.drawable.child_delete_normal);
			labList.get(position).setMaxLength(0);
			openSwitchBtn.setImageResource(R.drawable.icon_check_alt2);
		} else {// 没有下载主题和音频时
			deleteBtn.setImageResource(R.drawable.download_normal);
			//判断下载进度
			if(labList.get(position).getMaxLength() != 0){//正在下载中，就显示滚动条
				//子项目的下载按钮设置隐藏
				openSwitchBtn.setVisibility(View.GONE);
				childDownLoadBar.setVisibility(View.VISIBLE);
				childDownLoadBar.setMax(100);
				childDownLoadBar.setProgress(labList.get(position).getNowProgress());
				if(labList.get(position).getNowProgress()
						>= 100 ){
					labList.get(position).setMaxLength(0);
					notifyDataSetChanged();
				}
				
			}else{
				childDownLoadBar.setVisibility(View.INVISIBLE);
			}		
			//未下载
			openSwitchBtn.setImageResource(R.drawable.sta_downloaded);
		}
	}

	/**
	 * Collapses the row by hiding the action area and the progress bar and resetting the switch
	 * icon.
	 */
	private void closeHandler(){
		hideLayout.setVisibility(View.GONE);
		childDownLoadBar.setVisibility(View.GONE);
		openSwitchBtn.setImageResource(R.drawable.download_normal);
	}
	
	/**
	 * 初始化图片异步加载工具类
	 */
	private void initImageLoader() {
			// The same default_title drawable covers all three placeholder cases. RGB_565 stores
			// two bytes per pixel instead of four, halving bitmap memory.
			imageLoader = ImageLoader.getInstance();
			// 配置DisplayImageOptions属性
			options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_title) 
					// 设置加载等待时图片
					.showImageForEmptyUri(R.drawable.default_title)
					// 设置URI为空或无效时图片
					.showImageOnFail(R.drawable.default_title) 
					// 设置加载失败时图片
					.cacheInMemory(true)// 是否允许缓存中获取
					.cacheOnDisk(true)// 是否允许磁盘缓存获取
					.considerExifParams(true)// 是否考虑JPEG图像EXIF参数
					.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片质量
					.build();
	}
}
