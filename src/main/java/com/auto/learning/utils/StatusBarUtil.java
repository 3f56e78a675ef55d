/*
 * Changes the window's status bar: transparent with content drawn beneath it, a solid colour, or
 * dark icons. It also sets the root view's fits-system-windows flag and reads the bar's height
 * from the system dimension. Content drawn under the bar by setTranslucentStatus needs
 * setRootViewFitsSystemWindows(true) or padding from getStatusBarHeight to stay clear of it.
 */
package com.auto.learning.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar styling for the screens.
 */
public class StatusBarUtil {

    /**
     * Lets the content draw under the status bar (false) or keeps it below it (true).
     */
    public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            // The first child of android.R.id.content is the layout the activity set.
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(fitSystemWindows);
        }
    }

    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        // Clearing FLAG_TRANSLUCENT_STATUS and letting the window draw the bar background makes
        // setStatusBarColor take effect. Window.setStatusBarColor exists from API 21 on.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_FULLSCREEN lays the content out under the bar, and LAYOUT_STABLE keeps the insets
        // steady when the bars change.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(0x00000000);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }

    /**
     * Dark status bar text on a light bar. False where the system can't do it (before Android 6).
     */
    public static boolean setStatusBarDarkTheme(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        // The flags are read, changed and written back, so other flags, such as those from
        // setTranslucentStatus, are kept.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        return true;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the system has no such dimension.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
