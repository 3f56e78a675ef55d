/*
 * Shows a list of car names, one TextView per ChooseCarBean, using the view-holder pattern. A new
 * row stores its text view in a Holder set as the tag, and recycled rows read it back instead of
 * searching the layout again.
 */
package com.peltevia.xproject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.auto.learning.R;
import com.peltevia.xproject.bean.ChooseCarBean;

import java.util.List;

public class ChooseCarAdapter extends BaseAdapter{

	private List<ChooseCarBean> ccbList;
	private Context context;
	
	public ChooseCarAdapter(Context context,List<ChooseCarBean> ccbList) {
		super();
		this.context = context;
		this.ccbList = ccbList;
	}
	
	@Override
	public int getCount() {
		// The list must be non-null, since its size is read directly here and in every other
		// method.
		return ccbList.size();
	}

	@Override
	public Object getItem(int position) {
		return ccbList.get(position);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_choosecar, null);
			holder.carTv = (TextView) convertView.findViewById(R.id.listitem_choosecare_tv);
			convertView.setTag(holder);
		} else {
			
			holder = (Holder) convertView.getTag();  
		}
		
		// The text is set on every pass, so a recycled row always shows the name for its current
		// position.
		holder.carTv.setText(ccbList.get(position).getCarName());
		
		return convertView;
	}
	
	class Holder {
		//车型名称
		TextView carTv;
	}
}
