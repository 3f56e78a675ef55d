/*
 * Shows sleep-timer choices as rows of a number and a unit and highlights one selected row. The
 * selection starts at index 2 and changes only through setSelectedPosition. The caller must then
 * refresh the adapter so rows repaint. Each bind sets colors and background for both states
 * because rows are recycled.
 */
package com.auto.learning.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.bean.SleepModelBean;

import java.util.ArrayList;

/**
 * 睡眠模式时间Adapter
 */
public class SleepModeTimeAdapter extends BaseAdapter {

	private Context context;

	private ArrayList<SleepModelBean> list;

	/**
	 * Index into list, third entry by default. It is not bounds-checked, so an index out of range
	 * highlights no row.
	 */
	private int selectedPosition = 2;

	public SleepModeTimeAdapter(Context context, ArrayList<SleepModelBean> list) {

		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	ViewHolder holder;

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.sleepmode_adapter, null);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_unit = (TextView) convertView.findViewById(R.id.tv_unit);
			holder.linear_item = (LinearLayout) convertView.findViewById(R.id.linear_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Concatenating "" makes setText receive a string built from the time value.
		holder.tv_time.setText(list.get(position).getTime() + "");
		// Type 1 reads as minutes and type 2 as hours. Any other type keeps whatever unit text the
		// recycled row last held.
		if (list.get(position).getType() == 1) {
			holder.tv_unit.setText("分钟");
		} else if (list.get(position).getType() == 2) {
			holder.tv_unit.setText("小时");
		}

		if (selectedPosition == position) {
			// setBackground exists from API 16. Older versions fall back to setBackgroundDrawable,
			// which the suppression annotations cover.
			if (Build.VERSION.SDK_INT >= 16) {
				holder.linear_item.setBackground(context.getResources().getDrawable(R.drawable.text_sleep_mode_item_sharp_green));// 背景
			} else {
				holder.linear_item.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.text_sleep_mode_item_sharp_green));// 背景
			}

			holder.tv_time.setTextColor(context.getResources().getColor(R.color.black));
			holder.tv_unit.setTextColor(context.getResources().getColor(R.color.black));
		} else {
			holder.tv_time.setTextColor(context.getResources().getColor(R.color.text_background_sleep_text_color));
			holder.tv_unit.setTextColor(context.getResources().getColor(R.color.text_background_sleep_text_color));

			if (Build.VERSION.SDK_INT >= 16) {
				holder.linear_item.setBackground(context.getResources().getDrawable(R.drawable.text_sleep_mode_item_sharp));// 背景
			} else {
				holder.linear_item.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.text_sleep_mode_item_sharp));// 背景
			}

		}

		return convertView;
	}

	/**
	 * @return the selectedPosition
	 */

	public int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * @param selectedPosition
	 *            the selectedPosition to set
	 */

	public void setSelectedPosition(int selectedPosition) {
		// Only stores the index; the highlight moves after the adapter is told its data changed.
		this.selectedPosition = selectedPosition;
	}

	/**
	 * Child views of a time row, reused through the view tag.
	 */
	class ViewHolder {
		/** 时间 **/
		TextView tv_time;
		/** 单位 **/
		TextView tv_unit;
		/** item **/
		LinearLayout linear_item;
	}

}
