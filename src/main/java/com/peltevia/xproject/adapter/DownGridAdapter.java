/*
 * Renders each channel as an icon and title cell, loading the icon through the universal image
 * loader when it has a URL. Two flags hide cells: remove_position marks the cell on its way out,
 * and isVisible false hides the last cell. setRemove hides a cell and remove later deletes that
 * index and resets it to -1; addItem with setVisible(false) works the other way for an arriving
 * cell.
 */
package com.peltevia.xproject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.auto.learning.R;
import com.peltevia.xproject.bean.CustomerFavorbean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Grid of the channels not subscribed. Unlike DragGridAdapter it has no placeholder: addItem
 * appends, and while invisible the last cell (the one just added) is hidden until the move
 * animation reaches it.
 */
public class DownGridAdapter extends BaseAdapter {
	private List<CustomerFavorbean> list;
	private Context context;
	boolean isVisible = true;
	/**
	 * -1 means no cell is hidden.
	 */
	public int remove_position = -1;

	public DownGridAdapter(Context context, List<CustomerFavorbean> list) {
		this.context = context;
		this.list = list;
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
		// A new view is inflated on every call and convertView is not reused, so each refresh
		// rebuilds every cell.
		View view = LayoutInflater.from(context).inflate(R.layout.drag_grid_item, null);
		ImageView iconIv = (ImageView) view.findViewById(R.id.drag_grid_icon);
		TextView iconTitle = (TextView) view.findViewById(R.id.drag_grid_title);
		CustomerFavorbean mcfb = list.get(position);
		if (mcfb.getImgUrl() != null && !mcfb.getImgUrl().equals("")) {
			ImageLoader.getInstance().displayImage(mcfb.getImgUrl(), iconIv);
		}
		iconTitle.setText(mcfb.getChannelName());
		// INVISIBLE keeps the cell's grid slot, so neighbouring cells don't shift.
		if ((!isVisible && position == list.size() - 1) || remove_position == position) {
			view.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	public void addItem(CustomerFavorbean channel) {
		list.add(channel);
		notifyDataSetChanged();
	}

	public void setRemove(int position) {
		remove_position = position;
		notifyDataSetChanged();
	}

	/**
	 * Removes the item given to setRemove.
	 */
	public void remove() {
		// remove_position must have been set by setRemove; later items move up one index.
		list.remove(remove_position);
		remove_position = -1;
		notifyDataSetChanged();
	}

	public void setVisible(boolean visible) {
		// No refresh is made here; the flag takes effect on the next notify, such as the one in
		// addItem.
		this.isVisible = visible;
	}
}
