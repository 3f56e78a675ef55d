/*
 * Shows layout_dialog as a themed Dialog and forwards taps on its textview_two button to a
 * registered listener, along with a caller-supplied map. The map from setMap and the listener from
 * setOnClickDelete are read only when the button is tapped, so both can be changed after the
 * dialog is built.
 */
package com.peltevia.xproject.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;

import java.util.Map;

public class MyDialog extends Dialog {

	private  Context context;

	private Map<String, Object> map;

	public Map<String, Object> getMap() {
		return map;
	}

	public void setMap(Map<String, Object> map) {
		this.map = map;
	}

	private RelativeLayout layout;
	// layout_dialog布局最外层layout
	public TextView rightTextView;
	// layout_dialog布局中确定按钮
	private IDialogOnclickInterface dialogOnclickInterface;
	public MyDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before the findViewById calls below, since they search it.
		setContentView(R.layout.layout_dialog);
		layout = (RelativeLayout) findViewById(R.id.rel_main);
		rightTextView = (TextView) findViewById(R.id.textview_two);
		rightTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The map is passed as held at tap time, and this handler does not dismiss the
				// dialog itself.
				dialogOnclickInterface.rightOnclick(map);
			}
		});
	}
	/*
	 * dialog点击确定事件接口
	 */
	public interface IDialogOnclickInterface {
		void rightOnclick(Map<String, Object> map);
	}
	/*
	 * 设置点击接口
	 */
	public void setOnClickDelete(IDialogOnclickInterface dialogOnclickInterface) {
		this.dialogOnclickInterface = dialogOnclickInterface;
	}
}
