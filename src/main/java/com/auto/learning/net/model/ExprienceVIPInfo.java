/*
 * Read-only Serializable bean; when state is not 1, info holds the message to show.
 */
package com.auto.learning.net.model;

import java.io.Serializable;

/**
 * The answer to asking for the free trial VIP: state 1 granted, the message, and the VIP info.
 */
public class ExprienceVIPInfo implements Serializable {
    private int state;
    private String info;
    private UserVipInfo userVipInfo;

    public int getState() {
        return state;
    }

    public String getInfo() {
        return info;
    }

    public UserVipInfo getUserVipInfo() {
        return userVipInfo;
    }
}
