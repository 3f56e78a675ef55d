/*
 * Builds a full-screen, focusable PopupWindow around a content view. The PopUtil interface names
 * show and dismiss callbacks for whoever holds such a popup.
 */
package com.auto.learning.tools;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopWindowUtils {
    public interface PopUtil {
        void show(View view);

        void dissmiss();
    }

    /**
     * The popupWindow argument is overwritten with a new window, so callers must use the return
     * value. A background drawable is set because outside-touch dismissal relies on the window
     * having one.
     */
    public static PopupWindow getPopupWindow(PopupWindow popupWindow, View contentView) {
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //设置可以获取焦点
        popupWindow.setFocusable(true);
        //设置点击外部能够消失
        popupWindow.setOutsideTouchable(true);
        //设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        return popupWindow;
    }
}
