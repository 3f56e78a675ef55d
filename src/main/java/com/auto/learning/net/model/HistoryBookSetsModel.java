/*
 * Serializable bean of a filter option: key is the int sent back, value the text shown.
 */
package com.auto.learning.net.model;

import java.io.Serializable;

/**
 * A set the history can be filtered by.
 */
public class HistoryBookSetsModel implements Serializable {
    private int key;
    private String value;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
