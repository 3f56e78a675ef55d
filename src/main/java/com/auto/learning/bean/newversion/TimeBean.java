/*
 * Pairs a timeTag string with an int minLength. One constructor sets both, while the no-argument
 * one leaves timeTag null and minLength 0.
 */
package com.auto.learning.bean.newversion;

public class TimeBean {
    private String timeTag;
    private int minLength;

    public TimeBean(String timeTag, int minLength) {
        this.timeTag = timeTag;
        this.minLength = minLength;
    }

    public TimeBean() {
    }

    public String getTimeTag() {
        return timeTag;
    }

    public void setTimeTag(String timeTag) {
        this.timeTag = timeTag;
    }

    public int getMinLength() {
        return minLength;
    }

    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }
}
