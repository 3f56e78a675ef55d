package com.flyco.tablayout.listener;

/** Stand-in for FlycoTabLayout 2.x (not served): told when a tab is tapped. */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
