/*
 * Each call returns a new, empty TimeBean, with timeTag null and minLength 0.
 */
package com.auto.learning.bean.newversion;

public class TimeBeanBuilder {
    public TimeBean createTimeBean() {
        return new TimeBean();
    }
}
