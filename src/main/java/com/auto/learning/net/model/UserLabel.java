/*
 * Groups the role markers attached to a user: partner, company, anchor and editor flags stored as
 * ints, company name and memo text, and an anchor organization id. It is Serializable, so it can
 * travel inside UserInfoBean's serialized form. The accessors just store and return each value.
 */
package com.auto.learning.net.model;

import java.io.Serializable;

public class UserLabel implements Serializable {
    /**
     * The flags default to 0, which the field comments give as the "no" value, so a label that was
     * never filled reads as an ordinary user with no roles.
     */
    private int isParter; // 是否是合伙人 0 不是 1是
    private int isCompany;//是否是企业用户，传入1是
    private String companyName;//企业名称
    private String companyVipMemo;//企业用户vip失效后的问题，字面量是已加入***，特加入VIP专享的**内容，可以为空
    private int isAnchor; //是否是兼职机构主播
    /**
     * anchorId is 0 when never set, so a 0 here cannot be told apart from a missing id.
     */
    private int anchorId; //主播机构Id
    private int isEditor;//是否是编辑

    public int getIsParter() {
        return isParter;
    }

    public void setIsParter(int isParter) {
        this.isParter = isParter;
    }

    public int getIsCompany() {
        return isCompany;
    }

    public void setIsCompany(int isCompany) {
        this.isCompany = isCompany;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyVipMemo() {
        return companyVipMemo;
    }

    public void setCompanyVipMemo(String companyVipMemo) {
        this.companyVipMemo = companyVipMemo;
    }

    public int getIsAnchor() {
        return isAnchor;
    }

    public void setIsAnchor(int isAnchor) {
        this.isAnchor = isAnchor;
    }

    public int getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(int anchorId) {
        this.anchorId = anchorId;
    }

    public int getIsEditor() {
        return isEditor;
    }

    public void setIsEditor(int isEditor) {
        this.isEditor = isEditor;
    }
}
