/*
 * Lists skin choices, each row being an image and a label from one SkinBean. The bean's tag is
 * stored on the row view so a click handler can read which skin was picked. Every call inflates a
 * new row instead of reusing convertView, and the font step needs the context to be an Activity.
 */
package com.peltevia.xproject.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.auto.learning.R;
import com.peltevia.xproject.bean.SkinBean;
import com.peltevia.xproject.common.FontManager;

import java.util.ArrayList;

/**
 * 换肤Adapter
 * 
 */
public class ChangeSkinAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<SkinBean> list;
	
	public ChangeSkinAdapter(Context context, ArrayList<SkinBean> list) {
		this.context = context;
		this.list = list;
	}

	
	
	public ArrayList<SkinBean> getList() {
		return list;
	}



	/**
	 * Only replaces the backing list; the caller must call notifyDataSetChanged for the list view
	 * to redraw with it.
	 */
	public void setList(ArrayList<SkinBean> list) {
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
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		SkinBean bean = list.get(position);
		
		View view = LayoutInflater.from(context).inflate(R.layout.activity_skin_adapter, null);
		ImageView img_style = (ImageView) view.findViewById(R.id.img_style);
		TextView text_style = (TextView) view.findViewById(R.id.text_style);
		img_style.setImageResource(bean.getResId());
		text_style.setText(bean.getText());
		view.setTag(bean.getTag());
		
		// Passes the new row and FontManager's shared typeface to changeFont; the cast throws
		// ClassCastException if the adapter was built with a non-Activity context.
		FontManager.getInstance((Activity)context).changeFont((ViewGroup) view, FontManager.typeface);
		return view;
	}

}
