/*
 * Lets any child be captured and dragged without restriction. Both clamp methods return the
 * proposed position unchanged, and a nonzero range of 3000 on each axis marks both directions as
 * draggable.
 */
package com.auto.learning.widget.play;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

public class FollowCallBack extends ViewDragHelper.Callback {
    private View mFollowView;

    public FollowCallBack(View followView) {
        mFollowView = followView;
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        super.onViewReleased(releasedChild, xvel, yvel);
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        return left;
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        return top;
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        return 3000;
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        return 3000;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        return true;
    }
}
