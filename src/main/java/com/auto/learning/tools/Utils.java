/*
 * Small UI helpers: SDK version lookup, dp/px conversion by display density with rounding, and
 * setBookType. setBookType rebuilds a LinearLayout as a row of equally weighted buttons, one per
 * CaseType, wiring each to its drawable, text and click listener, and returns them in list order.
 */
package com.auto.learning.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.auto.learning.bean.CaseType;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class Utils {
	/**
	 * 获得SDK版本号
	 * 
	 * @return
	 */
	public static int getAndroidSDKVersion() {
		int version = 0;
		try {
			// Parses the legacy string SDK field. A non-numeric value leaves the version at 0.
			version = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
		}
		return version;
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to the nearest pixel. For example, 3 dp at density
		// 1.5 gives 4.5 + 0.5 = 5.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	public static List<Button> setBookType(LinearLayout lin, List<CaseType> typelist, Context context) {
		List<Button> buttons = new ArrayList<>();
		lin.removeAllViews();
		// The weight sum equals the button count and each button gets weight 1, so they share the
		// width equally.
		lin.setWeightSum(typelist.size());
		for (int i = 0; i < typelist.size(); i++) {
			Button button = new Button(context);
			// API levels above 15 use setBackground; older ones fall back to
			// setBackgroundDrawable.
			if (Utils.getAndroidSDKVersion() > 15) {
				button.setBackground(context.getResources().getDrawable(typelist.get(i).getDrawable()));
			} else {
				button.setBackgroundDrawable(context.getResources().getDrawable(typelist.get(i).getDrawable()));
			}
			button.setPadding(0, 0, 0, 0);
			button.setText(typelist.get(i).getText());
			// setTextSize takes the pixel result of dip2px as sp. For example, density 3 gives 15.
			button.setTextSize(Utils.dip2px(context, 5));
			button.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 1);
			// With more than one button, the first gets a 6 dp right margin and each later one a 6
			// dp left margin, giving gaps between neighbours. A single button gets no margin.
			if (typelist.size() > 1) {
				if (i == 0) {
					lp.setMargins(0, 0, Utils.dip2px(context, 6), 0);
				} else {
					lp.setMargins(Utils.dip2px(context, 6), 0, 0, 0);
				}
			}
			button.setLayoutParams(lp);
			button.setOnClickListener(typelist.get(i).getClick());
			lin.addView(button);
			buttons.add(button);
		}
		return buttons;
	}

}
