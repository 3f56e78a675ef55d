/*
 * Builds the combined search page as up to three section rows for books, anchors and hof videos,
 * each holding a nested MyListView with its own adapter. getCount rebuilds a map from position to
 * section key using only the non-empty models, and getView reads that map, so the map always
 * reflects the last count. A tap on a section's "more" posts what=1 with that section's key to the
 * Handler. The book section keeps one HomePageListViewAdapter over a reused list, and
 * refreshProgress later reaches download views through that adapter.
 */
package com.auto.learning.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.bean.BookBean;
import com.auto.learning.bean.DownLoadView;
import com.auto.learning.bean.SearchBean;
import com.auto.learning.event.ProgressEvent;
import com.auto.learning.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 综合Adapter
 */
public class SearchComprehensiveListAdapter extends BaseAdapter {

	private Context context;
	private SearchBean searchBean;
	/**
	 * Maps row position to the section key "s", "z" or "m". Keys run from 0 in that fixed order
	 * with no gaps, so no books but anchors and hof gives {0:"z", 1:"m"}.
	 */
	private Map<Integer, String> map = new HashMap<Integer, String>();
	private Handler handler;// 事件响应器
	private HomePageListViewAdapter homePageListViewAdapter;
	/**
	 * Backing list for the single book adapter; it is refilled in place so that adapter instance
	 * can stay the same.
	 */
	private ArrayList<BookBean> bookList = new ArrayList<BookBean>();

	public SearchComprehensiveListAdapter(Context context, SearchBean bean, Handler handler) {
		this.context = context;
		this.searchBean = bean;
		this.handler = handler;
	}

	@Override
	public int getCount() {

		map.clear();
		int i = 0;
		// A null or empty model drops its section entirely, and later sections move up one
		// position.
		if (searchBean.getBookModel() != null && searchBean.getBookModel().size() > 0) {
			map.put(i, "s");
			i++;
		}
		if (searchBean.getAnchorModel() != null && searchBean.getAnchorModel().size() > 0) {
			map.put(i, "z");
			i++;
		}
		if (searchBean.getHofModel() != null && searchBean.getHofModel().size() > 0) {
			map.put(i, "m");
			i++;
		}

		return map.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	ViewHolder holder = null;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.search_comprehensive_adapter, null);
			holder = new ViewHolder();
			holder.tv_more = (TextView) convertView.findViewById(R.id.tv_more);
			holder.tv_title_type = (TextView) convertView.findViewById(R.id.tv_title_type);
			holder.myListView = (MyListView) convertView.findViewById(R.id.listview_del);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A position with no key would give null, and a switch on a null String throws
		// NullPointerException. This relies on positions staying below getCount's result.
		switch (map.get(position)) {
		case "s":
			holder.tv_title_type.setText("书籍");
			// The listener is replaced on every bind so a recycled row reports the section it now
			// shows.
			holder.tv_more.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					(handler.obtainMessage(1, "s")).sendToTarget();
				}
			});

			// Clearing before addAll stops repeated binds from piling duplicate books into the
			// shared list.
			bookList.clear();
			bookList.addAll(searchBean.getBookModel());
			// The book adapter is created only once; later binds reattach it to a recycled row or notify it.
			if (homePageListViewAdapter == null) {
				
				homePageListViewAdapter = new HomePageListViewAdapter(context, bookList);
				holder.myListView.setAdapter(homePageListViewAdapter);
				
			} else if (holder.myListView.getAdapter() != homePageListViewAdapter) {
				holder.myListView.setAdapter(homePageListViewAdapter);
			} else {
				homePageListViewAdapter.notifyDataSetChanged();
			}

			break;
		case "z":
			holder.tv_title_type.setText("主播");
			holder.tv_more.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					(handler.obtainMessage(1, "z")).sendToTarget();
				}
			});

			// Unlike books, the anchor and hof sections get a fresh adapter on every bind.
			AnchorAdapter anchorAdapter = new AnchorAdapter(context, searchBean.getAnchorModel());
			holder.myListView.setAdapter(anchorAdapter);

			break;
		case "m":
			holder.tv_title_type.setText("大咖秀");
			holder.tv_more.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					(handler.obtainMessage(1, "m")).sendToTarget();
				}
			});

			// A null Handle with type 1 selects VideoPageAdapter's compact search row. That layout
			// sets no share listener, so the Handle is not touched.
			VideoPageAdapter videoPageAdapter = new VideoPageAdapter(context, searchBean.getHofModel(), null, 1);
			holder.myListView.setAdapter(videoPageAdapter);

			break;
		}

		return convertView;
	}

	/** 刷新进度 **/
	public void refreshProgress(ProgressEvent event) {

		// Progress reaches only the book section and does nothing until that section has been
		// bound once.
		if (homePageListViewAdapter != null) {

			if (!homePageListViewAdapter.getMap().isEmpty()) {
				// Looks up the views the book adapter registered under the event's book id.
				DownLoadView down = homePageListViewAdapter.getMap().get(event.getBookId());// 获取对应的下载对象
				if (down != null) {
					Log.d("view-object", "Map对象：" + down.getTextView());
					// The text view's tag must still match the book id as a string, such as tag
					// "42" for book 42. A view recycled to another book is skipped.
					if (down.getTextView().getTag().toString().equals(event.getBookId() + "")) {
						down.getTextView().setText(event.getCurrentRatio() + "%");
						down.getImageView().setBackgroundResource(R.anim.download_stute);
						// The background was just set to the animation resource, so the cast
						// holds. setOneShot(false) makes it loop.
						AnimationDrawable animation = (AnimationDrawable) down.getImageView().getBackground();
						animation.setOneShot(false);
						animation.start();
					}
				}
			}
		}
	}

	/**
	 * Child views of a section row, reused through the view tag.
	 */
	class ViewHolder {
		MyListView myListView;
		TextView tv_more;
		TextView tv_title_type;
	}
}
