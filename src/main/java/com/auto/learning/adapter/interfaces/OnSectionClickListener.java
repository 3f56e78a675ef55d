/*
 * Callback that passes the tapped SectionModel plus an int source type whose values are set by the
 * caller.
 */
package com.auto.learning.adapter.interfaces;

import com.auto.learning.net.model.SectionModel;

/**
 * section的点击事件
 */
public interface OnSectionClickListener {
    public void onSectionClick(SectionModel model, int sourctType);
}
