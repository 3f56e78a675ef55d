/*
 * Adds no behaviour of its own: all three constructors pass straight to SwitchCompat, so styling
 * and the checked-state listener come from it, and layouts can name this class.
 */
package com.auto.learning.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * On/off switch of the settings screen; a compound button, so it reports its checked state
 * through CompoundButton.OnCheckedChangeListener.
 */
public class SwitchButton extends SwitchCompat {
    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
