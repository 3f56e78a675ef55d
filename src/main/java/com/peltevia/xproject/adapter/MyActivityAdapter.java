/*
 * Binds a list of MeetingReturnBean entries to rows that show a title, a start time, a city and a
 * picture loaded through Universal Image Loader. Rows are recycled through a Holder stored as the
 * view tag. Each bind writes the bean's fields over whatever the reused row showed before.
 */
package com.peltevia.xproject.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.auto.learning.R;
import com.peltevia.xproject.bean.MeetingReturnBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyActivityAdapter extends BaseAdapter {
	private Context context;
	private List<MeetingReturnBean> mrbList;
	private ImageLoader imageLoader = null;
	private DisplayImageOptions options;

	public MyActivityAdapter(Context context, List<MeetingReturnBean> mrbList) {
		this.context = context;
		this.mrbList = mrbList;
		initImageLoader();
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the list view never asks getItem or getView for a
		// position.
		return mrbList == null ? 0 : mrbList.size();
	}

	@Override
	public Object getItem(int position) {
		return mrbList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Lookups happen only when a row is first inflated. A recycled row gets its Holder back
		// from the tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_activity, null);
			holder.activityPic = (ImageView) convertView.findViewById(R.id.listitem_activity_activitypic);
			holder.activityName = (TextView) convertView.findViewById(R.id.listitem_activity_activityname);
			holder.timePic = (ImageView) convertView.findViewById(R.id.listitem_activity_timepic);
			holder.activityTime = (TextView) convertView.findViewById(R.id.listitem_activity_timename);
			holder.locationPic = (ImageView) convertView.findViewById(R.id.listitem_activity_locationpic);
			holder.locationName = (TextView) convertView.findViewById(R.id.listitem_activity_locationname);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Each field is written on every bind, so a recycled row shows no stale text from its
		// previous position.
		holder.activityName.setText(mrbList.get(position).getTitle());
		holder.activityTime.setText(mrbList.get(position).getStartTime());
		// Every bind requests the image again for the reused ImageView. default_title shows while
		// loading, for an empty URI and when loading fails.
		imageLoader.displayImage(mrbList.get(position).getImgUrl(), holder.activityPic, options);
		holder.locationName.setText(mrbList.get(position).getCity());
		return convertView;
	}

	/**
	 * Keeps the child views of one row so that recycling skips repeated findViewById calls.
	 */
	class Holder {
		private ImageView activityPic;
		private TextView activityName;
		private ImageView timePic;
		private TextView activityTime;
		private ImageView locationPic;
		private TextView locationName;
	}

	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		// Disk caching only; images are not kept in memory between binds. RGB_565 decodes at two
		// bytes per pixel.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_title)
				.showImageForEmptyUri(R.drawable.default_title)
				.showImageOnFail(R.drawable.default_title)
				.cacheInMemory(false)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

	}

}
