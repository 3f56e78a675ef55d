/*
 * Looks up LuduBiActivity's views in the given source view, filling four single fields and three
 * lists. Clicks on the rule view, the check-in view and the six task views all go to the
 * activity's onClick, which tells them apart by view id. Each clickable view is also kept in a
 * field of its own so unbind can remove its listener. unbind clears the activity's fields and
 * every listener once, and a second call throws IllegalStateException.
 */
package com.auto.learning.ui.my;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseActivity_ViewBinding;
import com.auto.learning.widget.FontTextView;

public class LuduBiActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Becomes null in unbind, which is how a repeat unbind is detected.
     */
    private LuduBiActivity target;

    /**
     * These eight fields hold the views that carry listeners, and they are kept only so unbind can
     * detach them.
     */
    private View tvRuleView;
    private View tvSignView;
    private View tvTask1View;
    private View tvTask2View;
    private View tvTask3View;
    private View tvTask4View;
    private View tvTask5View;
    private View tvTask6View;

    /**
     * Binds against the activity window's decor view, so the activity's content must already be
     * set.
     */
    public LuduBiActivity_ViewBinding(LuduBiActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LuduBiActivity_ViewBinding(final LuduBiActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", FontTextView.class);
        // findRequiredView and then castView let one view serve as both the tv_rule field and a
        // click source.
        view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tv_rule' and method 'onClick'");
        target.tv_rule = Utils.castView(view, R.id.tv_rule, "field 'tv_rule'", FontTextView.class);
        tvRuleView = view;
        // Each listener passes the clicked view to the same onClick, so the view id alone decides
        // the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // tv_money and tv_sign_days are fields only and get no listener.
        target.tv_sign_days = Utils.findRequiredViewAsType(source, R.id.tv_sign_days, "field 'tv_sign_days'", FontTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tv_sign' and method 'onClick'");
        target.tv_sign = Utils.castView(view, R.id.tv_sign, "field 'tv_sign'", FontTextView.class);
        tvSignView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The task views get only a listener here. As fields they appear in tv_task_views below,
        // where they are looked up again by the same ids.
        view = Utils.findRequiredView(source, R.id.tv_task_1, "method 'onClick'");
        tvTask1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_task_2, "method 'onClick'");
        tvTask2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_task_3, "method 'onClick'");
        tvTask3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_task_4, "method 'onClick'");
        tvTask4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_task_5, "method 'onClick'");
        tvTask5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_task_6, "method 'onClick'");
        tvTask6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The seven check-in amount views in display order. initDays reads them by index from 0
        // and assumes exactly seven.
        target.tv_sign_in_views = Utils.listOf(Utils
                        .findRequiredViewAsType(source, R.id.tv_sign_in_1, "field 'tv_sign_in_views'", FontTextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_sign_in_2, "field 'tv_sign_in_views'", FontTextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_sign_in_3, "field 'tv_sign_in_views'", FontTextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_sign_in_4, "field 'tv_sign_in_views'", FontTextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_sign_in_5, "field 'tv_sign_in_views'", FontTextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_sign_in_6, "field 'tv_sign_in_views'", FontTextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_sign_in_7, "field 'tv_sign_in_views'", FontTextView.class));
        // The matching day labels. They must keep the same length and order as tv_sign_in_views,
        // because initDays reads both lists with one index.
        target.tv_sign_in_days_views = Utils.listOf(Utils
                        .findRequiredViewAsType(source, R.id.tv_sign_in_day_1, "field 'tv_sign_in_days_views'", FontTextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_sign_in_day_2, "field 'tv_sign_in_days_views'", FontTextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_sign_in_day_3, "field 'tv_sign_in_days_views'", FontTextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_sign_in_day_4, "field 'tv_sign_in_days_views'", FontTextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_sign_in_day_5, "field 'tv_sign_in_days_views'", FontTextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_sign_in_day_6, "field 'tv_sign_in_days_views'", FontTextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_sign_in_day_7, "field 'tv_sign_in_days_views'", FontTextView.class));
        // The six task views in order tv_task_1 to tv_task_6. initTaskInfo uses indices 1 to 5.
        target.tv_task_views = Utils.listOf(Utils.findRequiredViewAsType(source,
                R.id.tv_task_1, "field 'tv_task_views'", FontTextView.class), Utils.findRequiredViewAsType(source, R.id.tv_task_2,
                "field 'tv_task_views'", FontTextView.class), Utils.findRequiredViewAsType(source, R.id.tv_task_3, "field 'tv_task_views'",
                FontTextView.class), Utils.findRequiredViewAsType(source, R.id.tv_task_4, "field 'tv_task_views'", FontTextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_task_5, "field 'tv_task_views'", FontTextView.class), Utils.findRequiredViewAsType
                        (source, R.id.tv_task_6, "field 'tv_task_views'", FontTextView.class));
    }

    @Override
    public void unbind() {
        LuduBiActivity target = this.target;
        // If the target is already null, unbind has run before, so this throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields releases the activity's references to the views.
        target.tv_money = null;
        target.tv_rule = null;
        target.tv_sign_days = null;
        target.tv_sign = null;
        target.tv_sign_in_views = null;
        target.tv_sign_in_days_views = null;
        target.tv_task_views = null;

        // Each listener is removed before its view reference is dropped, so no click can reach the
        // released activity.
        tvRuleView.setOnClickListener(null);
        tvRuleView = null;
        tvSignView.setOnClickListener(null);
        tvSignView = null;
        tvTask1View.setOnClickListener(null);
        tvTask1View = null;
        tvTask2View.setOnClickListener(null);
        tvTask2View = null;
        tvTask3View.setOnClickListener(null);
        tvTask3View = null;
        tvTask4View.setOnClickListener(null);
        tvTask4View = null;
        tvTask5View.setOnClickListener(null);
        tvTask5View = null;
        tvTask6View.setOnClickListener(null);
        tvTask6View = null;

        super.unbind();
    }
}
