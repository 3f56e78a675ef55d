package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/** Stand-in for SmartRefreshLayout 1.x (not served): a line of text shown while refreshing. */
public class ClassicsHeader extends TextView implements RefreshHeader {
    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 20, 0, 20);
        // The text never changes here; the real header updates it as pulling and refreshing
        // proceed.
        setText("正在刷新...");
    }

    public ClassicsHeader setEnableLastTime(boolean enable) {
        // this header shows no last-refresh time
        return this;
    }

    public ClassicsHeader setDrawableArrowSize(float size) {
        // this stand-in draws no arrow
        return this;
    }

    public ClassicsHeader setAccentColorId(int colorId) {
        setTextColor(getResources().getColor(colorId));
        return this;
    }

    @Override
    public View getView() {
        return this;
    }
}
