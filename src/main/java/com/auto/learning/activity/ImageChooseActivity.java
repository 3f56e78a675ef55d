/*
 * Lets the user pick images from the device's media store and hands the picks over on an event
 * bus. onCreate first reads the limit and the paths to leave out from the intent, and loads the
 * remaining images into images. It then builds a three-column grid and a confirm button in code.
 * Taps flip an item's isSelected flag and keep chosen in step with it. The button posts a copy of
 * chosen and finishes the screen.
 */
package com.auto.learning.activity;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.auto.learning.R;
import com.auto.learning.bean.ImageItem;
import com.auto.learning.event.ChooseImageSuccessEvent;
import com.auto.learning.event.EventBus;
import com.auto.learning.image.GlideImageLoader;
import com.auto.learning.tools.CommonMethod;
import com.squareup.otto.ThreadEnforcer;

import java.util.ArrayList;

/**
 * Picks up to "can_add_image_size" images of the phone's pictures (those in
 * "current_has_choose_img" are left out) and posts them on "m_choose_image_success".
 */
public class ImageChooseActivity extends Activity {
	/**
	 * Every media-store image not excluded by the caller, newest first; grid positions index
	 * straight into this list.
	 */
	private final ArrayList<ImageItem> images = new ArrayList<>();
	/**
	 * The selected items in tap order, always the items of images whose isSelected is true, so its
	 * size is the count checked against max.
	 */
	private final ArrayList<ImageItem> chosen = new ArrayList<>();
	private int max;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to 9 when the caller passes no limit; a limit of 0 makes every selection tap
		// show the notice.
		max = getIntent().getIntExtra("can_add_image_size", 9);
		ArrayList<String> has = getIntent().getStringArrayListExtra("current_has_choose_img");
		// A missing exclusion list counts as empty, so loadImages can call contains without a null
		// check.
		loadImages(has == null ? new ArrayList<String>() : has);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		final GridView grid = new GridView(this);
		grid.setNumColumns(3);
		final BaseAdapter adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return images.size();
			}

			@Override
			public Object getItem(int position) {
				return images.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView image = convertView == null ? new ImageView(ImageChooseActivity.this) : (ImageView) convertView;
				// Each cell is a square a third of the grid's width, e.g. a 1080-pixel grid gives
				// 360 by 360 cells.
				int size = parent.getWidth() / 3;
				image.setLayoutParams(new GridView.LayoutParams(size, size));
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageItem item = images.get(position);
				// The 4-pixel padding lets the green background show as a frame around a selected
				// image.
				image.setPadding(4, 4, 4, 4);
				image.setBackgroundColor(item.isSelected ? getResources().getColor(R.color.main_green_color) : Color.TRANSPARENT);
				GlideImageLoader.loadImageUnDefaultImage(ImageChooseActivity.this, item.sourcePath, image);
				return image;
			}
		};
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageItem item = images.get(position);
				// Deselecting is always allowed; selecting is refused once chosen holds max items,
				// e.g. with max 9 the tenth selection shows the notice and changes nothing.
				if (!item.isSelected && chosen.size() >= max) {
					CommonMethod.makeNotice(ImageChooseActivity.this, getString(R.string.text_image_max, max));
					return;
				}
				item.isSelected = !item.isSelected;
				if (item.isSelected) {
					chosen.add(item);
				} else {
					chosen.remove(item);
				}
				// Redraws every cell so the frames follow the new flags.
				adapter.notifyDataSetChanged();
			}
		});
		root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		Button done = new Button(this);
		done.setText(R.string.main_ok);
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The copy detaches the posted list from chosen, which dies with this screen.
				EventBus.getEventBus("m_choose_image_success", ThreadEnforcer.MAIN)
						.post(new ChooseImageSuccessEvent(new ArrayList<>(chosen)));
				finish();
			}
		});
		root.addView(done);
		setContentView(root);
	}

	private void loadImages(ArrayList<String> has) {
		// Asks for id and path of all external images, newest added first; column 0 is the id and
		// column 1 the path, in projection order.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		// A null cursor leaves images empty, so the grid shows nothing.
		if (cursor == null) {
			return;
		}
		try {
			while (cursor.moveToNext()) {
				String path = cursor.getString(1);
				// Images the caller already has are skipped by exact path match.
				if (!has.contains(path)) {
					ImageItem item = new ImageItem();
					item.imageId = cursor.getString(0);
					item.sourcePath = path;
					images.add(item);
				}
			}
		} finally {
			// Closing in finally releases the cursor even if reading a row throws.
			cursor.close();
		}
	}
}
