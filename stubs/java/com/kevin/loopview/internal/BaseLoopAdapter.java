package com.kevin.loopview.internal;

import android.support.v4.view.PagerAdapter;
import android.view.View;

/** Stand-in for AdLoopView's BaseLoopAdapter (not served): the click listener of its pages. */
public abstract class BaseLoopAdapter extends PagerAdapter {

    public interface OnItemClickListener {
        /** position is the page index; realPosition the index in the pager. */
        void onItemClick(PagerAdapter parent, View view, int position, int realPosition);
    }
}
