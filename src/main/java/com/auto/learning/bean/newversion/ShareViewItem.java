/*
 * Describes one share option with an int shareId, an int logoRes and a shareName string. The
 * constructor sets all three at once, and setters can change them afterwards. Nothing here checks
 * the values, so any int or null name is stored as given.
 */
package com.auto.learning.bean.newversion;

public class ShareViewItem {
    private int shareId;
    private int logoRes;
    private String shareName;

    public ShareViewItem(int shareId, int logoRes, String shareName) {
        this.shareId = shareId;
        this.logoRes = logoRes;
        this.shareName = shareName;
    }

    public int getShareId() {
        return shareId;
    }

    public void setShareId(int shareId) {
        this.shareId = shareId;
    }

    public int getLogoRes() {
        return logoRes;
    }

    public void setLogoRes(int logoRes) {
        this.logoRes = logoRes;
    }

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }
}
