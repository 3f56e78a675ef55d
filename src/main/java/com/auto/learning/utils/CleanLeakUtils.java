/*
 * Uses reflection on the input method service of a given Context and clears the view fields that
 * still point at views of that Context. For each of three hidden InputMethodManager fields, it
 * reads the value and sets it to null only when it is a View whose Context is exactly destContext.
 * Views of other pages are left in place.
 */
package com.auto.learning.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * 清除 InputMethodManager 对已销毁页面视图的引用，避免页面泄漏
 */
public class CleanLeakUtils {

    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        // These are hidden framework field names and not every system version has each one, so
        // each is tried on its own and a missing one is skipped.
        String[] viewFields = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        for (String name : viewFields) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object obj = field.get(inputMethodManager);
                // 只清除属于这个页面的视图
                if (obj instanceof View && ((View) obj).getContext() == destContext) {
                    field.set(inputMethodManager, null);
                }
            } catch (Throwable t) {
                // 该系统版本没有这个字段
            }
        }
    }
}
