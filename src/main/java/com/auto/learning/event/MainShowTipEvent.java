package com.auto.learning.event;

/**
 * Asks the main screen to show its red tip.
 */
public class MainShowTipEvent {
}
