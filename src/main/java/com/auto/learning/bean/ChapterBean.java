/*
 * Carries one chapter description string, read and replaced through its getter and setter.
 */
package com.auto.learning.bean;

public class ChapterBean {

    private String chanpterDesc;

    public String getChanpterDesc() {
        return chanpterDesc;
    }

    public void setChanpterDesc(String chanpterDesc) {
        this.chanpterDesc = chanpterDesc;
    }

}
