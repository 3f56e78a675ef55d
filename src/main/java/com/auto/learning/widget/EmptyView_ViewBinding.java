/*
 * Fills EmptyView's image, description and action fields from its inflated layout, with no click
 * wiring; EmptyView.setType attaches the action listener itself. unbind nulls the three fields and
 * may run only once.
 */
package com.auto.learning.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.auto.learning.R;

public class EmptyView_ViewBinding implements Unbinder {
    private EmptyView target;

    public EmptyView_ViewBinding(EmptyView target) {
        // The view is its own search root for the child ids.
        this(target, target);
    }

    public EmptyView_ViewBinding(EmptyView target, View source) {
        this.target = target;

        target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
        target.tv_empty_des = Utils.findRequiredViewAsType(source, R.id.tv_empty_des, "field 'tv_empty_des'", FontTextView.class);
        target.tv_empty_action = Utils.findRequiredViewAsType(source, R.id.tv_empty_action, "field 'tv_empty_action'", FontTextView.class);
    }

    @Override
    public void unbind() {
        EmptyView target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_head = null;
        target.tv_empty_des = null;
        target.tv_empty_action = null;
    }
}
