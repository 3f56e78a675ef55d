/*
 * Holds one tab's title and its selected and unselected icon resource ids for the tab layout's
 * CustomTabEntity interface. The three getters hand back exactly what the constructor received,
 * and nothing changes them afterwards.
 */
package com.auto.learning.ui.play;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 标签页数据：标题与选中、未选中图标（0 表示无图标）
 */
public class PlayTabEntity implements CustomTabEntity {
    private String title;
    private int selectedIcon;
    private int unSelectedIcon;

    public PlayTabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
