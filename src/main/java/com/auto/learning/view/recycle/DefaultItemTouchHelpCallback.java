/*
 * Tells ItemTouchHelper which gestures are allowed and forwards their results to one listener as
 * adapter positions. Drag starts on long press only after setDragEnable(true), and swipe only
 * after setSwipeEnable(true); both are off by default. The listener decides whether each move
 * takes place and gets onMoveFinished once the helper clears the dragged or swiped view.
 */
package com.auto.learning.view.recycle;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Drags rows up and down and swipes them sideways, when enabled, and tells the listener.
 */
public class DefaultItemTouchHelpCallback extends ItemTouchHelper.Callback {

    public interface OnItemTouchCallbackListener {
        boolean onMove(int srcPosition, int targetPosition);

        void onMoveFinished();

        void onSwiped(int adapterPosition);
    }

    /**
     * May be null; every callback checks it and then does nothing.
     */
    private final OnItemTouchCallbackListener listener;
    private boolean dragEnable;
    private boolean swipeEnable;

    public DefaultItemTouchHelpCallback(OnItemTouchCallbackListener listener) {
        this.listener = listener;
    }

    public void setDragEnable(boolean dragEnable) {
        this.dragEnable = dragEnable;
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnable;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnable;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Lists drag only up and down, while grids also drag sideways so items can cross columns;
        // swiping is always left or right.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            drag |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        return makeMovementFlags(drag, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // The listener's answer tells the helper whether the move happened, and with no listener
        // nothing moves; for example dragging row 2 over row 3 calls onMove(2, 3).
        return listener != null && listener.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (listener != null) {
            listener.onSwiped(viewHolder.getAdapterPosition());
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // clearView runs at the end of both drags and swipes, so onMoveFinished also follows a
        // swipe.
        super.clearView(recyclerView, viewHolder);
        if (listener != null) {
            listener.onMoveFinished();
        }
    }
}
