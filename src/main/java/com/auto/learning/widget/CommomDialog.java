/*
 * Configurable centred yes/no dialog: callers chain setters for title, content, button labels,
 * single-button mode and auto-close, then show it. onCreate reads these values once, so setters
 * called after the first show change nothing on screen. A tap on either button reports to the
 * OnCloseListener with confirm true or false, then dismisses unless auto-close was turned off.
 */
package com.auto.learning.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.auto.learning.R;

public class CommomDialog extends Dialog {

    @BindView(R.id.tv_title)
    FontTextView tv_title;
    @BindView(R.id.tv_content)
    FontTextView tv_content;
    @BindView(R.id.tv_cancel)
    FontTextView tv_cancel;
    @BindView(R.id.tv_confirm)
    FontTextView tv_confirm;
    @BindView(R.id.line)
    View line;

    private String titleString;
    private String contentString;
    private String confirmString;
    private String cancelString;

    /**
     * anlonConfirm, set only by setAloneConfirm, hides the cancel button and divider; autoClose
     * decides whether a button tap dismisses the dialog.
     */
    private boolean anlonConfirm = false;
    private boolean autoClose = true;

    public CommomDialog(Context context) {
        super(context, R.style.CommonDialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        tv_title.setText(titleString);
        tv_content.setText(contentString);

        // An empty or null title or content hides its view with GONE, so a content-only dialog has
        // no blank title row.
        if (TextUtils.isEmpty(titleString)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(contentString)) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setVisibility(View.VISIBLE);
        }

        // Button labels are replaced only when given; otherwise the layout's default text stays.
        if (!TextUtils.isEmpty(confirmString)) {
            tv_confirm.setText(confirmString);
        }

        if (!TextUtils.isEmpty(cancelString)) {
            tv_cancel.setText(cancelString);
        }

        // Single-button mode also hides the divider line, leaving confirm as the only button.
        if (anlonConfirm) {
            tv_cancel.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            tv_cancel.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        window.setAttributes(lp);

    }


    public CommomDialog setTitle(String title) {
        titleString = title;
        return this;
    }

    public CommomDialog setContent(String content) {
        contentString = content;
        return this;
    }

    public CommomDialog setConfirmString(String confirmString) {
        this.confirmString = confirmString;
        return this;
    }

    public CommomDialog setCancelString(String cancelString) {
        this.cancelString = cancelString;
        return this;
    }

    /**
     * One-way switch: no setter turns single-button mode off again.
     */
    public CommomDialog setAloneConfirm() {
        anlonConfirm = true;
        return this;
    }

    /**
     * With false, the dialog stays open after a tap and the listener, which receives the dialog,
     * must dismiss it itself.
     */
    public CommomDialog setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
        return this;
    }

    @OnClick(R.id.tv_cancel)
    public void cancelClick(View view) {
        if (onCloseListener != null) {
            onCloseListener.onClick(this, false);
        }
        if (autoClose) {
            dismiss();
        }
    }

    @OnClick(R.id.tv_confirm)
    public void confirmClick(View view) {
        if (onCloseListener != null) {
            onCloseListener.onClick(this, true);
        }
        if (autoClose) {
            dismiss();
        }
    }


    /**
     * confirm is true for the confirm button and false for cancel; the dialog is passed so the
     * listener can dismiss or reuse it.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    private OnCloseListener onCloseListener;

    public CommomDialog setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
        return this;
    }
}
