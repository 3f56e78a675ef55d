package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * Stand-in for FlycoTabLayout 2.x (not served): a row of tabs (icon over title) with an optional
 * message badge each; a tap selects the tab and tells the listener.
 */
public class CommonTabLayout extends FrameLayout {
    private final LinearLayout tabsContainer;
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private OnTabSelectListener listener;
    private int currentTab;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    /**
     * XML attributes reach only FrameLayout: the tl_ styling attributes FlycoTabLayout reads are
     * ignored here.
     */
    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * An empty list just leaves no tabs here, whereas FlycoTabLayout throws IllegalStateException
     * for a null or empty list.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        tabEntities.clear();
        tabEntities.addAll(tabEntitys);
        tabsContainer.removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            title.setGravity(Gravity.CENTER);
            title.setText(tabEntities.get(i).getTabTitle());
            tab.addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            TextView badge = new TextView(getContext());
            badge.setTextColor(Color.WHITE);
            badge.setBackgroundColor(Color.RED);
            badge.setVisibility(View.GONE);
            tab.addView(badge, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentTab != position) {
                        setCurrentTab(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    } else if (listener != null) {
                        listener.onTabReselect(position);
                    }
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabs();
    }

    private TextView getTitleView(int tab) {
        return (TextView) ((FrameLayout) tabsContainer.getChildAt(tab)).getChildAt(0);
    }

    /** Shows the badge of a tab: the number, or a dot when num is 0 or less. */
    public void showMsg(int position, int num) {
        if (position >= tabsContainer.getChildCount()) {
            return;
        }
        TextView badge = (TextView) ((FrameLayout) tabsContainer.getChildAt(position)).getChildAt(1);
        badge.setText(num > 0 ? String.valueOf(num) : " ");
        badge.setVisibility(View.VISIBLE);
    }

    public void hideMsg(int position) {
        if (position >= tabsContainer.getChildCount()) {
            return;
        }
        ((FrameLayout) tabsContainer.getChildAt(position)).getChildAt(1).setVisibility(View.GONE);
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            boolean selected = i == currentTab;
            TextView title = getTitleView(i);
            CustomTabEntity entity = tabEntities.get(i);
            title.setSelected(selected);
            // Colours are fixed here; FlycoTabLayout takes the selected and unselected text
            // colours from its attributes.
            title.setTextColor(selected ? 0xFF2BB673 : 0xFF666666);
            title.setCompoundDrawablesWithIntrinsicBounds(0, selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon(), 0, 0);
        }
    }
}
