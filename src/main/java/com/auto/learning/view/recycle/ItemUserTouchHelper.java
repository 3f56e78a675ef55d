/*
 * Passes the callback to ItemTouchHelper and also keeps it, so callers can retrieve it through
 * getCallBack.
 */
package com.auto.learning.view.recycle;

import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Description:ItemUserTouchHelper定义，保存传入的Callback以便取回
 * Function:ItemUserTouchHelper
 */
public class ItemUserTouchHelper extends ItemTouchHelper {

    private Callback callback;

    public ItemUserTouchHelper(Callback callback) {
        super(callback);
        this.callback = callback;
    }

    public Callback getCallBack() {
        return callback;
    }
}
