/*
 * Callback for the two buttons of an alert dialog, each receiving the dialog it came from.
 */
package com.auto.learning.tools;

import android.app.Dialog;

public interface IAlertDialogListener {
	void okButtonClick(Dialog dialog);

	void cancelButtonClick(Dialog dialog);
}
