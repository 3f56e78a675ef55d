/*
 * Mutable event filled through setters. current and total hold the numbers, and currentPosition
 * and totalDuration hold the display strings. Each form is set on its own, so nothing keeps the
 * two in step.
 */
package com.auto.learning.event;

/**
 * Play position of the player: in milliseconds and as text.
 */
public class NowPlayEvent {
    private int current;
    private int total;
    private String currentPosition;
    private String totalDuration;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(String currentPosition) {
        this.currentPosition = currentPosition;
    }

    public String getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(String totalDuration) {
        this.totalDuration = totalDuration;
    }
}
