/*
 * Shows a two-button confirmation dialog built on CommonAlertDialog. Every button dismisses the
 * dialog. Only the first, confirming button also forwards to the caller's DialogListener, so
 * callers handle confirmation alone and need no cancel handling.
 */
package com.auto.learning.tools;

import android.app.Dialog;
import android.content.Context;

import com.auto.learning.event.listener.DialogListener;
import com.auto.learning.view.CommonAlertDialog;

public class DownloadRemind {
    private Context context;

    public DownloadRemind(Context context) {
        this.context = context;
    }

    public void showDialog(final DialogListener reload) {
        //新建一个提示dialog
        final CommonAlertDialog alertDialog = new CommonAlertDialog(context);
        alertDialog.setTextMessage("确认退出吗？");
        alertDialog.setShowTitle(true);
        String[] buttonNames = {"继续", "取消"};
        //添加选择按钮并注册监听
        alertDialog.setBtns(new DialogListener() {
            @Override
            public void okButtonClick(Dialog dialog) {
                dialog.dismiss();
                // The dismissed dialog is passed on. The caller's listener may be null, in which
                // case confirming just closes the dialog.
                if (reload != null) reload.okButtonClick(dialog);
            }

            @Override
            public void cancelButtonClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void otherButtonClick(Dialog dialog) {
                dialog.dismiss();
            }
        }, buttonNames);

        //显示dialog
        alertDialog.show();
    }
}
