/*
 * A full-width, focusable popup that offers four share targets from menu_share and a cancel
 * button. All four targets use the caller's click listener, so the caller tells them apart by view
 * id, while cancel simply dismisses the window. The constructor only builds and configures the
 * window; nothing here shows it.
 */
package com.peltevia.xproject.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.auto.learning.R;

public class ShareView extends PopupWindow {

	private View mMenuView;
	private LinearLayout llWeixin, llQQ, llSinaWeibo, llQQZone;

	/**
	 * The same itemsOnClick instance is attached to each share row. The window is full width and
	 * as tall as its content, over a black background with alpha 0xb0 (176 of 255), about 69
	 * percent opaque.
	 */
	public ShareView(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.menu_share, null);
		llWeixin = (LinearLayout) mMenuView.findViewById(R.id.llWeixin);
		llWeixin.setOnClickListener(itemsOnClick);

		llQQ = (LinearLayout) mMenuView.findViewById(R.id.weixin_friend);
		llQQ.setOnClickListener(itemsOnClick);

		llSinaWeibo = (LinearLayout) mMenuView.findViewById(R.id.llSinaWeibo);
		llSinaWeibo.setOnClickListener(itemsOnClick);
		llQQZone = (LinearLayout) mMenuView.findViewById(R.id.qq_zone);
		llQQZone.setOnClickListener(itemsOnClick);
		
		// 取消按钮
		TextView tvCancle = (TextView) mMenuView
				.findViewById(R.id.tvCancel);
		tvCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 销毁弹出框
				dismiss();
			}
		});

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

	}

}
