/*
 * Fills EditDialog's input and submit fields by searching from the dialog window's decor view.
 * unbind clears both fields and may run only once.
 */
package com.auto.learning.widget;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;

public class EditDialog_ViewBinding implements Unbinder {
    private EditDialog target;

    public EditDialog_ViewBinding(EditDialog dialog) {
        // The decor view holds the dialog's content only after setContentView, which initView
        // guarantees by binding after it in onCreate.
        this(dialog, dialog.getWindow().getDecorView());
    }

    public EditDialog_ViewBinding(EditDialog target, View source) {
        this.target = target;

        target.edit_comment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'edit_comment'", EditText.class);
        target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", FontTextView.class);
    }

    @Override
    public void unbind() {
        EditDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edit_comment = null;
        target.tv_submit = null;
    }
}
