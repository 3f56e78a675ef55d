/*
 * Event holding a single flag that tells whether a recharge payment succeeded.
 */
package com.auto.learning.event;

/**
 * The outcome of a recharge payment.
 */
public class EventRecharge {
    private boolean success;

    public EventRecharge(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
