/*
 * Shows a ranking list in which each row displays a PaihangBean's rank, user name, book count and
 * grade. The current user's row is drawn in a highlight colour. Rows are recycled through a
 * ViewHolder kept as the view's tag.
 */
package com.auto.learning.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.bean.PaihangBean;
import com.auto.learning.view.CircleImageView;

import java.util.ArrayList;

/**
 * @explain:排行
 *
 */
public class PaihangAdapter extends BaseAdapter {
	private ArrayList<PaihangBean> list;
	private Context context;
	ViewHolder holder;

	public PaihangAdapter(Context context, ArrayList<PaihangBean> pList) {
		super();
		this.context = context;
		this.list = pList;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final PaihangBean bean=list.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.paim_adapter, null);

			holder = new ViewHolder();
			holder.tv_book_num=(TextView)convertView.findViewById(R.id.tv_book_num);
			holder.id_position=(TextView)convertView.findViewById(R.id.id_position);
			holder.tv_username=(TextView)convertView.findViewById(R.id.tv_username);
			holder.fg_me_userpic=(CircleImageView)convertView.findViewById(R.id.fg_me_userpic);
			holder.tv_grade=(TextView)convertView.findViewById(R.id.tv_grade);

			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Numbers are concatenated to an empty string so setText receives text instead of an int
		// resource id.
		holder.id_position.setText(""+bean.getRank());
		holder.tv_username.setText(""+bean.getUserName());
		holder.tv_book_num.setText(""+bean.getBookNum());
		holder.tv_grade.setText(bean.getUserGrade());

		// An isMe of 2 marks the current user's row and every other value gets white; both
		// branches set all four colours because a recycled row keeps the colours of the row it
		// last showed.
		if(bean.getIsMe()==2){//是我
			holder.id_position.setTextColor(context.getResources().getColor(R.color.text_isme));
			holder.tv_username.setTextColor(context.getResources().getColor(R.color.text_isme));
			holder.tv_book_num.setTextColor(context.getResources().getColor(R.color.text_isme));
			holder.tv_grade.setTextColor(context.getResources().getColor(R.color.text_isme));
		}else{
			holder.id_position.setTextColor(context.getResources().getColor(R.color.white));
			holder.tv_username.setTextColor(context.getResources().getColor(R.color.white));
			holder.tv_book_num.setTextColor(context.getResources().getColor(R.color.white));
			holder.tv_grade.setTextColor(context.getResources().getColor(R.color.white));
		}
		return convertView;
	}
	/**
	 * Child views are looked up once at inflation and then reused whenever the row is recycled.
	 */
	class ViewHolder {
		TextView id_position;
		TextView tv_username;
		TextView tv_book_num;
		TextView tv_grade;
		CircleImageView fg_me_userpic;
	}
}
