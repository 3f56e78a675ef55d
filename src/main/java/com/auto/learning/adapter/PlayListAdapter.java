/*
 * Shows the play queue as a list of book titles. The book MusicPlayManager reports as current is
 * marked in green with a playing or paused icon. A tap on a row only sends a message to the
 * Handler supplied by the owner, which decides what to do.
 */
package com.auto.learning.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.bean.BookBean;
import com.auto.learning.service.MusicPlayManager;
import com.auto.learning.tools.TypefaceUtil;

import java.util.ArrayList;

/**
 * 播放列表
 */
public class PlayListAdapter extends BaseAdapter {
	private ArrayList<BookBean> list;
	private Context context;
	ViewHolder holder;
	private Handler handle;

	public PlayListAdapter(Context context, ArrayList<BookBean> list, Handler handle) {
		super();
		this.context = context;
		this.list = list;
		this.handle = handle;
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
		// The row id is the book id rather than the position.
		return list.get(position).getBookId();
	}

	@Override
	public View getView( final int position, View convertView, ViewGroup parent) {
		final BookBean bookBean = list.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.play_list_adapter, null);
			// The font replacement runs only at inflation; recycled rows keep the replaced font.
			TypefaceUtil.getInstance(context).replaceFont(convertView);
			holder = new ViewHolder();
			holder.rel_left=(RelativeLayout)convertView.findViewById(R.id.rel_left);
			holder.root_view=(RelativeLayout)convertView.findViewById(R.id.root_view);
			holder.image_play_status=(ImageView)convertView.findViewById(R.id.image_play_status);
			holder.tv_title=(TextView)convertView.findViewById(R.id.tv_title);

			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_title.setText(""+bookBean.getBookName());
		int[] a = MusicPlayManager.getInstance(context).isPlayingBookId();

		// For the current book, a third element of zero shows pause_small and any other value
		// play_yuedu2. Other rows are reset to black with the list icon, since the view may be
		// recycled from the current book's row.
		if(a[0]==bookBean.getBookId()){//正在播放
			holder.tv_title.setTextColor(context.getResources().getColor(R.color.main_green_color));
			if(a[2] == 0)
				holder.image_play_status.setImageResource(R.drawable.pause_small);
			else
				holder.image_play_status.setImageResource(R.drawable.play_yuedu2);
		}else{//未播放
			holder.tv_title.setTextColor(context.getResources().getColor(R.color.black));
			holder.image_play_status.setImageResource(R.drawable.play_yuedu_list);
		}

		holder.root_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends message 3 with the row position as arg1 and the book id as its object.
				handle.obtainMessage(3,position,0, bookBean.getBookId()).sendToTarget();
			}
		});
        return convertView;
	}

	class ViewHolder{
		RelativeLayout rel_left,root_view;
		TextView tv_title;
		ImageView image_play_status;
	}

}
