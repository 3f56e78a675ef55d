package com.auto.learning.event;

/**
 * Asks the play screen to show the tip that playback goes on from the last break point.
 */
public class BreakPointTipsEvent {
}
