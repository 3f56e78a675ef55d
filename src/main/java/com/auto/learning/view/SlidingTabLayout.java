/*
 * Builds one tab view per page of a ViewPager's adapter inside a horizontal strip, and keeps the
 * highlighted tab in step with the pager. setCustomTabView and the flags must be set before
 * setViewPager, because tabs are inflated and laid out only there. select is the one place that
 * recolours titles and toggles tab images. onDraw then paints split bars between tabs and the
 * underline below the selected tab, both from the shared selected index. A wrapping page listener
 * forwards every pager callback to the listener given by setOnPageChangeListener.
 */
package com.auto.learning.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tabs of a pager: one tab per page from a tab layout, the chosen one in its colour and
 * underlined; a tap on a tab turns to its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {
	/**
	 * The only child of the scroll view; it holds the tabs in page order, so child i is page i.
	 */
	private final LinearLayout strip;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener pageChangeListener;
	/**
	 * 0 means no custom layout, and each tab is then a plain TextView.
	 */
	private int tabLayoutId;
	private int textViewId;
	private int imageViewId;
	private int selectedColor = 0xFF000000;
	private int normalColor = 0xFF888888;
	private int indicatorColor = 0xFF000000;
	private boolean distributeEvenly;
	private boolean showLine = true;
	private boolean showSplit;
	private boolean showCircle;
	/**
	 * Index of the highlighted tab, read by onDraw for the underline.
	 */
	private int selected;
	private final Paint paint = new Paint();

	public SlidingTabLayout(Context context) {
		this(context, null);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		// Without this a scroll view skips onDraw, and no split bars or underline would appear.
		setWillNotDraw(false);
		strip = new LinearLayout(context);
		addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Tabs from layoutId with their title in textViewId, coloured by the two colour resources. */
	public void setCustomTabView(int layoutId, int textViewId, int selectedColorId, int normalColorId) {
		setCustomTabView(layoutId, textViewId, selectedColorId, normalColorId, 0);
	}

	public void setCustomTabView(int layoutId, int textViewId, int selectedColorId, int normalColorId, int imageViewId) {
		this.tabLayoutId = layoutId;
		this.textViewId = textViewId;
		this.imageViewId = imageViewId;
		// The colours are resolved from their resource ids once, at this call.
		this.selectedColor = getResources().getColor(selectedColorId);
		this.normalColor = getResources().getColor(normalColorId);
	}

	public void setDistributeEvenly(boolean distributeEvenly) {
		this.distributeEvenly = distributeEvenly;
	}

	public void setSelectedIndicatorColors(int... colors) {
		// Only the first colour is used; a call with no colours throws
		// ArrayIndexOutOfBoundsException.
		indicatorColor = colors[0];
		invalidate();
	}

	public void setShowLine(boolean showLine) {
		this.showLine = showLine;
	}

	public void setShowSplit(boolean showSplit) {
		this.showSplit = showSplit;
	}

	/** A dot marks the chosen tab's picture. */
	public void setShowCricle(boolean showCircle) {
		this.showCircle = showCircle;
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.pageChangeListener = listener;
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		// Old tabs are cleared first, so a null pager or adapter leaves an empty strip.
		strip.removeAllViews();
		if (viewPager == null || viewPager.getAdapter() == null) {
			return;
		}
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (pageChangeListener != null) {
					pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageSelected(int position) {
				// The highlight is updated before the outer listener hears of the page.
				select(position);
				if (pageChangeListener != null) {
					pageChangeListener.onPageSelected(position);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (pageChangeListener != null) {
					pageChangeListener.onPageScrollStateChanged(state);
				}
			}
		});
		PagerAdapter adapter = viewPager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View tab;
			TextView title;
			if (tabLayoutId != 0) {
				tab = LayoutInflater.from(getContext()).inflate(tabLayoutId, strip, false);
				// The title must be a TextView inside the custom layout, or this cast fails.
				title = (TextView) tab.findViewById(textViewId);
			} else {
				title = new TextView(getContext());
				tab = title;
			}
			title.setText(adapter.getPageTitle(i));
			// With distributeEvenly, width 0 and weight 1 give every tab an equal share, for
			// example 300 px each for 3 tabs in 900 px; otherwise each tab wraps its title.
			LinearLayout.LayoutParams lp = distributeEvenly
					? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap only changes the page; the highlight then follows through
					// onPageSelected.
					SlidingTabLayout.this.viewPager.setCurrentItem(position);
				}
			});
			strip.addView(tab, lp);
		}
		// The starting page gets no onPageSelected, so it is highlighted here.
		select(viewPager.getCurrentItem());
	}

	private void select(int position) {
		selected = position;
		for (int i = 0; i < strip.getChildCount(); i++) {
			View tab = strip.getChildAt(i);
			// Default tabs are the TextView itself; custom tabs look their title up by textViewId.
			TextView title = (TextView) (tab instanceof TextView ? tab : tab.findViewById(textViewId));
			title.setTextColor(i == position ? selectedColor : normalColor);
			if (imageViewId != 0) {
				View image = tab.findViewById(imageViewId);
				if (image instanceof ImageView) {
					// INVISIBLE keeps the image's space, so tab widths don't change when the
					// choice moves.
					image.setVisibility(i == position && showCircle ? VISIBLE : INVISIBLE);
				}
			}
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float density = getResources().getDisplayMetrics().density;
		if (showSplit) {
			paint.setColor(normalColor);
			// Starting at 1 puts a 1 dp bar at the left edge of every tab but the first, over the
			// middle half of the height, for example from 12 to 36 px in a 48 px strip.
			for (int i = 1; i < strip.getChildCount(); i++) {
				float x = strip.getChildAt(i).getLeft();
				canvas.drawRect(x, getHeight() / 4f, x + density, getHeight() * 3 / 4f, paint);
			}
		}
		// The bound check covers a selected index with no tab, such as before tabs exist; the
		// underline is 2 dp tall and spans the tab's left to right edge.
		if (showLine && selected < strip.getChildCount()) {
			View tab = strip.getChildAt(selected);
			paint.setColor(indicatorColor);
			canvas.drawRect(tab.getLeft(), getHeight() - 2 * density, tab.getRight(), getHeight(), paint);
		}
	}
}
