/*
 * Sizes the video view to whatever its parent allows and ignores the video's own dimensions.
 */
package com.peltevia.xproject.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

/**
 * VideoView that fills the size its parent gives it instead of keeping the video's aspect.
 */
public class MyVideoView extends VideoView {

	public MyVideoView(Context context) {
		super(context);
	}

	public MyVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize returns the spec's size for EXACTLY and AT_MOST, and the given 0 for
		// UNSPECIFIED, so an unbounded parent gets a size of 0.
		setMeasuredDimension(View.getDefaultSize(0, widthMeasureSpec),
				View.getDefaultSize(0, heightMeasureSpec));
	}
}
