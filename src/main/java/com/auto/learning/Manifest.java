/*
 * Generated holder of the app's custom permission name strings, grouped in the nested permission
 * class; each one is the package name, then ".permission.", then a push-related suffix.
 */
package com.auto.learning;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.auto.learning.permission.JPUSH_MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.auto.learning.permission.MIPUSH_RECEIVE";
    public static final String PROCESS_PUSH_MSG = "com.auto.learning.permission.PROCESS_PUSH_MSG";
    public static final String PUSH_PROVIDER = "com.auto.learning.permission.PUSH_PROVIDER";
    public static final String PUSH_WRITE_PROVIDER = "com.auto.learning.permission.PUSH_WRITE_PROVIDER";
  }
}
