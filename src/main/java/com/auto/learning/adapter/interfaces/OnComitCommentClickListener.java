/*
 * Listener with one method that takes no arguments; implementers handle the submit action.
 */
package com.auto.learning.adapter.interfaces;

/**
 * 提交评论
 */
public interface OnComitCommentClickListener {
    public void onComitCommentClick();
}
