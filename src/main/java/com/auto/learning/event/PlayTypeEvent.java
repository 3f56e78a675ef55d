/*
 * Event holding the new play type as an int, read through getType.
 */
package com.auto.learning.event;

/**
 * The play type (voice) has changed.
 */
public class PlayTypeEvent {
    private int type;

    public PlayTypeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
