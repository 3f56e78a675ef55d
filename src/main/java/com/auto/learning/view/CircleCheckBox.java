/*
 * Adds nothing to CheckBox; both constructors only pass through, so any round look must come from
 * its style or drawables.
 */
package com.auto.learning.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * A round check box.
 */
public class CircleCheckBox extends CheckBox {

	public CircleCheckBox(Context context) {
		super(context);
	}

	public CircleCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
