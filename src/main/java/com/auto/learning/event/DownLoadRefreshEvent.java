package com.auto.learning.event;

/**
 * 刷新下载音频状态
 * 
 * 
 */
public class DownLoadRefreshEvent {

}
