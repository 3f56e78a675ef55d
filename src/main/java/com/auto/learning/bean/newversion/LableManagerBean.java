/*
 * Wraps a LableBeanTable record together with a bookNums string and an int type, as a plain holder
 * with getters and setters only.
 */
package com.auto.learning.bean.newversion;

import com.auto.learning.store.core.table.LableBeanTable;

public class LableManagerBean {
    private LableBeanTable lableBeanTable;
    private String bookNums;
    /**
     * type starts at 1 rather than 0, so a bean whose setType was never called reports 1.
     */
    private int type =1;

    public LableBeanTable getLableBeanTable() {
        return lableBeanTable;
    }

    public void setLableBeanTable(LableBeanTable lableBeanTable) {
        this.lableBeanTable = lableBeanTable;
    }

    public String getBookNums() {
        return bookNums;
    }

    public void setBookNums(String bookNums) {
        this.bookNums = bookNums;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
