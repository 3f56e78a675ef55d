/*
 * Pairs a BookLableRelationTable record with a lableName string, so an item can carry a name next
 * to its relation row. Both fields stay null until set, and there is no other logic.
 */
package com.auto.learning.bean.newversion;

import com.auto.learning.store.core.table.BookLableRelationTable;

public class LableFlowBean {
    private BookLableRelationTable bookLableRelationTable;
    private String lableName;

    public BookLableRelationTable getBookLableRelationTable() {
        return bookLableRelationTable;
    }

    public void setBookLableRelationTable(BookLableRelationTable bookLableRelationTable) {
        this.bookLableRelationTable = bookLableRelationTable;
    }

    public String getLableName() {
        return lableName;
    }

    public void setLableName(String lableName) {
        this.lableName = lableName;
    }
}
