package com.auto.learning.share.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

/** 自定义Logo */
public class CustomerLogo
{
	/** 分享菜单项文字 */
	public String label;
	/** 图标 */
	public Bitmap logo;
	/** 点击事件 */
	public View.OnClickListener listener;
}
