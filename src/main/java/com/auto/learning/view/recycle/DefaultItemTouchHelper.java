/*
 * Wraps a DefaultItemTouchHelpCallback around the given listener, hands it to the parent helper,
 * and keeps a typed reference so drag and swipe can be toggled later.
 */
package com.auto.learning.view.recycle;

/**
 * @Function:定义DefaultItemTouchHelper
 * @Params:none
 */
public class DefaultItemTouchHelper extends ItemUserTouchHelper {

    private DefaultItemTouchHelpCallback itemTouchHelpCallback;

    public DefaultItemTouchHelper(DefaultItemTouchHelpCallback.OnItemTouchCallbackListener onItemTouchCallbackListener) {
        super(new DefaultItemTouchHelpCallback(onItemTouchCallbackListener));
        // The cast holds because this is the callback built in the super call above.
        itemTouchHelpCallback = (DefaultItemTouchHelpCallback) getCallBack();
    }

    public void setDragEnable(boolean canDrag) {
        itemTouchHelpCallback.setDragEnable(canDrag);
    }

    public void setSwipeEnable(boolean canDrag) {
        itemTouchHelpCallback.setSwipeEnable(canDrag);
    }
}
