/*
 * Wraps a single int code with a getter and setter; the code reads 0 until it is set.
 */
package com.auto.learning.net.model;

public class ResultData {
    private int dataCode;

    public int getDataCode() {
        return dataCode;
    }

    public void setDataCode(int dataCode) {
        this.dataCode = dataCode;
    }
}
