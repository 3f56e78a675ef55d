/*
 * Callback with one no-argument method, onRefresh, for refresh notifications.
 */
package com.auto.learning.base;

/**
 * 下拉刷新监听
 *
 */
public interface IRefreshListener {

    void onRefresh();

}
