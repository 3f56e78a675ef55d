/*
 * Base Dialog subclass that keeps its context in mContext and a reference to itself in dialog for
 * subclasses, and makes every instance cancelable. The protected constructor replaces whatever
 * cancelable flag it passed to super with true.
 */
package com.auto.learning.tools;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 对话框的基类
 */
public class GBSSDialog extends Dialog {

    public Context mContext;
    public Dialog dialog;

    public GBSSDialog(Context context) {
        super(context);
        this.mContext = context;
        dialog= this;
        this.setCancelable(true);
    }

    protected GBSSDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        dialog= this;
        this.setCancelable(true);
    }

    public GBSSDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        dialog= this;
        this.setCancelable(true);
    }
}
