/*
 * Callback reporting that an item moved from one position to another.
 */
package com.auto.learning.view;

public interface OnRearrangeListener{
    void onRearrange(int fromPosition,int toPosition);
}
