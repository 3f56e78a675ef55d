/*
 * Backs a draggable grid of CustomerFavorbean channels. The last list element is a placeholder
 * tile, always drawn invisible and disabled, and both addItem and exchange keep it at the end. A
 * drag calls exchange, which moves the entry and records the drop index so that the next redraw
 * hides that cell. Removal takes two steps: setRemove hides a cell, then remove deletes it from
 * the list.
 */
package com.peltevia.xproject.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.auto.learning.R;
import com.peltevia.xproject.bean.CustomerFavorbean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class DragGridAdapter extends BaseAdapter {
	private List<CustomerFavorbean> list;
	private Context context;
	private boolean isChanged = false;
	private boolean isItemShow = false;
	boolean isVisible = true;
	/**
	 * -1 means no cell is pending removal.
	 */
	public int remove_position = -1;
	private ImageView iconIv;
	private TextView iconTitle;
	private ImageLoader imageLoader = null;
	private DisplayImageOptions options;
	/**
	 * Drop index of the last exchange. getView uses it to hide the cell just dropped into.
	 */
	private int holdPosition;

	public DragGridAdapter(Context context, List<CustomerFavorbean> list) {
		this.context = context;
		this.list = list;
		initImageLoader();
	}


	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null && list.size() != 0 ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.drag_grid_item, null);
		iconIv = (ImageView) view.findViewById(R.id.drag_grid_icon);
		iconTitle = (TextView) view.findViewById(R.id.drag_grid_title);
		// The image is only requested for a non-null, non-empty URL. Otherwise the icon keeps
		// whatever the layout sets.
		if(list.get(position).getImgUrl()!=null&&!list.get(position).getImgUrl().equals("")){
			imageLoader.displayImage(list.get(position).getImgUrl(), iconIv, options);
		}
		
		CustomerFavorbean mcfb = (CustomerFavorbean) getItem(position);
		iconTitle.setText(mcfb.getChannelName());
		// The last element is the placeholder, so it is forced invisible and disabled whatever the
		// bean holds.
		if (position == list.size() - 1) {
			iconIv.setImageResource(R.drawable.add_icon);
			iconTitle.setText("添加");
			view.setEnabled(false);
			view.setVisibility(View.INVISIBLE);
		} else {
			// After an exchange, the dropped cell is hidden once unless setShowDropItem(true) was
			// called. Clearing isChanged limits this to the first draw of that cell.
			if (isChanged && (position == holdPosition) && !isItemShow) {
				view.setVisibility(View.INVISIBLE);
				view.setSelected(true);
				view.setEnabled(true);
				isChanged = false;
			}
			if (!isVisible && (position == (list.size() - 1))) {
				view.setVisibility(View.INVISIBLE);
				view.setSelected(true);
				view.setEnabled(true);
			}
			if (remove_position == position) {
				view.setVisibility(View.INVISIBLE);
			}
		}
		return view;
	}

	public void addItem(CustomerFavorbean channel) {
		// Drops the placeholder, appends the channel, then adds a fresh placeholder. The list must
		// not be empty. For example, [A, B, +] becomes [A, B, C, +].
		list.remove(list.size() - 1);
		list.add(channel);
		list.add(new CustomerFavorbean());
	}

	public void exchange(int dragPostion, int dropPostion) {
		// Moves that involve the placeholder are ignored. Example on [A, B, C, D, +]: drag 1 to
		// drop 3 inserts B at 4, giving [A, B, C, D, B, +], then removes index 1, giving [A, C, D,
		// B, +]. Drag 3 to drop 1 inserts D at 1 and removes index 4, giving [A, D, B, C, +].
		if (dragPostion != (list.size() - 1) && dropPostion != (list.size() - 1)) {
			holdPosition = dropPostion;
			CustomerFavorbean mcfb = (CustomerFavorbean) getItem(dragPostion);
			if (dragPostion < dropPostion) {
				list.add(dropPostion + 1, mcfb);
				list.remove(dragPostion);
			} else {
				list.add(dropPostion, mcfb);
				list.remove(dragPostion + 1);
			}
			isChanged = true;
			notifyDataSetChanged();
		}
	}

	public List<CustomerFavorbean> getChannnelLst() {
		return list;
	}

	public void setRemove(int position) {
		remove_position = position;
		notifyDataSetChanged();
	}

	public void remove() {
		// setRemove must have been called first with a valid index. With remove_position at -1,
		// list.remove throws IndexOutOfBoundsException.
		list.remove(remove_position);
		remove_position = -1;
		notifyDataSetChanged();
	}

	public void setListDate(List<CustomerFavorbean> list) {
		this.list = list;
	}

	public boolean isVisible() {
		return isVisible;
	}

	public void setVisible(boolean visible) {
		this.isVisible = visible;
	}

	public void setShowDropItem(boolean show) {
		isItemShow = show;
	}

	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		// The RoundedBitmapDisplayer rounds corners with radius 100. Memory caching is off and
		// disk caching is on.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_title)
		.showImageForEmptyUri(R.drawable.default_title)
		.showImageOnFail(R.drawable.default_title)
		.cacheInMemory(false)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(100))
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
	}

}
