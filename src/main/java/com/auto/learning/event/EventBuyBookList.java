/*
 * Event holding only the id of the bought list, read through getListId.
 */
package com.auto.learning.event;

/**
 * A book list has been bought.
 */
public class EventBuyBookList {
    private int listId;

    public EventBuyBookList(int listId) {
        this.listId = listId;
    }

    public int getListId() {
        return listId;
    }
}
