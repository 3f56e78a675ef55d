/*
 * Single callback that receives the dialog whose sub-tip was clicked.
 */
package com.auto.learning.event.listener;

import android.app.Dialog;

public interface OnSubTipClickListener {

	public void onSubTipClick(Dialog dialog);
}
