/*
 * Finds the WrapRecyclerView and the SwipeRefreshLayout of a BillActivity by id and writes them
 * into its fields. BillActivity.initView uses both views, so binding must come before that call.
 * unbind nulls both fields once and throws if it is called again.
 */
package com.auto.learning.ui.my.bill;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseActivity_ViewBinding;
import com.auto.learning.widget.recycle.WrapRecyclerView;

public class BillActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BillActivity target;

    public BillActivity_ViewBinding(BillActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BillActivity_ViewBinding(BillActivity target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", WrapRecyclerView.class);
        target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // A local copy lets the field be cleared before the views, so a repeated unbind throws
        // instead of clearing again.
        BillActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipe_refresh = null;

        super.unbind();
    }
}
