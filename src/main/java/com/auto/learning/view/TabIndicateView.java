/*
 * Draws a tag shape: a filled rectangle closed by a half-round cap, each with a drop shadow, and
 * text centred over the rectangle. onMeasure derives the size from tabHeight and widens it in
 * whole tabHeight steps when the text is too wide. onDraw reuses the width and height stored
 * there.
 */
package com.auto.learning.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.auto.learning.R;

/**
 * 带阴影的标签提示视图
 */

public class TabIndicateView extends View {


    private int width;
    private int height;
    private String text = "";
    private Rect mBounds;
    private Paint mPaint;

    private int tabHeight;

    private int bgColor;
    private int textColor;


    private int shadowOffset = 5;

    public TabIndicateView(Context context) {
        this(context, null);
    }


    public TabIndicateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attributes by index: 0 tabHeight (default 90), 1 background colour (default 0), 2 text,
        // 3 text colour (default white).
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabIndicateView);

        if (a != null) {
            tabHeight = (int)a.getDimension(0, 90);
            bgColor = a.getColor(1, 0);
            String attrText = a.getString(2);
            text = attrText != null ? attrText : "";
            textColor = a.getColor(3, 0xFFFFFFFF);
            a.recycle();
        }
        init();
    }


    private void init() {

        mBounds = new Rect();
        mPaint = new Paint();
        mPaint.setColor(bgColor);
        /*设置样式*/
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(35);


        /*设置抗锯齿*/
        mPaint.setAntiAlias(true);

        // Shape shadows from setShadowLayer are drawn in software, so the view renders on a
        // software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Measures the text at size 35 here so onMeasure has its bounds before the first draw.
        mPaint.getTextBounds(text, 0, text.length(), mBounds);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        width = tabHeight * 3;
        height = (int) (tabHeight * 0.8);
        if (mBounds != null && tabHeight > 0) {
            // Text wider than the rectangle widens the tag. For example, with tabHeight 90 and
            // text 250 px wide, 250 > 180, so d ≈ 2.78, ceil gives 3, and the width becomes (3 +
            // 1) × 90 = 360.
            if (mBounds.width() > (width - tabHeight)) {
                float contentWidth = mBounds.width() ;
                double d = contentWidth * 1.0f / tabHeight;
                width = (int) ((Math.ceil(d) + 1) * tabHeight);
                Log.d("onDraw", "onMeasure: " + mBounds.width() + "," + d + "," + tabHeight + "," + Math.ceil(d));
            }
        }

        // Adds shadowOffset on both axes so the shadow falls inside the view.
        setMeasuredDimension(width + shadowOffset, height + shadowOffset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentWidth = width - tabHeight;
        int curCurveWidth = height / 2;


        mPaint.setColor(bgColor);
        /*设置样式*/
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setShadowLayer(shadowOffset, 0, shadowOffset, getResources().getColor(R.color.shadow_color));
        canvas.drawRect(0, 0, contentWidth, height, mPaint);

        mPaint.setShadowLayer(shadowOffset / 2, shadowOffset, shadowOffset , getResources().getColor(R.color.shadow_color));
        RectF mRectF = new RectF(contentWidth - curCurveWidth, 0, contentWidth + curCurveWidth , height);
        Log.d("onDraw", "onDraw: " + mRectF.left + "," + contentWidth + "," + curCurveWidth + "," + height);
        // Starting at the top and sweeping 200° clockwise with useCenter draws a wedge. It covers
        // the right half of the circle plus 20° past the bottom.
        canvas.drawArc(mRectF, -90, 200, true, mPaint);
        // Cleared so the text is drawn without a shadow.
        mPaint.clearShadowLayer();



        if (!TextUtils.isEmpty(text)) {
            mPaint.setColor(textColor);

            mPaint.getTextBounds(text, 0, text.length(), mBounds);
            Paint.FontMetrics fontMetrics= mPaint.getFontMetrics();
            float baseLine = (height-fontMetrics.bottom + fontMetrics.top)/2 - fontMetrics.top;
            // Centres the text horizontally within the rectangle part only, excluding the cap.
            canvas.drawText(text, (contentWidth - mBounds.width()) / 2, (int)baseLine, mPaint);
        }

    }

}
