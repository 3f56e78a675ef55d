package com.flyco.tablayout.listener;

/** Stand-in for FlycoTabLayout 2.x (not served): one tab of a CommonTabLayout. */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
