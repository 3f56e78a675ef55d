package com.auto.learning.event;

/**
 * The play list has changed and is shown again.
 */
public class RefreshPlayListEvent {
}
