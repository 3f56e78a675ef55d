/*
 * Paints the arrow drawable beside every child view a RecyclerView currently has attached. The
 * constructor loads the drawable and a few pixel sizes once. getItemOffsets only reads the span
 * count from a GridLayoutManager and leaves item spacing as the base class sets it. onDraw then
 * paints the drawable beneath the children, once per attached child.
 */
package com.auto.learning.adapter.itemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.auto.learning.R;
import com.auto.learning.utils.DensityUtil;

public class AnchorTeamItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDrawableDivider;
    private final Rect mBounds = new Rect();
    private int spanCount = 1;
    private  int imgWidth = 0;
    private  int imgHeight = 0;
    private int widthSpace = 0;

    public AnchorTeamItemDecoration(Context context) {
        // Loaded once here and reused for every child in onDraw, which rewrites its bounds before
        // each draw.
        mDrawableDivider = ContextCompat.getDrawable(context, R.drawable.ic_arrow);
        widthSpace = DensityUtil.dp2px(context,28);
        imgWidth = DensityUtil.dp2px(context,5);
        imgHeight = imgWidth;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            // The span count is refreshed on every offset pass; with any other layout manager it
            // keeps its last value, starting at 1.
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent,  RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // save and restore bracket the loop so the canvas goes back to the state the RecyclerView
        // handed over.
        c.save();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; ++i) {
             View child = parent.getChildAt(i);
            final int top = child.getTop();
            final int bottom = child.getBottom();
            final int right = child.getRight();
            // The drawable's intrinsic height is used as its width: for a child whose right edge
            // is 300 and a drawable 20 high, the arrow spans x 300 to 320 and stretches over the
            // child's full height.
            final int left = right + mDrawableDivider.getIntrinsicHeight();
            if (mDrawableDivider != null) {

                mDrawableDivider.setBounds(right, top, left, bottom);
                mDrawableDivider.draw(c);
            }
        }
        c.restore();
    }

}
