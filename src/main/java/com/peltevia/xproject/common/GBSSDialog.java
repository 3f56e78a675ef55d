/*
 * A Dialog base that finds the app's MyApplication from whatever Context it is built with, and can
 * switch every text widget in its content to one font. setAllFont takes the root of the content
 * view, gets the typeface once per dialog, and passes both to changeFont, which walks the view
 * tree recursively. The typeface's asset path is read from the fontType entry of the common raw
 * properties resource. Call setAllFont only after the content view has been set, since the root is
 * taken from what setContentView installed.
 */
package com.peltevia.xproject.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;
import com.peltevia.xproject.application.MyApplication;

public class GBSSDialog extends Dialog{
	public MyApplication application;
	Typeface typeface;
	public GBSSDialog(Context context) {
		super(context);
		mContext = context;
		// Both branches cast, so the app's Application class must be MyApplication or the cast
		// throws ClassCastException; the same check is repeated in each constructor.
		if(context instanceof MyApplication){
			application = (MyApplication)mContext;
		}else {
			application = (MyApplication)context.getApplicationContext();
		}
		//设置可取消
		this.setCancelable(true);
	}

	public GBSSDialog(Context context, int theme) {
		super(context, theme);
		mContext =context;
		if(context instanceof MyApplication){
			application = (MyApplication)mContext;
		}else {
			application = (MyApplication)context.getApplicationContext();
		}
		this.setCancelable(true);
	}
	
	protected GBSSDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
		if(context instanceof MyApplication){
			application = (MyApplication)mContext;
		}else {
			application = (MyApplication)context.getApplicationContext();
		}
		this.setCancelable(true);
	}

	/**
	 * Every constructor assigns this before returning, and getYuanYouTypeface reads its assets, so
	 * it must stay non-null.
	 */
	public Context mContext;
	/**
	 * 获取布局视图
	 */
	private View getRootView(){
		// The content frame holds whatever setContentView added; child 0 is that layout's root,
		// and it is null if no content was set yet.
		return ((ViewGroup)findViewById(android.R.id.content)).getChildAt(0);
	}
	
	/**
	 * 修改字体
	 * @param container
	 * @param typeface
	 */
	public void changeFont(ViewGroup container, Typeface typeface) {
		for (int i = 0; i < container.getChildCount(); i++) {
			View view = container.getChildAt(i);
			if (view instanceof TextView) {
				((TextView) view).setTypeface(typeface);
			} else if (view instanceof Button) {
				((Button) view).setTypeface(typeface);
			} else if (view instanceof EditText) {
				((EditText) view).setTypeface(typeface);
			} else if (view instanceof LinearLayout
					|| view instanceof RelativeLayout
					|| view instanceof FrameLayout) {
				// Only LinearLayout, RelativeLayout and FrameLayout, and their subclasses, are
				// descended into; children of any other container keep their current font.
				changeFont((ViewGroup) view, typeface);
			}
		}
	}
	
	/**
	 * 获取幼圆字体
	 */
	public Typeface getYuanYouTypeface() {
		// The loaded typeface is cached in the field, so the asset is read on the first call only
		// and later calls reuse it.
		if (typeface == null) {
			typeface = Typeface.createFromAsset(mContext.getAssets(),
					PropertiesUtil.readProperties(mContext, R.raw.common).getString("fontType", ""));

		}
		return typeface;
	}
	
	/**
	 * 对所有子控件的字体进行修改
	 */
	public void setAllFont(){
		ViewGroup view = (ViewGroup) getRootView();
		Typeface typeface = getYuanYouTypeface();
		changeFont(view, typeface);
	}

}
