/*
 * Bottom-anchored input dialog that passes the trimmed text to a submit listener, then clears the
 * field and closes itself. onCreate sets the layout, binds the fields and configures the window.
 * setHint and setOnSubmitClickListenr only store values for later use.
 */
package com.auto.learning.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.auto.learning.R;

public class EditDialog extends Dialog {

    EditText edit_comment;
    FontTextView tv_submit;

    /**
     * Read once in initView, so it must be set before the dialog is first shown to appear as the
     * hint.
     */
    private String hint;

    private OnSubmitClickListenr onSubmitClickListenr;

    public EditDialog(Context context) {
        super(context, R.style.inputDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        edit_comment.setHint(hint);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: "  hi  " is sent as "hi". Blank text or a missing listener leaves the
                // dialog open and the text untouched.
                String comment = edit_comment.getText().toString().trim();
                if (!TextUtils.isEmpty(comment) && onSubmitClickListenr != null) {
                    onSubmitClickListenr.onSubmitClick(comment);
                    edit_comment.setText("");
                    EditDialog.this.dismiss();
                }
            }
        });

        // Full width at the bottom of the screen, with the decor padding zeroed so the panel
        // reaches the edges.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setOnSubmitClickListenr(OnSubmitClickListenr onSubmitClickListenr) {
        this.onSubmitClickListenr = onSubmitClickListenr;
    }

    public interface OnSubmitClickListenr {
        void onSubmitClick(String content);
    }
}
