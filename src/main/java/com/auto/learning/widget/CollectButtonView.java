/*
 * Button that shows whether an item is collected, switching icon, label and background together.
 * The flag lives only in this view: setCollected stores it and redraws, isCollected reads it back,
 * and no click handling is set up here.
 */
package com.auto.learning.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.auto.learning.R;

public class CollectButtonView extends LinearLayout {

    private View mView;

    @BindView(R.id.img_state)
    ImageView img_state;
    @BindView(R.id.tv_state)
    FontTextView tv_state;
    @BindView(R.id.ly_container)
    LinearLayout ly_container;

    /**
     * Starts false, but the views keep the layout's own initial look until setCollected is first
     * called.
     */
    private boolean collected = false;

    public CollectButtonView(Context context) {
        super(context);
        initView(context);
    }

    public CollectButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CollectButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public boolean isCollected() {
        return collected;
    }

    /**
     * Icon, label and background all derive from this one flag, so repeating the current value
     * just redraws the same state.
     */
    public void setCollected(boolean collected) {
        this.collected = collected;

        img_state.setImageResource(collected ? R.drawable.ic_collect_sel : R.drawable.ic_collect_def);
        tv_state.setText(getContext().getResources().getString(collected ? R.string.collected : R.string.collect));
        ly_container.setBackgroundResource(collected ? R.drawable.collect_button_def : R.drawable.collect_button_sel);
    }

    private void initView(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.view_collect_button, this, true);
        ButterKnife.bind(this, mView);
    }
}
