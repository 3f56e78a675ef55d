package com.auto.learning.event;

/**
 * The number of downloaded books has changed.
 */
public class EventDownCount {
}
