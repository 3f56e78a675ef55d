/*
 * Three button callbacks, each given the dialog so it can be dismissed.
 */
package com.peltevia.xproject.common;

import android.app.Dialog;

public interface DialogListener {
    public void okButtonClick(Dialog dialog);

    public void otherButtonClick(Dialog dialog);

    public void cancelButtonClick(Dialog dialog);


}
