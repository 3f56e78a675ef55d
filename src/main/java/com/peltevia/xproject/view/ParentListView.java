/*
 * A ListView that keeps a PullToRefreshScrollView parent from taking its scroll gestures. A press
 * inside the list asks the parent not to intercept, and a release lets the parent intercept again.
 * With no parent set, it acts as a plain ListView.
 */
package com.peltevia.xproject.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * ListView 嵌入 ScrollView 时处理滑动冲突
 */
public class ParentListView extends ListView {

	int currentY;
	private PullToRefreshScrollView parentScrollView;

	public ParentListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public ParentListView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public ParentListView(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean touchEvent = false;

		// Without a parent, nothing is toggled, and any exception from the default interception is
		// swallowed, which returns false.
		if (parentScrollView == null) {
			try {
				touchEvent = super.onInterceptTouchEvent(ev);
			} catch (Exception e) {
			}
			return touchEvent;
		}

		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN :
				Rect r = new Rect(0, 0, this.getWidth(), this.getHeight());
				int x = (int) ev.getX();
				int y = (int) ev.getY();

				// The coordinates are relative to this view, so a press at (100, 300) in a 480x800
				// list lies inside it and blocks parent interception; Rect excludes the right and
				// bottom edges.
				if (r.contains(x, y))
					setParentScrollAble(false);
				else
					setParentScrollAble(true);
				touchEvent = super.onInterceptTouchEvent(ev);
				return touchEvent;
			case MotionEvent.ACTION_MOVE :

				break;
			case MotionEvent.ACTION_UP :
				// Only ACTION_UP gives interception back to the parent; other actions leave the
				// setting as it is.
				setParentScrollAble(true);
				break;
			default :
				break;
		}
		try {
			touchEvent = super.onInterceptTouchEvent(ev);
		} catch (Exception e) {
		}

		return touchEvent;
	}

	private void setParentScrollAble(boolean flag) {
		// flag true means the parent may intercept, hence the negation.
		parentScrollView.requestDisallowInterceptTouchEvent(!flag);
	}

	/**
	 * 外面的父控件,即 parent ScrollView
	 *
	 * @param parentScrollView
	 */
	public void setParentScrollView(PullToRefreshScrollView parentScrollView) {
		this.parentScrollView = parentScrollView;
	}
}
