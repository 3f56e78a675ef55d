/*
 * Listener with separate callbacks, neither taking arguments, for the two purchase kinds.
 */
package com.auto.learning.adapter.interfaces;

/**
 * 图书或vip的购买事件
 */
public interface OnBuyClickListener {
    public void buyBook();
    public void buyVip();
}
