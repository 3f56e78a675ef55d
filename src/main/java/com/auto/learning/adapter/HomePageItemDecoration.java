/*
 * Adds horizontal spacing around each RecyclerView item and paints those gaps with a solid color.
 * getItemOffsets gives each item l pixels on the left and r on the right, except that the outer
 * side of the first and last item gets a fixed 30, and a zero l or r leaves that side unchanged.
 * onDraw fills a strip in the gap on each side of every visible child, but only when the layout
 * manager is a LinearLayoutManager.
 */
package com.auto.learning.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 设置RecyclerView适配器的item之间的间距的自定义类
 */
public class HomePageItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;

    /**
     * l and r are offsets in pixels; 0 turns off spacing on that side, including the fixed 30 at
     * the ends.
     */
    public HomePageItemDecoration(int l, int r) {
        this.l = l;
        this.r = r;
        mDivider = new ColorDrawable(Color.parseColor("#eeeeee"));
    }

    int l, r;

    /**
     * 设置偏移量做测量，设置好距离
     * 首尾item的外侧间距固定为30，其余使用l和r
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example with 5 items, l = 10 and r = 20: item 0 gets left 30 and right 20, item 4 gets
        // left 10 and right 30, and the others get 10 and 20. With one item the last-item branch
        // runs first, giving left l and right 30.
        int totalCount = state.getItemCount();
        int currentCount = parent.getChildLayoutPosition(view);
        if (currentCount == totalCount - 1) {
            if (l != 0) outRect.left = l;
            if (r != 0) outRect.right = 30;
        } else if (currentCount == 0) {
            if (l != 0) outRect.left = 30;
            if (r != 0) outRect.right = r;
        } else {
            if (l != 0) outRect.left = l;
            if (r != 0) outRect.right = r;
        }

    }

    /**
     * onDraw 方法会在RecyclerView绘制item之前被调用，
     * 所以通过这个方法所绘制的东西会出现在每个item的下面。
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        //只有当LayoutManager为LinearLayoutManager时才做处理
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager lManager = (LinearLayoutManager) lm;
            if (lManager.getChildCount() == 0) {
                return;
            }
            int childSize = lManager.getChildCount();
            //分割线左右坐标
            int rl, rr;
            int top, bottom;
            int currentCount, totalCount;
            // This is the last item's index, compared with each child's position to choose the
            // fixed 30 for the right strip.
            totalCount = state.getItemCount() - 1;

            for (int i = 0; i < childSize; i++) {
                View child = parent.getChildAt(i);
                currentCount = parent.getChildLayoutPosition(child);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                //分割线始位置
                rl = child.getLeft() + params.leftMargin - (currentCount == 0 ? 30 : l);
                //分割线右边结束位置
                rr = child.getLeft();

                // Strips start below the child's top decoration height, which is 0 here because
                // getItemOffsets sets no top offset.
                top = lManager.getTopDecorationHeight(child);
                //bottom等于RecyclerView的高度减去顶部装饰高度
                bottom = parent.getHeight() - lManager.getTopDecorationHeight(child);
                mDivider.setBounds(rl, top, rr, bottom);
                mDivider.draw(c);
                // The right strip starts at the child's right edge and is r wide, or 30 for the
                // last item.
                rl = child.getRight();
                rr = child.getRight() + (currentCount == totalCount ? 30 : r);
                mDivider.setBounds(rl, top, rr, bottom);
                mDivider.draw(c);
            }
        }

    }
}
