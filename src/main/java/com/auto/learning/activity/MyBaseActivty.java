/*
 * Base screen that removes the window title before super.onCreate, then calls the subclass hooks
 * initView and initDate, in that order.
 */
package com.auto.learning.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public abstract class MyBaseActivty extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		initView();
		initDate();
	}

	protected abstract void initDate();

	protected abstract void initView();

}
