/*
 * Immutable event pairing a toast title with its message.
 */
package com.auto.learning.event;

/**
 * A message for the main screen to show in its toast.
 */
public class ToastEvent {
    private String title;
    private String message;

    public ToastEvent(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
