/*
 * Feeds a list view with bill rows, each showing a description, a time and a signed, colored cost
 * taken from one BillDetailsBean. A row is inflated only once and then recycled. On the first pass
 * its three text views are stored in a Holder kept as the view's tag, so later passes skip the
 * lookups.
 */
package com.peltevia.xproject.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.auto.learning.R;
import com.peltevia.xproject.bean.BillDetailsBean;

import java.util.List;

public class BillDetailsAdapter extends BaseAdapter{

	private List<BillDetailsBean> bdbList;
	private Context context;
	
	public BillDetailsAdapter(Context context,List<BillDetailsBean> bdbList) {
		super();
		this.context = context;
		this.bdbList = bdbList;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty. getItem and getView still index the list directly, so they
		// are only reached when it holds items.
		return bdbList == null?0:bdbList.size();
	}

	@Override
	public Object getItem(int position) {
		return bdbList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if(convertView==null){
			
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_billdetails, null);
			holder.description = (TextView) convertView.findViewById(R.id.listitem_billdetails_description);
			holder.time = (TextView) convertView.findViewById(R.id.listitem_billdetails_time);
			holder.cost = (TextView) convertView.findViewById(R.id.listitem_billdetails_cost);
			convertView.setTag(holder);
		} else {
			
			holder = (Holder) convertView.getTag();  
		}
		
		// Flow 1 adds a "+" prefix and is set only when the cost text is non-empty. Flow 2 adds a
		// "-" prefix: cost "15" shows "-15" in the second color, while cost "0" shows just "-" in
		// the first color.
		if (bdbList.get(position).getFlow() == 1) {
			if (!bdbList.get(position).getCost().equals("")) {
				holder.cost.setTextColor(Color.parseColor("#14B9C5"));
				holder.cost.setText("+" + bdbList.get(position).getCost());
			}
		} else if (bdbList.get(position).getFlow() == 2) {
			if (bdbList.get(position).getCost().equals("0")) {
				holder.cost.setTextColor(Color.parseColor("#14B9C5"));
				holder.cost.setText("-");
			} else {
				holder.cost.setTextColor(Color.parseColor("#FFA500"));
				holder.cost.setText("-" + bdbList.get(position).getCost());
			}

		}

		// Description and time are written on every pass, so a recycled row always shows the
		// current bean's text for these two views.
		holder.description.setText(bdbList.get(position).getDescription());
		holder.time.setText(bdbList.get(position).getTime());

		return convertView;
		
	}
	
	class Holder {
		//订单描述
		TextView description;
		//日期
		TextView time;
		//消费
		TextView cost;
	}
}
