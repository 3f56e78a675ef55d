package com.auto.learning.event;

/**
 * 刷新用户信息事件
 */

public class EventUserInfoRefrsh {
}
