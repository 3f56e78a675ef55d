/*
 * Callback that reports only the new checked state, not which item changed.
 */
package com.auto.learning.adapter.interfaces;

/**
 * 选中状态改变时的监听
 */
public interface OnItemCheckChangeListener {
    public void onCheckChanged(boolean isChecked);
}
