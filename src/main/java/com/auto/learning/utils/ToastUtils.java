/*
 * Shows messages through one shared Toast built on the application context. Reusing it means a new
 * message replaces the text of the one on screen instead of queueing behind it.
 */
package com.auto.learning.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private static Toast toast;

    /**
     * 显示提示信息（短）
     *
     * @param content
     *            提示内容
     */
    public static void showToast(Context context,String content) {
        // A null context is ignored and nothing is shown.
        if (context == null){
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), content, Toast.LENGTH_SHORT);
        } else {
            toast.setText(content);
        }
        toast.show();
    }

    /**
     * 显示提示信息
     *
     * @param content 提示内容
     * @param isLong  是否长提示
     */
    public static void showToast(Context context,String content, boolean isLong) {
        if (context == null){
            return;
        }
        int showtime = Toast.LENGTH_SHORT;
        if (isLong) {
            showtime = Toast.LENGTH_LONG;
        }
        // Duration is set only when the toast is created. Later calls change just the text and
        // keep the first duration.
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), content, showtime);
        } else {
            toast.setText(content);
        }
        toast.show();
    }
}
