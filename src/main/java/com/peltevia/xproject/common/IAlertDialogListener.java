/*
 * Callback pair for an alert's two buttons, each given the dialog.
 */
package com.peltevia.xproject.common;

import android.app.Dialog;

/**
 * 提示框结果监听器
 */
public interface IAlertDialogListener {

    public void okButtonClick(Dialog dialog );
    public void cancelButtonClick(Dialog dialog );
}
