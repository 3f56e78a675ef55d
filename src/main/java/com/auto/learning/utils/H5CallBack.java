/*
 * Its two fields have no getters, so whatever turns it into json has to read the private fields
 * directly.
 */
package com.auto.learning.utils;

/**
 * Result handed to a page's JavaScript callback as json: state 1 means success.
 */
public class H5CallBack {
    private int state;
    private String msg;

    public H5CallBack(int state, String msg) {
        this.state = state;
        this.msg = msg;
    }
}
