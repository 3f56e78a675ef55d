/*
 * Binds a list of AnchorBean entries into rows of the anchor_adapter layout and reuses row views
 * through a holder stored in each view's tag. The type set at construction decides whether the
 * intro line is shown. Tapping a row's face image opens AnchorInfoActivity with that row's anchor
 * passed as the extra m_anchor_bean.
 */
package com.auto.learning.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.activity.AnchorInfoActivity;
import com.auto.learning.bean.AnchorBean;
import com.auto.learning.view.CircleImageView;

import java.util.ArrayList;

public class AnchorAdapter extends BaseAdapter {

	/***0是书架的主播，1是搜索出来的主播，暂定type是1的时候主播显示简介intro，否则不显示*/
	private int type = 0;
	private Context context;
	private ArrayList<AnchorBean> list;
	/**
	 * With this constructor type stays 0, so the intro line is hidden.
	 */
	public AnchorAdapter(Context context,ArrayList<AnchorBean> list)
	{
		this.context = context;
		this.list = list;
	}
	
	public AnchorAdapter(Context context,ArrayList<AnchorBean> list,int type)
	{
		this.context = context;
		this.list = list;
		this.type = type;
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
		final AnchorBean anchorBean = list.get(position);
		// A new row is inflated and its child views looked up only once; recycled rows get their
		// holder back from the tag.
		if( convertView == null )
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.anchor_adapter, null);
			
			holder = new ViewHolder();
			holder.image_a_face = (CircleImageView)convertView.findViewById(R.id.image_a_face);
			holder.name = (TextView)convertView.findViewById(R.id.name);
			holder.style = (TextView)convertView.findViewById(R.id.style);
			holder.arce = (TextView)convertView.findViewById(R.id.arce);
			holder.intro = (TextView)convertView.findViewById(R.id.intro);
			holder.ratingBar = (RatingBar)convertView.findViewById(R.id.rat_num);
			holder.tv_anchor_favor_number = (TextView)convertView.findViewById(R.id.tv_anchor_favor_number);			
			convertView.setTag( holder );
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}
		
		holder.name.setText(anchorBean.getName());
		holder.style.setText(anchorBean.getStyle());
		holder.arce.setText(anchorBean.getArea());
		holder.intro.setText(anchorBean.getIntro());
		// The favor count is turned into text with + "", so setText does not read it as a resource
		// id.
		holder.tv_anchor_favor_number.setText(anchorBean.getFavorNum()+"");
		holder.ratingBar.setNumStars(anchorBean.getStars());
		
		// Only type 1 and type 0 set the intro visibility; any other type leaves whatever
		// visibility the recycled row already had.
		if(type==1)
		{
			holder.intro.setVisibility(View.VISIBLE);
		}
		else if( type == 0 )
		{
			holder.intro.setVisibility(View.GONE);
		}
		// A new listener is attached on every bind and captures this row's anchorBean, so a
		// recycled face image opens the anchor it currently shows.
		holder.image_a_face.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		
				Intent mIntent = new Intent(context,AnchorInfoActivity.class);
				mIntent.putExtra("m_anchor_bean", anchorBean);
				context.startActivity(mIntent);
			}
		});
		convertView.setBackgroundColor(context.getResources().getColor(R.color.main_backgroud_item));
		return convertView;
	}
	
	/**
	 * Shared across calls; it holds the holder of the row bound most recently.
	 */
	ViewHolder holder;
	
	class ViewHolder{
		CircleImageView image_a_face;
		TextView name;
		TextView style;
		TextView arce;
		TextView intro;
		RatingBar ratingBar;
		TextView tv_anchor_favor_number;
		LinearLayout linear_favor;
	}

}
