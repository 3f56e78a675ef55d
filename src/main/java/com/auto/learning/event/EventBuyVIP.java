package com.auto.learning.event;

/**
 * 刷新VIP购买事件
 */

public class EventBuyVIP {
}
