/*
 * Row view inflated from view_my_item. Its title, subtitle, point text, icon and bottom line come
 * from attributes of the MyItemView styleable, and setters change the title, subtitle and point
 * afterwards. The point view is visible only while it carries non-empty XML text or a count above
 * zero.
 */
package com.auto.learning.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.auto.learning.R;

public class MyItemView extends LinearLayout {
    @BindView(R.id.tv_title)
    FontTextView tv_title;
    @BindView(R.id.tv_sub_title)
    FontTextView tv_sub_title;
    @BindView(R.id.tv_point)
    FontTextView tv_point;
    @BindView(R.id.img_icon)
    ImageView img_icon;
    @BindView(R.id.view_bottom_line)
    View view_bottom_line;
    private View mView;
    private boolean bottom_line = false;
    private String pointString;
    private String subTitle;
    private String title;
    private int iconId;

    /**
     * Only the constructors that take attributes inflate the layout and bind the fields.
     */
    public MyItemView(Context context) {
        super(context);
    }

    public MyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public MyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        mView = mInflater.inflate(R.layout.view_my_item, this, true);
        ButterKnife.bind(this, mView);
        // Attributes are read by position in the styleable: 4 title, 3 subtitle, 2 point text, 1
        // icon resource and 0 the bottom-line flag.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyItemView);
        title = a.getString(4);
        subTitle = a.getString(3);
        pointString = a.getString(2);
        iconId = a.getResourceId(1, 0);
        bottom_line = a.getBoolean(0, false);
        a.recycle();
        // Empty or missing text leaves whatever the inflated layout already shows.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        if (!TextUtils.isEmpty(subTitle)) {
            tv_sub_title.setText(subTitle);
        }
        if (!TextUtils.isEmpty(pointString)) {
            tv_point.setText(pointString);
            tv_point.setVisibility(View.VISIBLE);
        } else {
            tv_point.setVisibility(View.GONE);
        }
        // A resource id of 0 means no icon was given, so the layout's own image stays.
        if (iconId != 0) {
            img_icon.setImageResource(iconId);
        }
        view_bottom_line.setVisibility(bottom_line ? View.VISIBLE : View.GONE);
    }

    public void setTv_title(String title){
        tv_title.setText(title);
    }

    public void setTv_point(int point) {
        // Example: 3 shows "3"; 0 or any negative count hides the view and clears its text.
        if ( point> 0) {
            tv_point.setVisibility(View.VISIBLE);
            tv_point.setText( ""+point);
        } else {
            tv_point.setVisibility(View.GONE);
            tv_point.setText("");
        }
    }

    public void setTv_sub_title(String title){
        tv_sub_title.setText(title);
    }

    /**
     * Same effect as setTv_point(0).
     */
    public void clearPoin(){
        tv_point.setVisibility(View.GONE);
        tv_point.setText("");
    }
}
