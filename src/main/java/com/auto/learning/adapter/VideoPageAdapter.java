/*
 * Binds video records in one of two layouts chosen by type. Type 0 is the full card with cover,
 * view and comment counts, a play button and share. Type 1 is a compact search row whose whole
 * surface opens playback. Play starts VideoPlayActivity with the record under "m_bean", and share
 * posts what=2 with the record to the Handle. AlphaDel fades a view's background in 10-unit alpha
 * steps scheduled through the same Handle.
 */
package com.auto.learning.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.auto.learning.activity.VideoPlayActivity;
import com.auto.learning.bean.VideoBean;
import com.auto.learning.event.Handle;
import com.auto.learning.image.GlideImageLoader;

import java.util.ArrayList;

/**
 * 精品
 */
public class VideoPageAdapter extends BaseAdapter {

	private Context context;

	private ArrayList<VideoBean> list;

	Handle handler;

	public VideoPageAdapter(Context context, ArrayList<VideoBean> list, Handle handler) {

		this.context = context;
		this.list = list;
		this.handler = handler;
	}

	/**
	 * Picks the layout; the three-argument constructor leaves it 0. getView has branches only for
	 * 0 and 1.
	 */
	private int type = 0;

	public VideoPageAdapter(Context context, ArrayList<VideoBean> list, Handle handler, int type) {

		this.context = context;
		this.list = list;
		this.handler = handler;
		this.type = type;
	}

	@Override
	public int getCount() {

		// A null list counts as empty, but getItem and getItemId index it directly.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		return list.get(position).getId();
	}

	ViewHolder holder;
	SearchViewHolder searchViewHolder;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Final so the click listeners below capture this position's record.
		final VideoBean bean = list.get(position);
		// Type is fixed per instance, so every recycled view carries the holder class this branch
		// expects.
		if (type == 0) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.video_adapter, null);
				holder = new ViewHolder();
				holder.image_face = (ImageView) convertView.findViewById(R.id.image_face);
				holder.view_background = (View) convertView.findViewById(R.id.view_background);
				holder.linear_bottom = (RelativeLayout) convertView.findViewById(R.id.linear_bottom);
				holder.image_play = (ImageView) convertView.findViewById(R.id.image_play);
				holder.linear_share = (LinearLayout) convertView.findViewById(R.id.linear_share);
				holder.tv_look_num = (TextView) convertView.findViewById(R.id.tv_look_num);
				holder.tv_comment_num = (TextView) convertView.findViewById(R.id.tv_comment_num);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tv_look_num.setText(bean.getLookNum());
			holder.tv_comment_num.setText(bean.getCommentNum());

			GlideImageLoader.loadImage(context, bean.getVideoImg(), holder.image_face, R.drawable.mrt, false);

			holder.image_play.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// 播放
					Intent i = new Intent(context, VideoPlayActivity.class);
					i.putExtra("m_bean", bean);
					context.startActivity(i);

				}
			});
			// Share posts what 2 with the record as obj, so the Handle must be non-null in type 0.
			holder.linear_share.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					handler.obtainMessage(2, bean).sendToTarget();
				}
			});

		} else if (type == 1) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.search_mrt_adapter, null);
				searchViewHolder = new SearchViewHolder();
				searchViewHolder.image_face = (ImageView) convertView.findViewById(R.id.image_face);
				searchViewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				searchViewHolder.tv_anthor = (TextView) convertView.findViewById(R.id.tv_anthor);
				searchViewHolder.tv_listen_number = (TextView) convertView.findViewById(R.id.tv_listen_number);
				convertView.setTag(searchViewHolder);
			} else {
				searchViewHolder = (SearchViewHolder) convertView.getTag();
			}

			GlideImageLoader.loadImage(context, bean.getVideoImg(), searchViewHolder.image_face, R.drawable.mrt, false);

			searchViewHolder.tv_title.setText(bean.getTitle() + "");
			searchViewHolder.tv_anthor.setText(bean.getSlogan() + "");
			searchViewHolder.tv_listen_number.setText(bean.getLookNum() + "");

			// In the compact layout the whole row is the tap target, and its listener is replaced
			// on each bind.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// 播放
					Intent i = new Intent(context, VideoPlayActivity.class);
					i.putExtra("m_bean", bean);
					context.startActivity(i);
				}
			});

			convertView.setBackgroundColor(context.getResources().getColor(R.color.main_backgroud_item));// 设置背景颜色
		}

		return convertView;
	}

	/**
	 * 执行渐变
	 */
	private void execAlpha(View view) {
		// The first step runs after 500 ms with a count of 1.
		handler.postDelayed(new AlphaDel(1, view), 500);
	}

	/**
	 * 渐变任务
	 */
	class AlphaDel implements Runnable {

		/**
		 * Step counter; the alpha applied is radio times 10.
		 */
		int radio;
		View view;

		public AlphaDel(int radio, View view) {
			this.radio = radio;
			this.view = view;
		}

		@Override
		public void run() {

			// Each run lowers the count, applies it and posts a new AlphaDel 200 ms later until it
			// reaches 0. Starting from 5 sets alphas 40, 30, 20, 10, 0, and starting from 1 sets 0
			// at once.
			radio--;
			view.getBackground().setAlpha(radio * 10);
			if (radio == 0) {
				handler.removeCallbacks(this);
			} else {
				handler.postDelayed(new AlphaDel(radio, view), 200);
			}
		}
	}

	/**
	 * Child views of a full video card, reused through the view tag.
	 */
	class ViewHolder {

		ImageView image_face;

		View view_background;

		ImageView image_play;
		/** 分享 **/
		LinearLayout linear_share;
		RelativeLayout linear_bottom;

		/** 观看次数 **/
		TextView tv_look_num;
		/** 评论次数 **/
		TextView tv_comment_num;

	}

	/**
	 * Child views of a compact search row, reused through the view tag.
	 */
	class SearchViewHolder {
		/** 封面 **/
		ImageView image_face;
		/** 标题 **/
		TextView tv_title;
		/** 标语 **/
		TextView tv_anthor;
		/** 观看次数 **/
		TextView tv_listen_number;
	}

}
