/*
 * Pages a list: a scroll callback calls LoadMore.onLoadMore when the last row shows, and the
 * loading flag blocks further calls until the owner calls loadComplete.
 */
package com.peltevia.xproject.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView that asks its LoadMore for the next page once the last row comes into view, and
 * asks again only after loadComplete().
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

	public interface LoadMore {
		void onLoadMore();
	}

	private LoadMore loadMore;
	/**
	 * Stays true from the request until loadComplete; an owner that never calls loadComplete gets
	 * no further pages.
	 */
	private boolean loading;

	public LoadMoreListView(Context context) {
		super(context);
		setOnScrollListener(this);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setOnLoadMore(LoadMore loadMore) {
		this.loadMore = loadMore;
	}

	public void loadComplete() {
		loading = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Only a list taller than the screen that was scrolled to its end loads more.
		if (!loading && loadMore != null && totalItemCount > visibleItemCount
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			// For example, first 10, visible 8 and total 18 gives 18 >= 18, which loads. Eight
			// rows that all fit on screen never load.
			loading = true;
			loadMore.onLoadMore();
		}
	}
}
