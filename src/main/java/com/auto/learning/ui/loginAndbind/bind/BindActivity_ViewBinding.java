/*
 * Connects the views of BindActivity's layout to its fields using ButterKnife helpers and routes
 * clicks on the four tv_bind_* views to BindActivity.onClick. The constructor looks up each view
 * by id in the given root view. unbind reverses that work by clearing the fields and listeners,
 * and it may run only once.
 */
package com.auto.learning.ui.loginAndbind.bind;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseActivity_ViewBinding;
import com.auto.learning.widget.FontTextView;

public class BindActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held until unbind and null afterwards, which is how a second unbind call is detected.
     */
    private BindActivity target;
    /**
     * Kept so unbind can remove the click listener from the phone button; the next three fields do
     * the same for the other buttons.
     */
    private View viewPhone;
    private View viewWeixin;
    private View viewQq;
    private View viewCompany;

    public BindActivity_ViewBinding(BindActivity target) {
        // Without an explicit root, views are looked up in the activity window's decor view, so
        // the layout must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public BindActivity_ViewBinding(final BindActivity target, View source) {
        super(target, source);
        this.target = target;

        // The required lookups throw when the id is missing or the view has another type, naming
        // the field in the message.
        target.tv_phone_name = Utils.findRequiredViewAsType(source, R.id.tv_phone_name, "field 'tv_phone_name'", FontTextView.class);
        target.tv_weixin_name = Utils.findRequiredViewAsType(source, R.id.tv_weixin_name, "field 'tv_weixin_name'", FontTextView.class);
        target.tv_qq_name = Utils.findRequiredViewAsType(source, R.id.tv_qq_name, "field 'tv_qq_name'", FontTextView.class);
        target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", FontTextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_bind_phone, "field 'tv_bind_phone' and method 'onClick'");
        target.tv_bind_phone = Utils.castView(view, R.id.tv_bind_phone, "field 'tv_bind_phone'", FontTextView.class);
        viewPhone = view;
        // DebouncingOnClickListener drops a click that follows another too closely. All four
        // buttons call the same onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tv_bind_weixin, "field 'tv_bind_weixin' and method 'onClick'");
        target.tv_bind_weixin = Utils.castView(view2, R.id.tv_bind_weixin, "field 'tv_bind_weixin'", FontTextView.class);
        viewWeixin = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.tv_bind_qq, "field 'tv_bind_qq' and method 'onClick'");
        target.tv_bind_qq = Utils.castView(view3, R.id.tv_bind_qq, "field 'tv_bind_qq'", FontTextView.class);
        viewQq = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.tv_bind_company, "field 'tv_bind_company' and method 'onClick'");
        target.tv_bind_company = Utils.castView(view4, R.id.tv_bind_company, "field 'tv_bind_company'", FontTextView.class);
        viewCompany = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BindActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the cleanup below, so any later call hits the check above.
        this.target = null;

        target.tv_phone_name = null;
        target.tv_weixin_name = null;
        target.tv_qq_name = null;
        target.tv_company_name = null;
        target.tv_bind_phone = null;
        target.tv_bind_weixin = null;
        target.tv_bind_qq = null;
        target.tv_bind_company = null;

        // Removing the listeners drops their references to the activity, so the views no longer
        // keep it reachable.
        viewPhone.setOnClickListener(null);
        viewPhone = null;
        viewWeixin.setOnClickListener(null);
        viewWeixin = null;
        viewQq.setOnClickListener(null);
        viewQq = null;
        viewCompany.setOnClickListener(null);
        viewCompany = null;

        // The base class is unbound last, after this class's own fields.
        super.unbind();
    }
}
