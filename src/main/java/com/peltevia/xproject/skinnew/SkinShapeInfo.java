/*
 * Builds a rounded background drawable filled with the current theme's tools_lan color.
 */
package com.peltevia.xproject.skinnew;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class SkinShapeInfo {
	
	//切换按钮颜色shape
	public static Drawable getButtonBackgroupColor(Context context){
		int width = 5;
		int corners = 10;
		int color = SkinColorConfigure.getInstance(context).tools_lan;
		
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(color);
		gd.setCornerRadius(corners);
		// The stroke uses the fill color, so the 5-pixel border does not show as a separate edge.
		gd.setStroke(width, color);
		
		return gd;
		
	}
}
