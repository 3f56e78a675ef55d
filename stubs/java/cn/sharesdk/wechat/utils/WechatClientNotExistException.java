package cn.sharesdk.wechat.utils;

/** Stand-in for ShareSDK's error when the WeChat client is missing (not served). */
public class WechatClientNotExistException extends Exception {
}
