/*
 * Wraps a single FontTextView that fills this RelativeLayout and forwards text to it.
 */
package com.auto.learning.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SpannableTextView extends RelativeLayout {
    private FontTextView textView;
    private int maxHeight=1000;
    private boolean opened=false;

    public SpannableTextView(Context context) {
        super(context);
       initView(context,null);
    }

    public SpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public SpannableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    /**
     * Every constructor calls this, so textView exists before setText can be used; the attribute
     * set is passed in but this method does not read it.
     */
    private void initView(Context context,AttributeSet attributeSet) {
        textView=new FontTextView(context);

        LayoutParams lp=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        addView(textView,lp);
    }


    /**
     * Sets plain text on the inner view; no spans are applied here.
     */
    public void setText(String text)
    {
        textView.setText(text);
    }


}
