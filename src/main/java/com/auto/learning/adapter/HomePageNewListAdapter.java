/*
 * Lists books on the home page and starts playback when a row's play icon is tapped. getView fills
 * a row from a BookBean. It shows the play or playing icon by comparing the book id with the one
 * MusicPlayManager reports. Tapping the icon either pauses the current book or goes through
 * playDialog, which plays, shows a notice or asks first, depending on download status, a saved
 * preference and the network state. play opens PlayActivity at once and hands a queue to
 * MusicPlayManager 1.5 seconds later, while the constructor's type picks the row layout and which
 * parts are visible.
 */
package com.auto.learning.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.activity.newversion.PlayActivity;
import com.auto.learning.bean.BookBean;
import com.auto.learning.event.listener.DialogListener;
import com.auto.learning.service.MusicPlayManager;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TemporaryVariable;
import com.auto.learning.view.CommonAlertDialog;
import com.auto.learning.utils.SharedPreferencesUtils;

import java.util.ArrayList;

/**
 *listbookitem
 */
public class HomePageNewListAdapter extends BaseAdapter {
	private ArrayList<BookBean> list;
	private Context context;
	ViewHolder holder;
	/**
	 * Expected to be 1 or 2; it chooses both the inflated layout and which row sections are shown.
	 * It is fixed at construction, so a recycled row always has the layout matching this type.
	 */
	private int type=1;

	public HomePageNewListAdapter(Context context,
			 ArrayList<BookBean> list,int type) {
		super();
		this.context = context;
		this.list = list;
		this.type=type;
		initImageLoader();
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
		// The row id is the book id, so ids follow the books rather than their positions.
		return list.get(position).getBookId();
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent) {
		final BookBean bean = list.get(position);
		// Rows are inflated only when there is nothing to recycle; the holder stored as the tag
		// saves repeated findViewById calls on recycled rows.
		if (convertView == null) {
			holder = new ViewHolder();

			if(type==1){
				convertView = LayoutInflater.from(context).inflate(R.layout.homepage_new_list_adapter, null);
			}else if(type==2){
				convertView = LayoutInflater.from(context).inflate(R.layout.homepage_new_list_adapter_1, null);
			}

			holder.image_face=(ImageView)convertView.findViewById(R.id.image_face);
			holder.f_image_play=(ImageView)convertView.findViewById(R.id.f_image_play);
			holder.tv_bookname=(TextView)convertView.findViewById(R.id.tv_bookname);
			holder.tv_slogn=(TextView)convertView.findViewById(R.id.tv_slogn);
			holder.tv_pinglun_number=(TextView)convertView.findViewById(R.id.tv_pinglun_number);
			holder.tv_shoucang_number=(TextView)convertView.findViewById(R.id.tv_shoucang_number);
			holder.tv_listen_number=(TextView)convertView.findViewById(R.id.tv_listen_number);
			holder.rel_listen=(RelativeLayout)convertView.findViewById(R.id.rel_listen);
			holder.linear_bottom=(LinearLayout)convertView.findViewById(R.id.linear_bottom);

			holder.image_is_read=(ImageView)convertView.findViewById(R.id.image_is_read);

			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		// Values are concatenated to an empty string so setText gets text; a bare int would be
		// taken as a resource id.
		holder.tv_bookname.setText(""+bean.getBookName());
		holder.tv_listen_number.setText(""+bean.getListenNum());
		holder.tv_pinglun_number.setText(""+bean.getCommentNum());
		holder.tv_shoucang_number.setText(""+bean.getFavorNum());
		holder.tv_slogn.setText(""+bean.getSlogan());

		// An isRead of 2 shows the read marker and every other value hides it, which also clears a
		// marker left on a recycled row.
		if(bean.getIsRead()==2){
			holder.image_is_read.setVisibility(View.VISIBLE);
			holder.image_is_read.setImageResource(R.drawable.yidu);
		}else{
			holder.image_is_read.setVisibility(View.GONE);
		}

		// The first element of the returned array is compared with book ids, zero meaning no book;
		// for the matching book the third element picks the icon, zero giving playing and anything
		// else play.
		int[] a = MusicPlayManager.getInstance(context).isPlayingBookId();
		if( a[0] == 0 || a[0]!=bean.getBookId()){
			holder.f_image_play.setImageResource(R.drawable.play);
		}else{
			if(a[2] == 0)
				holder.f_image_play.setImageResource(R.drawable.playing);
			else
				holder.f_image_play.setImageResource(R.drawable.play);
		}

		if(type==1){
			holder.rel_listen.setVisibility(View.GONE);
			holder.linear_bottom.setVisibility(View.GONE);
			holder.tv_slogn.setVisibility(View.VISIBLE);
		}else if(type==2){
			holder.rel_listen.setVisibility(View.GONE);
			holder.linear_bottom.setVisibility(View.VISIBLE);
			holder.tv_slogn.setVisibility(View.GONE);
		}

		holder.f_image_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The state is read again at click time because playback may have changed since
				// the row was bound; tapping the current book pauses it, any other book goes
				// through playDialog.
				int[] a = MusicPlayManager.getInstance(context).isPlayingBookId();
				if( a[0] == 0 || a[0]!=bean.getBookId()){
					playDialog(bean);
				}else{
					MusicPlayManager.getInstance(context).pause();
				}
			}
		});

        return convertView;
	}

	/**
	 * The message is play_size_notice filled with the book's three sizes summed and passed through
	 * calculationNum. Continue plays and sets showNetTips to false; the other and cancel buttons
	 * both only record a play status for the book with true and close the dialog.
	 */
	public void showDialog(final BookBean bookBean){
		CommonAlertDialog alertDialog = new CommonAlertDialog(context);
		alertDialog.setTextMessage(String.format(context.getResources().getString(R.string.play_size_notice),
				CommonMethod.calculationNum(bookBean.getProSize()+bookBean.getEnSize()+bookBean.getDoubiSize())));
		alertDialog.setShowTitle(true);
		String[] buttonTexts = {context.getResources().getString(R.string.app_continue), context.getResources().getString(R.string.app_cancel)};
		alertDialog.setBtns(new DialogListener() {
			public void otherButtonClick(Dialog dialog) {
				CommonMethod.reordPlayStatus(context, bookBean.getBookId(), true);
				dialog.dismiss();
			}
			public void okButtonClick(Dialog dialog) {
				play(bookBean);
				MusicPlayManager.getInstance(context).setShowNetTips(false);
				dialog.dismiss();
			}
			public void cancelButtonClick(Dialog dialog) {
				CommonMethod.reordPlayStatus(context, bookBean.getBookId(), true);
				dialog.dismiss();
			}
		}, buttonTexts);
		alertDialog.show();
	}

	/**
	 * A book whose id is in downLoadedList, or any book when the saved download_play_continue flag
	 * is true, plays at once. Otherwise network state 0 shows the connection error notice, 1
	 * plays, 2 asks through showDialog, and any other value does nothing.
	 */
	public void playDialog(final BookBean bookBean){
		if(TemporaryVariable.downLoadedList.contains(bookBean.getBookId())){//已下载
			play(bookBean);
		}else if((Boolean)SharedPreferencesUtils.getParam(context, "download_play_continue", false)){
			play(bookBean);
		}else{
			int state = CommonMethod.getNetworkState(context);
			switch (state) {
				case 0:
					CommonMethod.makeNotice(context, context.getResources().getString(R.string.connect_err_io));
					break;
				case 1:
					play(bookBean);
					break;
				case 2:
					showDialog(bookBean);
					break;
			}
		}
	}



	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {}
	};

	/**
	 * PlayActivity starts immediately, while the queue is built and handed to MusicPlayManager
	 * with this book selected only after 1500 ms.
	 */
	private void play(final BookBean bookBean){
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				ArrayList<BookBean> m_list = new ArrayList<BookBean>();
				// With network state 1 the queue is the whole list; otherwise it is the chosen
				// book plus the unbroken run of downloaded books directly before and after it.
				// Example: list A B C D E with C chosen, B and D downloaded and A and E not: the
				// queue is B C D. The chosen book is always included.
				if(CommonMethod.getNetworkState(context)==1){
					m_list.addAll(list);
				}else{//只加入前后相邻的已下载书籍
					m_list.add(bookBean);
					int index = list.indexOf(bookBean);
					for(int k=index-1;k>=0;k--){
						// Walking backwards and inserting at index 0 keeps the earlier books in
						// list order; the first book not downloaded stops the walk.
						if(TemporaryVariable.downLoadedList.contains(list.get(k).getBookId()))
							m_list.add(0, list.get(k));
						else
							break;
					}
					for(int i=index+1;i<list.size();i++){
						if(TemporaryVariable.downLoadedList.contains(list.get(i).getBookId()))
							m_list.add(list.get(i));
						else
							break;
					}
				}
				MusicPlayManager.getInstance(context).setPlayList(m_list).setBookId(bookBean.getBookId()).play();
			}
		}, 1500);

		// read_list is rebuilt with every book id of this list in display order, whatever queue
		// the delayed task later builds.
		TemporaryVariable.read_list.clear();
		for(int i=0;i<list.size();i++){
			TemporaryVariable.read_list.add(Integer.valueOf(list.get(i).getBookId()));
		}
		Intent intent = new Intent(context, PlayActivity.class);
		intent.putExtra("bookId", bookBean.getBookId());
		intent.putExtra("canRead", bookBean.getCanRead());
		intent.putExtra("needBuy", bookBean.getNeedBuy());
		intent.putExtra("faceImg", bookBean.getFaceImg());
		context.startActivity(intent);
	}

	class ViewHolder{
		ImageView image_face, f_image_play,image_is_read;
		TextView tv_bookname,tv_pinglun_number,tv_shoucang_number,tv_slogn,tv_listen_number;
		RelativeLayout rel_listen;
		LinearLayout linear_bottom;
	}


	private void initImageLoader() {

	}

}
