/*
 * Callback with no arguments that implementers provide for the comment show-all action.
 */
package com.auto.learning.adapter.interfaces;

public interface OnCommentShowAllListener {
    public void onCommentShowAll();
}
