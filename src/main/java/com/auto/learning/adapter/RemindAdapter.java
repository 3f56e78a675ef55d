/*
 * Binds reminder records to list rows, one row per entry, and reuses inflated rows through a
 * holder kept in the view tag. getView fills the avatar, name, time and quoted text for each
 * record. It shows the top divider only on the first row and the red dot by the read flag. The
 * record's type decides whether the message line or the rel_dz block is visible.
 */
package com.auto.learning.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.bean.RemindBean;
import com.auto.learning.image.GlideImageLoader;
import com.auto.learning.tools.TypefaceUtil;
import com.auto.learning.view.CircleImageView;

import java.util.List;

/** 提醒列表Adapter */
public class RemindAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Held by reference, not copied; count, items and ids all read this list, so it must be
	 * non-null.
	 */
	private List<RemindBean> mList;
	private Handler handle;

	public RemindAdapter(Context context, List<RemindBean> list, Handler handle) {
		this.mList = list;
		this.mContext = context;
		this.handle = handle;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the record's own id, not its position.
		return mList.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_remind2, null);
			// Fonts are replaced only when a row is inflated, so recycled rows keep the typeface
			// already applied.
			TypefaceUtil.getInstance(mContext).replaceFont(convertView);
			viewHolder.civ_userface = (CircleImageView) convertView.findViewById(R.id.civ_userface);
			viewHolder.v_redpoint = convertView.findViewById(R.id.v_redpoint);
			viewHolder.view_top = convertView.findViewById(R.id.view_top);
			viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);// 名字
			viewHolder.tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);// 消息
			viewHolder.tv_createTime = (TextView) convertView.findViewById(R.id.tv_createTime);
			viewHolder.rel_dz = (RelativeLayout) convertView.findViewById(R.id.rel_dz);
			viewHolder.tv_reply_content = (TextView) convertView.findViewById(R.id.tv_reply_content);

			TypefaceUtil.getInstance(mContext).setMediumTypeface(viewHolder.tv_title);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 是否显示分割线
		if (position == 0) {
			viewHolder.view_top.setVisibility(View.VISIBLE);
		} else {
			viewHolder.view_top.setVisibility(View.GONE);
		}
		final RemindBean bean = mList.get(position);
		// The dot shows only when isRead equals 1. Both branches set visibility because a recycled
		// row keeps its last state.
		if (bean.getIsRead() == 1) {
			viewHolder.v_redpoint.setVisibility(View.VISIBLE);
		} else {
			viewHolder.v_redpoint.setVisibility(View.GONE);
		}

		if (bean.getType() == 2) {// 点赞
			viewHolder.tv_msg.setVisibility(View.GONE);
		} else {
			viewHolder.tv_msg.setVisibility(View.VISIBLE);
		}

		GlideImageLoader.loadImageCircleUnSource(mContext, bean.getFaceUrl(), viewHolder.civ_userface, R.drawable.icon_unlogin, false);
		// Appending "" turns a null name into the text "null" instead of passing null to setText.
		viewHolder.tv_title.setText(bean.getUserName() + "");
		viewHolder.tv_createTime.setText(bean.getCreateTime() + "");
		viewHolder.tv_reply_content.setText(bean.getBookComment() + "");
		// Types 1 and 3 share the reply branch, so a msg of "ok" shows as "回复您：ok". Types other
		// than 1, 2 and 3 leave rel_dz as the recycled row had it.
		switch (bean.getType()) {
		case 1:// 回复
		case 3:// 回复
			viewHolder.tv_msg.setText("回复您：" + bean.getMsg());
			viewHolder.rel_dz.setVisibility(View.GONE);
			viewHolder.tv_msg.setVisibility(View.VISIBLE);
			break;
		case 2:// 点赞
			viewHolder.tv_msg.setVisibility(View.GONE);
			viewHolder.rel_dz.setVisibility(View.VISIBLE);
			break;
		}
		return convertView;
	}

	/**
	 * Child views looked up once at inflation and reused through the row's tag.
	 */
	public class ViewHolder {
		CircleImageView civ_userface;
		View v_redpoint, view_top;
		TextView tv_title, tv_msg, tv_createTime, tv_reply_content;
		RelativeLayout rel_dz;
	}

}
