/*
 * Callbacks for a dialog's ok, cancel and other buttons, each receiving the dialog.
 */
package com.auto.learning.event.listener;

import android.app.Dialog;

public interface DialogListener {
	public void okButtonClick(Dialog dialog);

	public void cancelButtonClick(Dialog dialog);
	public void otherButtonClick(Dialog dialog);
}
