/*
 * Carries a screen URL together with a list of BootScreenModel entries, each read and written
 * through plain accessors. The class declares Serializable, and toString prints both fields.
 */
package com.auto.learning.net.model;

import java.io.Serializable;
import java.util.List;

public class BootScreenListModel implements Serializable {
    private String screenUrl;
    private List<BootScreenModel> future;

    public String getScreenUrl() {
        return screenUrl;
    }

    public void setScreenUrl(String screenUrl) {
        this.screenUrl = screenUrl;
    }

    public List<BootScreenModel> getFuture() {
        return future;
    }

    public void setFuture(List<BootScreenModel> future) {
        this.future = future;
    }

    @Override
    public String toString() {
        return "BootScreenModel{" +
                "screenUrl='" + screenUrl + '\'' +
                ", future=" + future +
                '}';
    }
}
