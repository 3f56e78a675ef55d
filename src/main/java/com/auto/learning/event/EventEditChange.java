/*
 * Event holding a single flag: true when edit mode turns on, false when it turns off.
 */
package com.auto.learning.event;

/**
 * The edit mode of the book type screen is switched on or off.
 */
public class EventEditChange {
    private boolean edit;

    public EventEditChange(boolean edit) {
        this.edit = edit;
    }

    public boolean isEdit() {
        return edit;
    }
}
