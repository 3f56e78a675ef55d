/*
 * Holds the WeChat Pay app ID, merchant number and API key as public string constants.
 */
package com.auto.learning.pay.wechatpay;

public class Constants {
    //应用ID
    public static final String APP_ID = "YOUR_APP_ID";
    //商户号
    public static final String MCH_ID = "YOUR_MCH_ID";
    //API密钥
    public static final String API_KEY = "YOUR_API_KEY";
}
