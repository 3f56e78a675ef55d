/*
 * Builds list rows for a gift screen in one of two modes, held in the position field. Mode 1 rows
 * show a bought gift with give and use buttons that depend on the gift's state. Mode 2 rows show a
 * received gift and its giver. The mode and list are given at construction and can be swapped
 * later through notifyChange, which redraws the list. getView reads the mode on every call, so a
 * mode change takes effect on the next redraw.
 */
package com.peltevia.xproject.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.auto.learning.R;
import com.peltevia.xproject.bean.MyGiftBean;

import java.util.List;

@SuppressLint("ViewHolder")
public class MyGiftsAdapter extends BaseAdapter {
	// list mode: 1 = bought gifts, 2 = received gifts
	private int position;
	/**
	 * May be null, in which case getCount reports zero rows.
	 */
	private List<MyGiftBean> mgbList;
	private Context context;

	public MyGiftsAdapter(Context context, int position, List<MyGiftBean> mgbList) {
		this.context = context;
		this.position = position;
		this.mgbList = mgbList;
	}

	@Override
	public int getCount() {
		return mgbList == null ? 0 : mgbList.size();
	}

	@Override
	public Object getItem(int position) {
		return mgbList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Sets the mode and the data before notifying, so the redraw that follows sees both new values
	 * together.
	 */
	public void notifyChange(int position, List<MyGiftBean> mgbList) {
		this.position = position;
		this.mgbList = mgbList;
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Switches on the field, not on the row index parameter that shares its name. A mode other
		// than 1 or 2 matches no case, and the convertView passed in is returned unchanged.
		switch (this.position) {
		case 1:
			// A new holder and layout are made on every call. The passed convertView is replaced,
			// and the holder is not stored as a tag.
			BuyHolder holder = new BuyHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listitem_mygifts_bought, null);
			holder.giveBtn = (Button) convertView
					.findViewById(R.id.listitem_giftbuy_givebtn);
			holder.giveTime = (TextView) convertView
					.findViewById(R.id.listitem_giftbuy_givetime);
			holder.name = (TextView) convertView
					.findViewById(R.id.listitem_giftbuy_name);
			holder.pushTime = (TextView) convertView
					.findViewById(R.id.listitem_giftbuy_pushtime);
			holder.useBtn = (Button) convertView
					.findViewById(R.id.listitem_giftbuy_usebtn);
			holder.recever = (TextView) convertView
					.findViewById(R.id.listitem_giftbuy_recerver);
			// Only category 1 gets the state-driven buttons. States 1 to 4 each set button text,
			// visibility and enabled state, and any other state leaves the layout's defaults.
			// Where tags are set, they carry the row's gift id.
			if (mgbList.get(position).getGiftCategory() == 1) {
				if (mgbList.get(position).getState() == 1) {
					// 未处理
					holder.giveBtn.setText("赠送");
					holder.giveBtn.setTag(mgbList.get(position).getId());
					holder.useBtn.setText("使用");
					holder.useBtn.setVisibility(View.GONE);
					holder.useBtn.setTag(mgbList.get(position).getId());
					holder.giveTime.setVisibility(View.GONE);
				} else if (mgbList.get(position).getState() == 2) {
					// 已赠送
					holder.giveBtn.setText("已赠送");
					// In state 2 the give button is disabled, and the give time and receiver lines
					// are filled in.
					holder.giveBtn.setEnabled(false);
					holder.giveBtn.setBackgroundResource(R.drawable.pressed_hui);
					holder.useBtn.setText("使用");
					holder.useBtn.setVisibility(View.GONE);
					holder.useBtn.setTag(mgbList.get(position).getId());
					holder.giveTime.setText("赠送时间:"
							+ mgbList.get(position).getGiveTime());

					holder.recever.setText("赠送给:"
							+ mgbList.get(position).getRecerver());
				} else if (mgbList.get(position).getState() == 3) {
					// 已使用
					holder.giveBtn.setVisibility(View.GONE);
					holder.useBtn.setText("已使用");
					holder.useBtn.setVisibility(View.GONE);
					holder.useBtn.setBackgroundResource(R.drawable.speech_send_btn);
					holder.useBtn.setEnabled(false);
					// States 3 and 4 show the used time in the giveTime view; the receiver line
					// keeps its layout default.
					holder.giveTime.setText("使用时间:"
							+ mgbList.get(position).getUsedTime());
				} else if (mgbList.get(position).getState() == 4) {
					// 对方已用
					holder.giveBtn.setVisibility(View.GONE);
					holder.useBtn.setText("对方已用");
					holder.useBtn.setEnabled(false);
					holder.useBtn
							.setBackgroundResource(R.drawable.pressed_hui);
					holder.giveTime.setText("使用时间:"
							+ mgbList.get(position).getUsedTime());
				}
			} else {
				// Gifts outside category 1 hide both buttons and both the time and receiver lines,
				// leaving only the name and purchase time.
				holder.giveBtn.setVisibility(View.GONE);
				holder.useBtn.setVisibility(View.GONE);
				holder.giveTime.setVisibility(View.GONE);
				holder.recever.setVisibility(View.GONE);
			}
			// Name and purchase time are set for every bought row, whatever its category or state.
			holder.name.setText(mgbList.get(position).getCategoryName());
			holder.pushTime.setText("购买时间:"
					+ mgbList.get(position).getPurchaseTime());

			break;
		case 2:
			GetHolder getHolder = new GetHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listitem_mygifts_received, null);
			getHolder.name = (TextView) convertView
					.findViewById(R.id.listitem_getgift_name);
			getHolder.getTime = (TextView) convertView
					.findViewById(R.id.listitem_getgift_time);
			getHolder.giver = (TextView) convertView
					.findViewById(R.id.listitem_getgift_giver);
			getHolder.name.setText(mgbList.get(position).getCategoryName());
			// Received rows show the bean's give time as their receive time.
			getHolder.getTime.setText("接收时间:"
					+ mgbList.get(position).getGiveTime());
			getHolder.giver.setText("赠送人:" + mgbList.get(position).getGiver());
			break;
		}
		return convertView;
	}

	/**
	 * Its fields are filled in getView and used only within that call.
	 */
	class BuyHolder {
		TextView name;
		TextView pushTime;
		Button useBtn;
		TextView giveTime;
		TextView recever;
		Button giveBtn;

	}

	class GetHolder {
		TextView name;
		TextView getTime;
		TextView giver;

	}

}
