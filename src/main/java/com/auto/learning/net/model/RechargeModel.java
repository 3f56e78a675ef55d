/*
 * Serializable carrier for one string, payData, returned by a recharge order and read through its
 * only getter.
 */
package com.auto.learning.net.model;

import java.io.Serializable;

/**
 * The answer to a recharge order: the data the payment SDK takes.
 */
public class RechargeModel implements Serializable {
    private String payData;

    public String getPayData() {
        return payData;
    }
}
