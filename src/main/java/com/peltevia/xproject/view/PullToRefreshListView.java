/*
 * Tracks a downward pull from the list's top in onTouchEvent, using the first visible position
 * that onScroll keeps. The header's prompt changes as the pull passes the header's height. A
 * release past that height calls onRefresh, and later pulls are ignored until onRefreshComplete.
 */
package com.peltevia.xproject.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.TextView;

/**
 * ListView with a header that asks to be pulled: pulled down past the header's height from the
 * top, it calls OnRefreshListener.onRefresh() once, and shows "refreshing" until
 * onRefreshComplete(). Owners that set their own OnScrollListener pass the scroll calls on to
 * onScroll/onScrollStateChanged.
 */
public class PullToRefreshListView extends ParentListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private OnRefreshListener onRefreshListener;
	private TextView headerView;
	private int headerHeight;
	private int firstVisibleItem;
	/**
	 * -1 means no pull is being tracked; any other value is the y where tracking began.
	 */
	private float downY = -1;
	private boolean refreshing;

	public PullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// 48 dp in pixels, for example 96 at density 2; a pull must pass this distance.
		headerHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setHeight(headerHeight);
		headerView.setText("下拉刷新");
		// Added as an unselectable first row, so firstVisibleItem == 0 means the header row is at
		// the top.
		addHeaderView(headerView, null, false);
		// Registered through the superclass. If the owner installs its own scroll listener,
		// firstVisibleItem updates only while the owner forwards onScroll here.
		super.setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public void onRefreshComplete() {
		refreshing = false;
		headerView.setText("下拉刷新");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = firstVisibleItem == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (downY < 0 && firstVisibleItem == 0) {
				downY = ev.getY();
			}
			if (downY >= 0 && !refreshing) {
				headerView.setText(ev.getY() - downY > headerHeight ? "松开刷新" : "下拉刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A cancel ends the gesture like a release, so it can also start a refresh. For
			// example, down at y 100 and up at 200 with a 96 px header gives 100 > 96, which
			// refreshes.
			if (downY >= 0 && !refreshing && firstVisibleItem == 0
					&& ev.getY() - downY > headerHeight) {
				refreshing = true;
				headerView.setText("正在刷新...");
				if (onRefreshListener != null) {
					onRefreshListener.onRefresh();
				}
			}
			downY = -1;
			break;
		}
		// The event always reaches the list as well, so the list keeps scrolling during a pull.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}
}
