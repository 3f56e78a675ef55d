package com.auto.learning;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.auto.learning";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 422;
  public static final String VERSION_NAME = "4.2.2";
  public static final String appname = "com.auto.learning-normal";
  public static final String APP_CHANNEL = "com.auto.learning-normal";
  // 是否开启log打印
  public static final boolean LOG_DEBUG = false;
  // 接口地址
  public static final String URL = "http://api.app-service.example/v3/";
  // 手机类型
  public static final String PHONE_TYPE = "1";
}
