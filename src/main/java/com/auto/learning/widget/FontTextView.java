/*
 * TextView that picks its typeface from a styleable font setting: 0 loads the Normal font file and
 * 1 the Medium one through TypefaceUtil. setFontName applies the same choice at runtime. Any other
 * value, or a null typeface, leaves the current typeface unchanged.
 */
package com.auto.learning.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.utils.TypefaceUtil;

public class FontTextView extends TextView {

    /**
     * Holds the value read from XML; setFontName does not update it.
     */
    private int fontName = 0;

    /**
     * Created without attributes, so no font is applied until setFontName is called.
     */
    public FontTextView(Context context) {
        super(context);
    }

    public FontTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public FontTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FontTextView);
        // Index 0 is the first attribute of the FontTextView styleable; the default of 0 means a
        // view without the attribute still gets the Normal font.
        fontName = a.getInt(0, 0);//默认0-Normal 1-Medium
        a.recycle();
        Typeface typeface = null;
        if (fontName == 0) {
            typeface = TypefaceUtil.getTypeface("SourceHanSansCN-Normal.otf", context);
        } else if (fontName == 1) {
            typeface = TypefaceUtil.getTypeface("SourceHanSansCN-Medium.otf", context);
        }
        if (null != typeface) {
            setTypeface(typeface);
        }
    }

    public void setFontName(int fontName) {
        Typeface typeface = null;
        if (fontName == 0) {
            typeface = TypefaceUtil.getTypeface("SourceHanSansCN-Normal.otf", getContext());
        } else if (fontName == 1) {
            typeface = TypefaceUtil.getTypeface("SourceHanSansCN-Medium.otf", getContext());
        }
        if (null != typeface) {
            setTypeface(typeface);
        }
    }


}
