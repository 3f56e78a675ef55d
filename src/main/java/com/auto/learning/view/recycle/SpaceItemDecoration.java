/*
 * Sets spacing per item for a RecyclerView and paints a solid divider into part of that spacing.
 * getItemOffsets puts space above each item except the first (unless setShowFirstTopDivider is
 * on), adds fixed left, right and bottom insets, and can give the first row of a vertical grid one
 * and a half times the space. onDraw draws one rectangle per visible child past its bottom or
 * right edge, for any LinearLayoutManager, grids included. The two setters return this so they can
 * be chained after construction.
 */
package com.auto.learning.view.recycle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Description:间距及分割线
 * Function:间距及分割线
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private boolean firstViewDivider = false;
    private boolean doubleFirstDivider = false;

    public int getSpace() {
        return space;
    }

    public void setSpace(int space) {
        this.space = space;
    }

    /**
     * onDraw skips all drawing when this is null.
     */
    protected Drawable mDivider;

    public int getButtom() {
        return buttom;
    }

    public void setButtom(int buttom) {
        this.buttom = buttom;
    }

    private int buttom;

    public SpaceItemDecoration(int space, int buttom, int left, int right) {
        this(space, buttom, left, right,0);
    }

    public SpaceItemDecoration(int space, int buttom, int left, int right,int dividerColor) {
        this.space = space;
        this.left = left;
        this.right = right;
        this.buttom = buttom;
        // A color int of 0, which is fully transparent, cannot be chosen; it selects the default
        // gray #eeeeee instead.
        if (dividerColor == 0){
            mDivider = new ColorDrawable(Color.parseColor("#eeeeee"));
        }else {
            mDivider = new ColorDrawable(dividerColor);
        }
    }

    /**
     * Passes its second and third arguments into the buttom and left slots of the five-argument
     * constructor, with right and color 0.
     */
    public SpaceItemDecoration(int space, int left, int right) {
        this(space,left,right,0,0);
    }

    /**
     * Through the three-argument constructor, the second argument ends up as buttom, and left and
     * right are 0.
     */
    public SpaceItemDecoration(int space, int left) {
        this(space, left,0);
    }

    private int left;
    private int right;

    public SpaceItemDecoration setShowFirstTopDivider(boolean firstViewDivider) {
        this.firstViewDivider = firstViewDivider;
        return this;
    }

    public SpaceItemDecoration setDoubleFirstDivider(boolean doubleFirstDivider) {
        this.doubleFirstDivider = doubleFirstDivider;
        return this;
    }

    /**
     * A field of 0 leaves its side of outRect untouched, and RecyclerView has already zeroed that
     * side.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildLayoutPosition(view) == 0) {
            if (firstViewDivider && space != 0)
                outRect.top = space;
        } else {
            if (space != 0)
                outRect.top = space;
        }
        // Runs after the first-item rule and overrides it for the whole first row; with space 10
        // on a vertical three-span grid, positions 0 to 2 get a top of 15 and later items get 10,
        // even position 0 when the first-top option is off.
        if (doubleFirstDivider && parent.getLayoutManager() != null && parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = ((GridLayoutManager) parent.getLayoutManager());
            if (layoutManager.getOrientation() == GridLayoutManager.VERTICAL && parent.getChildLayoutPosition(view) < layoutManager.getSpanCount()) {
                if (space != 0)
                    outRect.top = (int) (space * 1.5);
            }
        }
        if (left != 0)
            outRect.left = left;
        if (right != 0)
            outRect.right = right;
        if(buttom != 0)
            outRect.bottom = buttom;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            if (mDivider == null || layoutManager.getChildCount() == 0)
                return;
            final int childCount = parent.getChildCount();
            if (layoutManager.getOrientation() == OrientationHelper.VERTICAL) {
                for (int i = 0; i < childCount; i++) {
                    final View child = parent.getChildAt(i);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // The integer division happens before the float conversion. With only this
                    // decoration, a later item's top decoration equals space, so center is 0. The
                    // strip then starts at the child's bottom margin edge and is buttom plus space
                    // tall; for example, bottom 200, space 10 and buttom 0 give 200 to 210.
                    float center = (layoutManager.getTopDecorationHeight(child) - space) / 2;
                    int left = layoutManager.getLeftDecorationWidth(child);
                    int right = parent.getWidth() - layoutManager.getLeftDecorationWidth(child);
                    int top = (int) (child.getBottom() + params.bottomMargin + center);
                    int bottom = top + buttom + space;
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
            } else {
                for (int i = 0; i < childCount; i++) {
                    final View child = parent.getChildAt(i);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // Mirrors the vertical case along x: the strip starts past the child's right
                    // margin, shifted by half the gap between its left decoration and left, and is
                    // right pixels wide.
                    float center = (layoutManager.getLeftDecorationWidth(child) - this.left) / 2;
                    int left = (int) (child.getRight() + params.rightMargin + center);
                    int right = left + this.right;
                    int top = layoutManager.getTopDecorationHeight(child);
                    int bottom = parent.getHeight() - layoutManager.getTopDecorationHeight(child);
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
            }
        }
    }
}
