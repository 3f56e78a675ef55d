/*
 * Draws a horizontal row of dot images for the banner carousel. initView rebuilds one dot per
 * page, all using the normal drawable. setSelected turns the previously lit dot back to normal and
 * lights the given one, tracking it in lastPosition.
 */
package com.auto.learning.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.auto.learning.R;
import com.auto.learning.utils.DensityUtil;

public class PagerIndicatorView extends LinearLayout {
    /**
     * A value of -1 means no dot is lit yet, and getChildAt returns null for it, so the first
     * setSelected call only lights a dot.
     */
    private int lastPosition = -1;

    public PagerIndicatorView(Context context) {
        super(context);
    }

    public PagerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void initView(int size){
        // A size of zero or below keeps whatever dots already exist.
        if (size < 1) {
            return;
        }

        setOrientation(HORIZONTAL);
        removeAllViews();

        for (int i = 0; i< size; i++) {
            ImageView indicatorImg = new ImageView(getContext());
            indicatorImg.setImageResource(R.drawable.banner_indicator_nor_shape);

            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The first dot has no left margin, and each later dot gets a 6dp gap.
            params.leftMargin = DensityUtil.dp2px(getContext(), (i==0)?0:6);
            params.gravity = Gravity.LEFT;
            addView(indicatorImg, params);
        }
    }


    public void setSelected(int position) {
        ImageView lastImg = (ImageView) getChildAt(lastPosition);
        if (lastImg != null){
            lastImg.setImageResource(R.drawable.banner_indicator_nor_shape);
        }
        lastPosition = position;
        ImageView currentImg = (ImageView) getChildAt(position);
        if (currentImg != null) {
            currentImg.setImageResource(R.drawable.banner_indicator_pre_shape);
        }
    }
}
