/*
 * Shows layout_dialog in a PopupWindow at a given position and reports taps on its textview_two
 * button. The constructor only stores the context, map, position and anchor view. showDialog
 * builds a new view and window on every call. The click handler dismisses the window before
 * passing the stored map to the listener from setOnClickDelete.
 */
package com.peltevia.xproject.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;

import java.util.Map;

public class MyPopWindowDialog {
	private Map<String, Object> map;
	private RelativeLayout layout;
	private PopupWindow popupWindow;
	public TextView rightTextView;// 点击确定按钮
	private IPopDialogOnclickInterface dialogOnclickInterface;// pop点击事件
	private Context context;
	private int[] location;
	private View parentView;

	public MyPopWindowDialog(Context context, Map<String, Object> map,
			int[] location, View parentView) {
		this.context = context;
		this.map = map;
		this.location = location;
		this.parentView = parentView;
	}

	/**
	 * PopWindow点击接口
	 * */
	public void setOnClickDelete(IPopDialogOnclickInterface dialogOnclickInterface) {
		this.dialogOnclickInterface = dialogOnclickInterface;
	}

	/**
	 * 显示提示框
	 * */
	public void showDialog() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_dialog, null);
		layout = (RelativeLayout) view.findViewById(R.id.rel_main);
		rightTextView = (TextView) view.findViewById(R.id.textview_two);
		rightTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				dialogOnclickInterface.OnPopClick(map);
			}
		});
		// The final true makes the window focusable, so it takes touch and key input while shown.
		popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set so that touches outside the window can dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		// location needs at least two entries, which are read as the x and y offsets for
		// showAtLocation with top gravity.
		popupWindow.showAtLocation(parentView, Gravity.TOP, location[0],
				location[1]);
	}
	/**
	 * PopWindow点击实现接口
	 * */
	public interface IPopDialogOnclickInterface {
		void OnPopClick(Map<String, Object> map);
	}
}
