/*
 * A vertical LinearLayout that shows every adapter item at once, so it can sit inside a
 * ScrollView. setAdapter rebuilds all children through notifyChange, and each adapter view is
 * wrapped in its own vertical LinearLayout. A click on an item view reports this view, the
 * wrapper, the position and the adapter item to MyOnItemClickListener.
 */
package com.auto.learning.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 文件描述   使用LienarLayout替换ListView效果，使ScrollView嵌套
 **/

public class MyCustomListView extends LinearLayout {

    private BaseAdapter adapter;
    private MyOnItemClickListener onItemClickListener;

    public MyCustomListView(Context context) {
        super(context);
        initAttr(null);
    }

    public MyCustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(attrs);
    }

    //初始化属性设置
    public void initAttr(AttributeSet attrs) {
        setOrientation(VERTICAL);
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    //设置适配器
    public void setAdapter(BaseAdapter adpater) {
        this.adapter = adpater;
        notifyChange();
    }

    //Item点击事件
    public void setOnItemClickListener(MyOnItemClickListener onClickListener) {
        onItemClickListener = onClickListener;
    }

    /**
     * 通知更新
     */
    public void notifyChange() {
        //清空子View
        removeAllViews();

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // This is 0 right after removeAllViews, so the loop builds a child for every position;
        // e.g. 5 items give wrappers at indexes 0 to 4. The adapter must be non-null here.
        int count = getChildCount();

        for (int i = count; i < adapter.getCount(); i++) {
            final int index = i;
            final LinearLayout layout = new LinearLayout(getContext());
            layout.setLayoutParams(params);
            layout.setOrientation(LinearLayout.VERTICAL);
            // No convertView is passed, so every rebuild asks the adapter for brand-new item
            // views.
            View v = adapter.getView(i, null, null);
            //添加点击事件
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so setOnItemClickListener may be called
                    // before or after setAdapter.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(MyCustomListView.this, layout, index, adapter.getItem(index));
                    }
                }
            });
            layout.addView(v);
            addView(layout, index);
        }
    }

    public interface MyOnItemClickListener {
        void onItemClick(ViewGroup parent, View view, int position, Object item);
    }

}
