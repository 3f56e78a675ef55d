/*
 * Adds a hidden text header as the list's first row and drives it from touch events. A downward
 * drag that begins while the first row is visible shows the header, and a long enough drag starts
 * a refresh on release. refreshing blocks a second refresh until onRefreshComplete hides the
 * header. The list is its own scroll listener and records the first visible item; setting another
 * listener replaces it, and that listener must pass events to onScroll or firstVisibleItem stops
 * updating.
 */
package com.auto.learning.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.auto.learning.R;

/**
 * A list with a header that refreshes it: pulled down at the top past the header's height, or by
 * clickRefresh. The screen passes its scroll events on through onScroll/onScrollStateChanged.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private final TextView header;
	private OnRefreshListener onRefreshListener;
	private boolean refreshing;
	/**
	 * Updated from onScroll and 0 at start.
	 */
	private int firstVisibleItem;
	/**
	 * The Y of ACTION_DOWN when the gesture began at the top of the list, or -1 when the gesture
	 * cannot pull.
	 */
	private float downY = -1;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		header.setPadding(0, pad, 0, pad);
		header.setText(R.string.pull_to_refresh_pull_label);
		header.setVisibility(GONE);
		// Being unselectable, the header gives no item clicks. As a header it still shifts adapter
		// positions by one in the list's callbacks.
		addHeaderView(header, null, false);
		super.setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	/** Shows the refreshing header and refreshes. */
	public void clickRefresh() {
		// Scrolls to the top so the header shown next is on screen.
		setSelection(0);
		startRefresh();
	}

	public void onRefreshComplete() {
		// This is the only place refreshing is cleared; until it is called, no further refresh can
		// start.
		refreshing = false;
		header.setText(R.string.pull_to_refresh_pull_label);
		header.setVisibility(GONE);
	}

	private void startRefresh() {
		if (refreshing) {
			return;
		}
		refreshing = true;
		header.setVisibility(VISIBLE);
		header.setText(R.string.pull_to_refresh_refreshing_label);
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// firstVisibleItem 0 also counts the header row, so a pull is armed whenever the
				// top row shows, even partly.
				downY = firstVisibleItem == 0 ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (downY >= 0 && !refreshing && ev.getY() - downY > 0) {
					header.setVisibility(VISIBLE);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (downY >= 0 && !refreshing) {
					// The threshold is twice the header's height, and at least 80 pixels. Example:
					// a 48-pixel header needs a drag of more than 96 pixels. A header not yet laid
					// out has height 0, so 80 is used.
					if (ev.getY() - downY > 2 * Math.max(header.getHeight(), 40)) {
						startRefresh();
					} else {
						header.setVisibility(GONE);
					}
				}
				// Reset on every UP, so the next gesture needs a new DOWN at the top.
				downY = -1;
				break;
			default:
				break;
		}
		// The ListView still handles every event itself, so a pull never blocks normal list touch
		// handling.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}
}
