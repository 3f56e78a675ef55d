package com.auto.learning.event;

/**
 * Asks the play screens to check the play state again.
 */
public class CheckStatusEvent {
}
