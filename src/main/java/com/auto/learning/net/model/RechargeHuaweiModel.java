package com.auto.learning.net.model;

import java.io.Serializable;

/**
 * The answer to a Huawei recharge order.
 */
public class RechargeHuaweiModel implements Serializable {
}
