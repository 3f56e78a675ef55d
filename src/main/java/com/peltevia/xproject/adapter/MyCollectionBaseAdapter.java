/*
 * Supplies the favourites list: each row shows a MyCollectionBean's title, channel name, favour
 * count and favour state, and loads its image through the shared ImageLoader. Row views are reused
 * through a Holder stored in the view tag. The details and favour buttons carry the row position
 * as their tag, so click handling elsewhere can find the item.
 */
package com.peltevia.xproject.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.auto.learning.R;
import com.peltevia.xproject.bean.MyCollectionBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 我的收藏界面中的列表视图适配器
 */
@SuppressLint("InflateParams") public class MyCollectionBaseAdapter extends BaseAdapter {
	//上下文对象
	private Context context;
	//收藏列表
	private List<MyCollectionBean> mcbList;
	//图片加载句柄
	private ImageLoader imageLoader=null;
	/**
	 * Built once in initImageLoader; default_title is shown while loading, for an empty URL and on
	 * failure.
	 */
	private DisplayImageOptions options;

	/**
	 * 带参数构造函数
	 */
	public MyCollectionBaseAdapter(Context context,List<MyCollectionBean> mcbList) {
		// initImageLoader must run here because getView uses the loader and options on every call.
		super();
		this.context = context;
		this.mcbList=mcbList;
		initImageLoader();
	}

	@Override
	public int getCount() {
		// The list must not be null.
		return mcbList.size();
	}

	@Override
	public Object getItem(int position) {
		// The position must be in range; there is no empty-list guard here.
		return mcbList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every visible field is set again below, because a recycled view still shows the previous
		// row's data.
		Holder hold;
		// Only a new view needs inflating and view lookups; a recycled view already carries its
		// Holder in its tag.
		if(convertView==null){
			hold=new Holder(); //临时缓存对象
			//加载收藏列表项目布局文件
			convertView=LayoutInflater.from(context).inflate(R.layout.listitem_mycollection, null);
			//获取收藏列表项目图片视图句柄
			hold.pic=(ImageView) convertView.findViewById(R.id.listitem_mycollection_pic);
			//获取收藏列表项目中的视讯名称视图句柄
			hold.collectionName=(TextView) convertView.findViewById(R.id.listitem_mycollection_collectionName);
			//获取收藏列表项目中的栏目名称视图句柄
			hold.channelName=(TextView) convertView.findViewById(R.id.listitem_mycollection_channelname);
			//获取收藏列表项目中的详情按钮句柄
			hold.detailsBtn=(ImageButton) convertView.findViewById(R.id.listitem_mycollection_detailsbtn);
			//获取收藏液表项目中的分享句柄
			hold.shareBtn=(ImageButton) convertView.findViewById(R.id.listitem_mycollection_sharebtn);
			//获取赞功能按钮句柄
			hold.supportBtn=(RadioButton) convertView.findViewById(R.id.listitem_mycollection_supportbtn);
			//将hold作为组件凭证缓存在convertView中
			convertView.setTag(hold);
		}else{
			//直接从convertView获取hold对象
			hold=(Holder) convertView.getTag();
		}
		//设置收藏视讯标题
		hold.collectionName.setText(mcbList.get(position).getAuthorwareTitle());
		//设置栏目名称
		hold.channelName.setText(mcbList.get(position).getChannelName());
		//设置赞次数
		hold.supportBtn.setText(mcbList.get(position).getFavorNum()+"");
		//在详情按钮上记录列表位置
		hold.detailsBtn.setTag(position);
		//在赞按钮上记录列表位置
		hold.supportBtn.setTag(position);
		//判断赞按钮选中状态
		if(mcbList.get(position).getFavor()==1){
			//设置选中图片
			hold.supportBtn.setButtonDrawable(R.drawable.support_checked);
		}else{
			//设置未选中图片
			hold.supportBtn.setButtonDrawable(R.drawable.support_default);
		}
		//加载收藏视讯图片
		imageLoader.displayImage(mcbList.get(position).getImgUrl(), hold.pic, options);
		// The same view object comes back, now showing this position's item.
		return convertView;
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
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}
	
	/**
	 * 我的收藏中列表项视图缓存组件的内部类
	 */
	class Holder{
		ImageView pic;//图片视图
		TextView collectionName;//收藏名称
		TextView channelName;//栏目名称
		/**
		 * Tagged with the row position on every bind.
		 */
		ImageButton detailsBtn;//详情按钮
		ImageButton shareBtn;//分享按钮
		/**
		 * Tagged with the row position; its drawable is support_checked when getFavor() is 1 and
		 * support_default for any other value.
		 */
		RadioButton supportBtn;//赞功能按钮
	}
}
