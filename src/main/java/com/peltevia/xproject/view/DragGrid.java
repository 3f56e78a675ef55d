/*
 * Reorders grid items by drag. A long press marks the item and dims it, and the grid then takes
 * over the touch stream until the finger lifts. The position under the finger is then passed, with
 * the marked one, to DragGridAdapter.exchange.
 */
package com.peltevia.xproject.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.peltevia.xproject.adapter.DragGridAdapter;

/**
 * Grid whose items are reordered by a long press on one and a release over another: the
 * DragGridAdapter moves the pressed item to the released position.
 */
public class DragGrid extends GridView implements AdapterView.OnItemLongClickListener {

	/**
	 * INVALID_POSITION means no drag is in progress; it is reset before the adapter is called.
	 */
	private int dragPosition = INVALID_POSITION;

	public DragGrid(Context context) {
		super(context);
		setOnItemLongClickListener(this);
	}

	public DragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(this);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		dragPosition = position;
		view.setAlpha(0.5f);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragPosition != INVALID_POSITION) {
			int action = ev.getAction();
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				int dropPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
				int from = dragPosition;
				dragPosition = INVALID_POSITION;
				if (getAdapter() instanceof DragGridAdapter) {
					DragGridAdapter adapter = (DragGridAdapter) getAdapter();
					adapter.setShowDropItem(true);
					// A cancel, a release outside any item, or a release on the dragged item
					// itself only refreshes the adapter. For example, item 2 dropped on 2 changes
					// no order.
					if (action == MotionEvent.ACTION_UP && dropPosition != INVALID_POSITION
							&& dropPosition != from) {
						adapter.exchange(from, dropPosition);
					} else {
						adapter.notifyDataSetChanged();
					}
				}
				return true;
			}
			// Moves during a drag are consumed and never reach GridView, so the grid does not
			// scroll meanwhile.
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
