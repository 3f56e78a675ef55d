/*
 * A dialog in the app's dialog style whose only content is a spinning ProgressBar. Back dismisses
 * it and a touch outside does not; createLoadingDialog just calls the constructor.
 */
package com.auto.learning.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.auto.learning.R;

/**
 * A round waiting sign over the screen.
 */
public class MyProgressDialog extends Dialog {

	public MyProgressDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(new ProgressBar(context));
		setCancelable(true);
		setCanceledOnTouchOutside(false);
	}

	public static MyProgressDialog createLoadingDialog(Context context) {
		return new MyProgressDialog(context);
	}
}
