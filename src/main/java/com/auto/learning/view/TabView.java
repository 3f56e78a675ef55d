/*
 * Custom tab that inflates a title and underline layout into itself, coloring both green when
 * checked, or black text over a gray line when not. A click on the inflated content marks the tab
 * checked, recolors it and reports to a single TabView.OnClickListener. Only setChecked(false)
 * turns a tab back off, so a caller managing a row of tabs must uncheck the others itself.
 */
package com.auto.learning.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.tools.TypefaceUtil;

/**
 * @Function:定义TabView
 * @Params:none
 */
public class TabView extends RelativeLayout {

    Context context;
    /**
     * initView reads this during construction, where it still holds its initial false, so a new
     * tab starts unchecked.
     */
    private boolean isChecked = false;
    private TextView tv_tab_title;
    private View view_line;


    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    /**
     * 初始化界面
     */
    private void initView() {
        // Inflated without a parent and then added below, so the root gets this RelativeLayout's
        // default layout params rather than those of its XML root.
        View rootView = LayoutInflater.from(context).inflate(R.layout.tab_view_layout, null);
        tv_tab_title = (TextView) rootView.findViewById(R.id.tv_tab_title);
        TypefaceUtil.getInstance(context).setLightTypeface(tv_tab_title);
        view_line = rootView.findViewById(R.id.view_line);
        if (isChecked) {
            tv_tab_title.setTextColor(context.getResources().getColor(R.color.main_green_color));
            view_line.setBackgroundColor(context.getResources().getColor(R.color.main_green_color));
        } else {
            tv_tab_title.setTextColor(context.getResources().getColor(R.color.black));
            view_line.setBackgroundColor(context.getResources().getColor(R.color.play_collect_bg));
        }
        // Taps on the tab land on this inflated root, which is this view's only child; the
        // callback therefore always receives true.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isChecked = true;
                tv_tab_title.setTextColor(context.getResources().getColor(R.color.main_green_color));
                view_line.setBackgroundColor(context.getResources().getColor(R.color.main_green_color));
                if (onClickListener != null) {
                    onClickListener.onClick(isChecked);
                }
            }
        });
        this.removeAllViews();
        this.addView(rootView);
    }


    /**
     * Recolors at once with the same resources as initView and the click handler, but unlike a
     * click it does not notify the listener.
     */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
        if (isChecked) {
            tv_tab_title.setTextColor(context.getResources().getColor(R.color.main_green_color));
            view_line.setBackgroundColor(context.getResources().getColor(R.color.main_green_color));
        } else {
            tv_tab_title.setTextColor(context.getResources().getColor(R.color.black));
            view_line.setBackgroundColor(context.getResources().getColor(R.color.play_collect_bg));
        }
    }

    public void setTitle(String titleName) {
        if (tv_tab_title != null) {
            tv_tab_title.setText(titleName);
        }
    }

    /**
     * Overloads View.setOnClickListener with the nested interface; only one listener is held, so a
     * later call replaces the earlier one.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    OnClickListener onClickListener;

    public interface OnClickListener {
        void onClick(boolean isChecked);
    }

}
