/*
 * Plain mutable holder for one custom selectable item: bitmaps for enabled and disabled states,
 * label text and click handling.
 */
package com.peltevia.xproject.sharesdk.tools;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 自定义显示的勾选项
 * 
 */
public class CustomerLogo {
	public Bitmap enableLogo;
	public Bitmap disableLogo;
	public String label;
	public View.OnClickListener listener;
}
