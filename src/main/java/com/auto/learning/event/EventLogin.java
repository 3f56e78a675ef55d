/*
 * Event built with a single boolean flag for the sign-in state.
 */
package com.auto.learning.event;

/**
 * The user has signed in (true) or out (false).
 */
public class EventLogin {
    private boolean login;

    public EventLogin(boolean login) {
        this.login = login;
    }
}
