/*
 * Applies bundled Noto Sans light or medium fonts to views. getInstance loads both typefaces from
 * assets once and keeps them in statics. The set methods and replaceFont then route each view
 * through changeViewTypeface, which also evens out vertical padding when the stored language is
 * English. replaceFont walks a view tree recursively and gives every TextView the light face; the
 * Activity overload starts at the first child of the content frame.
 */
package com.auto.learning.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.auto.learning.view.MyRadioButton;
import com.auto.learning.utils.SharedPreferencesUtils;

public class TypefaceUtil {
    private static final String LIGHT_TYPE_FACE_PATH = "fonts/NotoSansHans-Light.otf";
    private static final String MEDIUM_TYPE_FACE_PATH = "fonts/NotoSansHans-Medium.otf";

    private static Typeface lightTypeface;
    private static Typeface mediumTypeface;

    private Context context;
    private static TypefaceUtil typefaceUtil;
    private static final int BASE_PADDING = 5;

    public TypefaceUtil(Context context) {
        this.context = context;

    }

    /**
     * The first call fixes the singleton's context, and later calls ignore theirs. Fonts are
     * loaded only here, so the typeface statics stay null until getInstance has run once.
     */
    public static TypefaceUtil getInstance(Context context) {
        if (typefaceUtil == null) {
            typefaceUtil = new TypefaceUtil(context);
            lightTypeface = TypefaceUtil.createTypeface(context, LIGHT_TYPE_FACE_PATH);
            mediumTypeface = TypefaceUtil.createTypeface(context, MEDIUM_TYPE_FACE_PATH);
        }
        return typefaceUtil;
    }

    public void setMediumTypeface(View... view) {
        for (int i = 0; i < view.length; i++) {
            changeViewTypeface(view[i], mediumTypeface);
        }
    }

    public void setLightTypeface(View... view) {
        for (int i = 0; i < view.length; i++) {
            changeViewTypeface(view[i], lightTypeface);
        }
    }

    /**
     * 判断是否处于英文版本
     *
     * @return
     */
    private boolean isEnVersion() {
        // Reads the "lan_key" entry of the "language" preferences, defaulting to "zh", so anything
        // other than an explicit "en" counts as not English.
        String key = (String) SharedPreferencesUtils.getParam(context, "language", "lan_key", "zh");
        return ("en".equals(key));
    }

    public void replaceFont(@NonNull View root) {
        if (root != null) {
            if (root instanceof TextView) {
                // TextView is tested before ViewGroup, so a view that is both is treated as text
                // only. Any other view is left unchanged.
                changeViewTypeface(root, lightTypeface);
            } else if (root instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) root;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    replaceFont(viewGroup.getChildAt(i));
                }
            }
        }
    }

    private void changeViewTypeface(View view, Typeface typeface) {
        if (view instanceof TextView) {
            TextView textView = ((TextView) view);

            if (isEnVersion()) {
                //英文自其font内上下有padding，不利于居中显示
                int paddingTop = textView.getPaddingTop();
                int paddingBottom = textView.getPaddingBottom();
                // Raises top and bottom padding to at least 5 pixels and keeps larger values. For
                // example, top 2 and bottom 12 become 5 and 12. Left and right padding are
                // untouched.
                paddingTop = paddingTop < BASE_PADDING ? BASE_PADDING : paddingTop;
                paddingBottom = paddingBottom < BASE_PADDING ? BASE_PADDING : paddingBottom;

                textView.setPadding(textView.getPaddingLeft(), paddingTop,
                        textView.getPaddingRight(), paddingBottom);
            }

            textView.setTypeface(typeface);
            // Font padding is turned off for every TextView, whatever the language.
            textView.setIncludeFontPadding(false);
        } else if (view instanceof MyRadioButton) {
            // Reached only for a MyRadioButton that is not a TextView. It gets the typeface with
            // no padding changes.
            MyRadioButton myRadioButton = ((MyRadioButton)view);
            myRadioButton.setTypeface(typeface);
        }
    }

    public void replaceFont(@NonNull Activity context) {
        replaceFont(getRootView(context));
    }

    public static Typeface createTypeface(Context context, String fontPath) {
        return Typeface.createFromAsset(context.getAssets(), fontPath);
    }

    public View getRootView(Activity context) {
        // Returns the layout set by setContentView, which is the first child of the
        // android.R.id.content frame.
        return ((ViewGroup) context.findViewById(android.R.id.content)).getChildAt(0);
    }

}
