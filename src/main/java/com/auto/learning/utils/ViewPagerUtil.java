/*
 * Uses reflection to replace a ViewPager's private Scroller with one whose scrolls all take the
 * given duration in milliseconds. The new scroller keeps the pager's own interpolator, read from
 * the static sInterpolator field. Both startScroll overloads are overridden, so every scroll the
 * pager starts ignores its own computed duration.
 */
package com.auto.learning.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * Sets how long a ViewPager takes to scroll to another page.
 */
public class ViewPagerUtil {

    public static void controlViewPagerSpeed(Context context, final int duration, ViewPager viewPager) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            Scroller scroller = new Scroller(context, (Interpolator) interpolatorField.get(null)) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int d) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }

                @Override
                public void startScroll(int startX, int startY, int dx, int dy) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            };
            field.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
