/*
 * Wraps a list of LoopData.ItemData. The field is public, so code can read or replace it with or
 * without the accessors.
 */
package com.auto.learning.bean.newversion;

import com.kevin.loopview.internal.LoopData;

import java.util.List;

public class TempAdLoopViewBean {
    public List<LoopData.ItemData> items;

    public List<LoopData.ItemData> getItems() {
        return items;
    }

    public void setItems(List<LoopData.ItemData> items) {
        this.items = items;
    }
}
