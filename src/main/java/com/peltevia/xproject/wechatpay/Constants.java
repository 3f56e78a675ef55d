/*
 * Holds the API key, app id and merchant id as string constants.
 */
package com.peltevia.xproject.wechatpay;

public class Constants {
	public static final String API_KEY = "YOUR_API_KEY";
	public static final String APP_ID = "YOUR_APP_ID";
	public static final String MCH_ID = "YOUR_MCH_ID";// 商户号
}
