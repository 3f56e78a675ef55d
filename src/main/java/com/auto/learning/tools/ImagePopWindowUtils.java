/*
 * Builds a black, screen-sized PopupWindow holding a ViewPager. Its adapter creates one ImageView
 * per item and loads the item's sourcePath with GlideImageLoader. The constructor only builds the
 * window, opened at the given position; the caller shows it through getPopupWindow. Tapping any
 * image dismisses it.
 */
package com.auto.learning.tools;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.auto.learning.bean.ImageItem;
import com.auto.learning.image.GlideImageLoader;

import java.util.ArrayList;

/**
 * A full-screen window that shows images one per page, from a given one; a tap closes it.
 */
public class ImagePopWindowUtils {
	private final PopupWindow popupWindow;

	public ImagePopWindowUtils(final ArrayList<ImageItem> items, int position, final Activity activity,
			DisplayMetrics dm) {
		ViewPager pager = new ViewPager(activity);
		pager.setBackgroundColor(Color.BLACK);
		// Sized from the given display metrics, and focusable so it receives key events such as
		// back.
		popupWindow = new PopupWindow(pager, dm.widthPixels, dm.heightPixels, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return items.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the ImageView itself as the page key, so pages are
				// matched by identity.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int i) {
				// Pages are created on demand. The pager keeps only those near the current page
				// and removes the others through destroyItem.
				ImageView image = new ImageView(activity);
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				GlideImageLoader.loadImageUnDefaultImage(activity, items.get(i).sourcePath, image);
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
					}
				});
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int i, Object object) {
				// The key is the view that instantiateItem added.
				container.removeView((View) object);
			}
		});
		// Called after setAdapter so the position can be checked against getCount. A position past
		// the end is clamped to the last page.
		pager.setCurrentItem(position);
	}

	public PopupWindow getPopupWindow() {
		return popupWindow;
	}
}
