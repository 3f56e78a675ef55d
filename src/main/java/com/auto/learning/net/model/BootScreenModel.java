/*
 * Read-only Serializable bean of a boot screen: the image src, the duration, the start and end
 * times as strings, and the target of a tap, either worksId or an h5Model.
 */
package com.auto.learning.net.model;

import com.auto.learning.bean.Banner_H5;
import java.io.Serializable;

/**
 * A boot screen: the image shown at start within its time window, and where a tap leads (type 2 page, 3 VIP, 4 book ...).
 */
public class BootScreenModel implements Serializable {
    private int type;
    private String src;
    private int duration;
    private String startTime;
    private String endTime;
    private int worksId;
    private Banner_H5 h5Model;

    public int getType() {
        return type;
    }

    public String getSrc() {
        return src;
    }

    public int getDuration() {
        return duration;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getWorksId() {
        return worksId;
    }

    public Banner_H5 getH5Model() {
        return h5Model;
    }
}
