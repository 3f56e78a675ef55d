/*
 * Bundles the data for a VIP offer list: a yearly price as text, a share title, description and
 * picture, and the list of VipType entries on offer. The accessors store and return references
 * directly, so getVipTypes hands back the same list that was set, and any change to that list
 * shows through this object.
 */
package com.auto.learning.net.model;

import java.util.List;

public class VipListInfo {

    private String yearMoneyYuan;

    private String vipShareTitle;//VIP分享标题

    private String vipShareIntro;//VIP分享描述内容

    private String vipSharePicture;//VIP分享图片

    /**
     * vipTypes is null until set, so code that iterates it needs a null check. An empty list is
     * kept as it is.
     */
    private List<VipType> vipTypes;

    public String getYearMoneyYuan() {
        return yearMoneyYuan;
    }

    public void setYearMoneyYuan(String yearMoneyYuan) {
        this.yearMoneyYuan = yearMoneyYuan;
    }

    public String getVipShareTitle() {
        return vipShareTitle;
    }

    public void setVipShareTitle(String vipShareTitle) {
        this.vipShareTitle = vipShareTitle;
    }

    public String getVipShareIntro() {
        return vipShareIntro;
    }

    public void setVipShareIntro(String vipShareIntro) {
        this.vipShareIntro = vipShareIntro;
    }

    public String getVipSharePicture() {
        return vipSharePicture;
    }

    public void setVipSharePicture(String vipSharePicture) {
        this.vipSharePicture = vipSharePicture;
    }

    public List<VipType> getVipTypes() {
        return vipTypes;
    }

    public void setVipTypes(List<VipType> vipTypes) {
        this.vipTypes = vipTypes;
    }

    @Override
    public String toString() {
        return "VipListInfo{" +
                "yearMoneyYuan='" + yearMoneyYuan + '\'' +
                ", vipShareTitle='" + vipShareTitle + '\'' +
                ", vipShareIntro='" + vipShareIntro + '\'' +
                ", vipSharePicture='" + vipSharePicture + '\'' +
                ", vipTypes=" + vipTypes +
                '}';
    }
}
