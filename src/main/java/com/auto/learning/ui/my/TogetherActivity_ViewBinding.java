/*
 * Attaches one debounced click handler to each of the six copy buttons, img_copy1 to img_copy6, of
 * a TogetherActivity. Every handler forwards the clicked view to the same onClick method. That
 * method tells the buttons apart by their tag, not by which listener fired. The six views are
 * stored only so that unbind can remove their listeners. unbind clears target first and throws if
 * it is called a second time.
 */
package com.auto.learning.ui.my;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.auto.learning.R;
import com.auto.learning.mvp.BaseActivity_ViewBinding;

public class TogetherActivity_ViewBinding extends BaseActivity_ViewBinding {
    private TogetherActivity target;

    /**
     * Read only by unbind, which needs the exact views that received listeners.
     */
    private View imgCopy1;
    private View imgCopy2;
    private View imgCopy3;
    private View imgCopy4;
    private View imgCopy5;
    private View imgCopy6;

    public TogetherActivity_ViewBinding(TogetherActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TogetherActivity_ViewBinding(final TogetherActivity target, View source) {
        super(target, source);

        this.target = target;

        // view is reused for each lookup. findRequiredView fails at bind time if any of the six
        // ids is missing from the layout, so activity_together must contain all of them.
        View view;
        view = Utils.findRequiredView(source, R.id.img_copy1, "method 'onClick'");
        imgCopy1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // No index is passed here; TogetherActivity.onClick derives it from v's tag, so
                // each button's tag must match its position.
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.img_copy2, "method 'onClick'");
        imgCopy2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.img_copy3, "method 'onClick'");
        imgCopy3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.img_copy4, "method 'onClick'");
        imgCopy4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.img_copy5, "method 'onClick'");
        imgCopy5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.img_copy6, "method 'onClick'");
        imgCopy6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing each listener drops the anonymous class's reference to the activity, which the
        // listener captured through the final target parameter.
        imgCopy1.setOnClickListener(null);
        imgCopy1 = null;

        imgCopy2.setOnClickListener(null);
        imgCopy2 = null;

        imgCopy3.setOnClickListener(null);
        imgCopy3 = null;

        imgCopy4.setOnClickListener(null);
        imgCopy4 = null;

        imgCopy5.setOnClickListener(null);
        imgCopy5 = null;

        imgCopy6.setOnClickListener(null);
        imgCopy6 = null;

        // The base binding is released last, after this class has released its own views.
        super.unbind();
    }
}
