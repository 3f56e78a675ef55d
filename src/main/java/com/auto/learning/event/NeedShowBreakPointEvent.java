package com.auto.learning.event;

/**
 * 进入断点播放
 * 
 * 
 */
public class NeedShowBreakPointEvent {

}
