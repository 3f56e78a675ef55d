/*
 * Butter Knife view binding for AnchorDetailActivity. It finds the list and the swipe layout in
 * the given root and writes them into the activity's fields, and it fails if either view is
 * missing or has the wrong type. unbind sets those fields to null, then lets the base binding
 * clear its own fields.
 */
package com.auto.learning.ui.anchordetail;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseActivity_ViewBinding;
import com.auto.learning.widget.recycle.WrapRecyclerView;

public class AnchorDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AnchorDetailActivity target;

    public AnchorDetailActivity_ViewBinding(AnchorDetailActivity target) {
        // The one-argument form binds against the window's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    public AnchorDetailActivity_ViewBinding(AnchorDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", WrapRecyclerView.class);
        target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        AnchorDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipe_refresh = null;

        super.unbind();
    }
}
