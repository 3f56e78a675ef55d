/*
 * Lays out children left to right in rows, starting a new row when the next child plus its margins
 * would pass the width inside the padding. onMeasure measures every child and sums the row heights
 * and the widest row, and uses them to size the container when a dimension is not EXACTLY.
 * onLayout regroups the children into rows in mAllViews and mLineHeight, then places each row
 * below the one before it. Both passes need every child to carry MarginLayoutParams, which
 * generateLayoutParams supplies.
 */
package com.auto.learning.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    /**
     * Rows from the last onLayout, one inner list per row in display order; cleared and rebuilt on
     * every layout pass.
     */
    private List<List<View>> mAllViews = new ArrayList<List<View>>();
    /**
     * Height of the row at the same index in mAllViews: its tallest child, including top and
     * bottom margins.
     */
    private List<Integer> mLineHeight = new ArrayList<>();

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 在布局文件中使用时,会调用第二个构造函数(因为实现了此构造函数 , 布局文件中该类后面的属性才会生效)
     *
     * @param context
     * @param attrs
     */
    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    /**
     * 测量子view并按行累加,确定自己的宽高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 获得解析父容器传递进来的宽高以及模式
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // 第一个循环 获得自己的大小
        // 1.获得子view的数量
        int childCount = getChildCount();
        // 2.自己的宽高
        int selfWidth = 0;
        int selfHeight = 0;

        // 每一行的宽高
        int lineWidth = 0;
        int lineHeight = 0;

        // Example: with 280 px inside the padding and children 100, 120 and 90 px wide including
        // margins, the first two share a row at 220 and the third wraps, so the content width is
        // 220.
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);// 测量子view的大小
            MarginLayoutParams mlp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + mlp.leftMargin + mlp.rightMargin;
            int childHeight = child.getMeasuredHeight() + mlp.topMargin + mlp.bottomMargin;
            // A child wider than the whole row still gets a row of its own; if it is the first
            // child, the row closed here is empty and adds zero height.
            if (lineWidth + childWidth > widthSize - getPaddingLeft() - getPaddingRight()) {// 如果此控件占满一行还不够就换行
                selfWidth = Math.max(selfWidth, lineWidth);// 如果新的一行比原来的宽度大  有可能控件太多占满多余两行就不是lineWidth大了
                selfHeight += lineHeight;// 多一行或几行其实就是自己的总高度  由行累加而来
                // 另起一行
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(childHeight, lineHeight);
            }
            // No wrap ever closes the last row, so it is folded in here; with no children the loop
            // never runs and both sizes stay 0.
            if (i == childCount - 1) {// 最后一行需要判断
                selfWidth = Math.max(lineWidth, selfWidth);
                selfHeight += lineHeight;
            }
        }

        // Unless EXACTLY, the size wraps the rows plus padding: the 220 px example becomes 240
        // with 10 px padding on each side.
        if (widthMode != MeasureSpec.EXACTLY) {
            widthSize = selfWidth + getPaddingLeft() + getPaddingRight();
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = selfHeight + getPaddingTop() + getPaddingBottom();
        }
        // 设置自己的大小
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * viewgroup中的子view如何摆放
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 清除上次布局的缓存
        mAllViews.clear();
        mLineHeight.clear();
        int width = getWidth();

        int lineWidth = 0;
        int lineHeight = 0;// 此行的最高高度
        // 一行有多个view 所以是集合套集合(多少行就多少个list集合,每个集合保存着子view)
        List<View> lineViews = new ArrayList<>();

        int childCount = getChildCount();
        // 第一个循环,确定有多少个行
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams mlp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (lineWidth + childWidth + mlp.leftMargin + mlp.rightMargin > width - getPaddingLeft() - getPaddingRight()) {
                mLineHeight.add(lineHeight);
                // 换行咯
                mAllViews.add(lineViews);// 此行封装好了,添加到总的控件集合中
                lineWidth = 0;// 清除上一行的信息
                lineHeight = childHeight + mlp.topMargin + mlp.bottomMargin;
                lineViews = new ArrayList<>();// 换行,重新new 此行最初始一个控件
            }
            // 累加此行的宽高
            lineWidth += childWidth + mlp.leftMargin + mlp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + mlp.topMargin + mlp.bottomMargin);
            // 此行添加控件
            lineViews.add(child);
        }
        // 处理最后一行
        mLineHeight.add(lineHeight);
        mAllViews.add(lineViews);

        int left = getPaddingLeft();
        int top = getPaddingTop();
        // 第二个循环布局控件
        int lineNum = mAllViews.size();// 行数
        for (int i = 0; i < lineNum; i++) {
            lineViews = mAllViews.get(i);
            lineHeight = mLineHeight.get(i);
            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams mlp = (MarginLayoutParams) child.getLayoutParams();
                int lc = left + mlp.leftMargin;
                int tc = top + mlp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                child.layout(lc, tc, rc, bc);
                left += child.getMeasuredWidth() + mlp.leftMargin + mlp.rightMargin;
            }
            // Each row restarts at the left padding and moves down by its tallest height, so rows
            // do not overlap.
            left = getPaddingLeft();
            top += lineHeight;
        }
    }

    /**
     * 与当前ViewGroup对应的LayoutParams
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Returning MarginLayoutParams lets the casts in onMeasure and onLayout succeed for
        // children declared in XML, and makes their margin attributes count.
        return new MarginLayoutParams(getContext(), attrs);// 支持margin
    }
}
