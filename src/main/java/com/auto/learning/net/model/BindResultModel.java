/*
 * Read-only Serializable bean of a binding answer; companyName comes back with the result.
 */
package com.auto.learning.net.model;

import java.io.Serializable;

/**
 * The answer to a binding (phone, WeChat, QQ, VIP code, company). needFresh 2: the user info must be fetched again.
 */
public class BindResultModel implements Serializable {
    private int needFresh;
    private String companyName;

    public int getNeedFresh() {
        return needFresh;
    }

    public String getCompanyName() {
        return companyName;
    }
}
