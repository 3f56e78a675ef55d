/*
 * Carries a phone number as text and an int needPwd flag; toString prints tel in quotes and
 * needPwd bare.
 */
package com.auto.learning.net.model;

public class BindPhoneCheclModel {

    private String tel;
    private int needPwd;

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getNeedPwd() {
        return needPwd;
    }

    public void setNeedPwd(int needPwd) {
        this.needPwd = needPwd;
    }

    @Override
    public String toString() {
        return "BindPhoneCheclModel{" +
                "tel='" + tel + '\'' +
                ", needPwd=" + needPwd +
                '}';
    }
}
