/*
 * Builds a rounded-rectangle button background from the bk_grey color resource.
 */
package com.auto.learning.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.auto.learning.R;

public class SkinShapeInfo {

    /**
     * Stroke and fill share one color, so the 5-pixel border blends in and the shape shows as
     * solid grey with 10-pixel corners. Both values are raw pixels, not dp.
     */
    public static Drawable getButtonBackgroupColor(Context context) {
        int strokeWidth = 5; // 边框宽度
        int roundRadius = 10; // 圆角半径
        int strokeColor = context.getResources().getColor(R.color.bk_grey);// 边框及内部填充颜色
        GradientDrawable gd = new GradientDrawable();// 创建drawable
        gd.setColor(strokeColor);
        gd.setCornerRadius(roundRadius);
        gd.setStroke(strokeWidth, strokeColor);
        return gd;
    }
}
