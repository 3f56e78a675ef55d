/*
 * Wraps whatever adapter is set in a private WrapAdapter whose positions run headers, then inner
 * items, then added footers, then the load-more footer, which is always counted even when hidden.
 * The wrapper observes the inner adapter and shifts each change by the header count, and it
 * updates the empty view on changes that can alter the item count. A scroll listener calls
 * loadMore when a downward scroll can go no further; isLoading and noMoreData gate it, and
 * updateFooter keeps the footer text in step with both flags. setLayoutManager makes headers and
 * footers fill a whole grid row.
 */
package com.auto.learning.widget.recycle;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView whose list has header views before the adapter's items and a footer after them.
 * Scrolling to the end calls the OnLoadMoreListener once until finshLoadMore; the footer shows
 * "loading" meanwhile and "no more" after setNoMoreDate(true) (unless setShowNoMoreEnabled(false)).
 * An EmptyView set with setEmptyView shows while the adapter has no items.
 */
public class WrapRecyclerView extends RecyclerView {

    /**
     * Header types are TYPE_HEADER plus the index, for example MIN_VALUE and MIN_VALUE + 1 for two
     * headers; the load-more footer is TYPE_FOOTER and added footers are TYPE_FOOTER + 1 plus the
     * index.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1000;

    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    /**
     * The load-more footer is made once and always shown as the last row.
     */
    private TextView footerView;
    private WrapAdapter wrapAdapter;
    private EmptyView emptyView;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean isLoading;
    private boolean noMoreData;
    private boolean showNoMore = true;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public WrapRecyclerView(Context context) {
        this(context, null);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        // The padding is in pixels, not dp.
        footerView.setPadding(0, 30, 0, 30);
        footerView.setTextColor(getResources().getColor(R.color.def_text_gray_color));
        // All flags start false here, so the footer starts hidden.
        updateFooter();
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 keeps this to downward scrolls, and canScrollVertically(1) false means
                // the end is reached; further scroll events there are absorbed by isLoading.
                if (dy > 0 && !canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        // A new header shifts every position, so the whole list is refreshed.
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            // The old wrapper stops observing its inner adapter, so it no longer forwards changes
            // into this view.
            wrapAdapter.inner.unregisterAdapterDataObserver(wrapAdapter.observer);
        }
        // A null adapter clears the list; otherwise each call makes a new wrapper that observes
        // the given adapter.
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Inner items take one span and headers and footers the whole row, for example
                    // 1 and 3 with a span count of 3; wrapAdapter is read at lookup time, so a
                    // later setAdapter is covered.
                    return wrapAdapter != null && wrapAdapter.isInner(position) ? 1 : grid.getSpanCount();
                }
            });
        }
        super.setLayoutManager(layout);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /** Adds a view after the rows, above the load-more footer. */
    public void addFooterView(View view) {
        footerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /** Shows or hides the views added with addFooterView. */
    public void setFooterVisibility(boolean visible) {
        for (View view : footerViews) {
            // Only added footers change; the load-more footer follows updateFooter.
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setEmptyView(EmptyView view) {
        emptyView = view;
    }

    /** Ends a load (success or not): the next scroll to the end may load again. */
    public void finshLoadMore(boolean success) {
        // The loading flag is cleared whatever the outcome, and the footer is hidden or switched
        // to no-more.
        isLoading = false;
        updateFooter();
    }

    public void setNoMoreDate(boolean noMore) {
        noMoreData = noMore;
        updateFooter();
    }

    public void setShowNoMoreEnabled(boolean enabled) {
        showNoMore = enabled;
        updateFooter();
    }

    private void loadMore() {
        // One call per load: nothing runs while a load is open, after no-more, or without a
        // listener.
        if (isLoading || noMoreData || onLoadMoreListener == null) {
            return;
        }
        isLoading = true;
        // The footer shows loading before the listener runs, so a listener that calls
        // finshLoadMore at once leaves the footer right again.
        updateFooter();
        onLoadMoreListener.onLoadMore();
    }

    private void updateFooter() {
        // Loading wins over no-more, so the footer says loading until the load ends.
        if (isLoading) {
            footerView.setText(R.string.loading_more);
            footerView.setVisibility(VISIBLE);
        } else if (noMoreData && showNoMore) {
            footerView.setText(R.string.no_more_data);
            footerView.setVisibility(VISIBLE);
        } else {
            footerView.setVisibility(GONE);
        }
    }

    private void updateEmptyView() {
        if (emptyView != null && wrapAdapter != null) {
            // Only inner items count, so headers and footers never keep the empty view hidden.
            emptyView.setVisibility(wrapAdapter.inner.getItemCount() == 0 ? VISIBLE : GONE);
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter inner;
        final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
                updateEmptyView();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // For example with 2 headers, a change at inner position 0 is reported at wrapper
                // position 2.
                notifyItemRangeChanged(positionStart + headerViews.size(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + headerViews.size(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headerViews.size(), itemCount);
                updateEmptyView();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headerViews.size(), itemCount);
                updateEmptyView();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Moves are relayed as a full refresh instead of a shifted move.
                notifyDataSetChanged();
            }
        };

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(observer);
        }

        boolean isInner(int position) {
            // For example with 2 headers and 5 items, positions 2 to 6 are inner.
            return position >= headerViews.size() && position < headerViews.size() + inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            // The +1 is the load-more footer, which is always a row and is hidden through its
            // visibility; for example 2 headers, 5 items and 1 added footer give 9.
            return headerViews.size() + inner.getItemCount() + footerViews.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerViews.size()) {
                return TYPE_HEADER + position;
            }
            if (isInner(position)) {
                return inner.getItemViewType(position - headerViews.size());
            }
            // Index among the rows after the inner items; with 2 headers and 5 items, position 7
            // gives 0, an added footer, and position 8 gives the load-more footer.
            int footer = position - headerViews.size() - inner.getItemCount();
            if (footer < footerViews.size()) {
                return TYPE_FOOTER + 1 + footer;
            }
            return TYPE_FOOTER;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Reverses the fixed types of getItemViewType; any other type goes to the inner
            // adapter.
            if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headerViews.size()) {
                return new FixedHolder(headerViews.get(viewType - TYPE_HEADER));
            }
            if (viewType == TYPE_FOOTER) {
                return new FixedHolder(footerView);
            }
            if (viewType > TYPE_FOOTER && viewType <= TYPE_FOOTER + footerViews.size()) {
                return new FixedHolder(footerViews.get(viewType - TYPE_FOOTER - 1));
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Fixed rows need no binding, so their views stay as they were given.
            if (isInner(position)) {
                inner.onBindViewHolder(holder, position - headerViews.size());
            }
        }
    }

    private static class FixedHolder extends ViewHolder {
        FixedHolder(View view) {
            // A view can have only one parent, so a fixed view is taken from any old parent before
            // it is wrapped, and it gets full-width, wrap-height params when it has none.
            super(detach(view));
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }

        private static View detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }
    }
}
