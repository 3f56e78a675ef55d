/*
 * Applies one typeface, loaded from assets, to the text views in an Activity's layout. getInstance
 * keeps one shared manager, points it at the latest Activity and loads the typeface once into a
 * static field. The asset name comes from the "fontType" key of the raw common properties
 * resource. setAllFont then walks the content view tree from its first child and sets the font on
 * each text view. Because the typeface is static, it is loaded with whichever Activity asks first
 * and reused afterward.
 */
package com.peltevia.xproject.common;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.learning.R;

public class FontManager {

  public Activity activity;
  public static FontManager fontManager;
  public static Typeface typeface;

  /**
   * The most recent Activity passed in is kept statically. Each call replaces it, and that
   * Activity is used for views and assets.
   */
  public static FontManager getInstance(Activity activity) {
    if (fontManager == null) {
      fontManager = new FontManager(activity);
    } else {
      fontManager.activity = activity;
    }
    fontManager.getYuanYouTypeface();
    return fontManager;
  }

  public FontManager(Activity activity) {
    this.activity = activity;
  }

  public View getRootView(Activity context) {
    // Returns the first child of android.R.id.content, which is the view given to setContentView.
    // setAllFont casts it to ViewGroup, so that view must be a container.
    return ((ViewGroup) context.findViewById(android.R.id.content)).getChildAt(0);
  }

  public void setAllFont() {
    ViewGroup view = (ViewGroup) getRootView(activity);
    Typeface font = getYuanYouTypeface();
    changeFont(view, font);
  }

  public Typeface getYuanYouTypeface() {
    if (typeface == null) {
      typeface = Typeface.createFromAsset(activity.getAssets(),
          PropertiesUtil.readProperties(activity, R.raw.common).getString("fontType", ""));
    }
    return typeface;
  }

  /**
   * Recurses only into LinearLayout, RelativeLayout and FrameLayout, and their subclasses. Text
   * views inside other containers, such as a ListView, keep their original font.
   */
  public void changeFont(ViewGroup view, Typeface font) {
    for (int i = 0; i < view.getChildCount(); i++) {
      View v = view.getChildAt(i);
      if (v instanceof TextView) {
        ((TextView) v).setTypeface(font);
      } else if (v instanceof Button) {
        ((Button) v).setTypeface(font);
      } else if (v instanceof EditText) {
        ((EditText) v).setTypeface(font);
      } else if (v instanceof LinearLayout || v instanceof RelativeLayout || v instanceof FrameLayout) {
        changeFont((ViewGroup) v, font);
      }
    }
  }

}
