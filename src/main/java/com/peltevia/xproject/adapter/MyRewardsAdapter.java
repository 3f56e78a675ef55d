/*
 * Shows a list of reward records, one row per bean, each with a title, a time and a coin text.
 * Rows are recycled: a layout is inflated only when the list offers no convertView, and the holder
 * stored in its tag avoids repeated view lookups. notifyData swaps in a new list and triggers a
 * redraw.
 */
package com.peltevia.xproject.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.auto.learning.R;
import com.peltevia.xproject.bean.MyRewardBean;

import java.util.List;

@SuppressLint("InflateParams")
public class MyRewardsAdapter extends BaseAdapter {
	private List<MyRewardBean> mrbList;
	private Context context;
	
	public MyRewardsAdapter(Context context,List<MyRewardBean> mrbList){
		this.context=context;
		this.mrbList=mrbList;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is not called for it.
		return mrbList!=null?mrbList.size():0;
	}

	@Override
	public Object getItem(int position) {
		return mrbList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void notifyData(List<MyRewardBean> mrbList){
		this.mrbList=mrbList;
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// The holder is made only for a new row. setTag ties it to the view, so the else branch
		// can fetch it when the row is reused.
		if(convertView==null){
			holder=new Holder();
			convertView=LayoutInflater.from(context).inflate(R.layout.listitem_myrewards,null);
			holder.speechTitle=(TextView) convertView.findViewById(R.id.listitem_myrewards_name);
			holder.speechTime=(TextView) convertView.findViewById(R.id.listitem_myrewards_time);
			holder.rewardMoney=(RadioButton) convertView.findViewById(R.id.listitem_myrewards_coin);
			convertView.setTag(holder);
		}else{
			holder=(Holder) convertView.getTag();
		}
		// Every field is reassigned on each call, because a recycled row still shows the previous
		// bean's text.
		holder.speechTitle.setText(mrbList.get(position).getName());
		holder.speechTime.setText(mrbList.get(position).getTime());
		holder.rewardMoney.setText(mrbList.get(position).getCoin());
		return convertView;
	}

	class Holder{
		TextView speechTitle;
		TextView speechTime;
		RadioButton rewardMoney;
	}
}
