/*
 * Draws a red pill-shaped tip with an upward triangle near its right end and optional centred
 * white text. The width comes from the height and the stored language rather than from the layout.
 * The triangle occupies a strip offset pixels tall above the pill.
 */
package com.auto.learning.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.auto.learning.R;
import com.auto.learning.utils.SharedPreferencesUtils;

public class ShareViewTipView extends View {

    private int height;
    private int width;
    /**
     * Pixels reserved above the pill for the triangle. The measured height is height + offset.
     */
    private int offset = 25;
    String text;
    Paint mPaint;
    private Rect mBounds;
    Path path;
    public ShareViewTipView(Context context) {
        this(context, null);
    }


    public ShareViewTipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by index: 0 width, 1 height, 2 text. The width is overwritten in
        // onMeasure.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShareViewTipView);
        if (a != null) {
            height = (int)a.getDimension(1, 20.0f);
            text = a.getString(2);
            width = (int)a.getDimension(0, 100.0f);
            a.recycle();
        }
        init();
    }

    private void init() {
        mBounds = new Rect();
        mPaint = new Paint();
        mPaint.setColor(getResources().getColor(R.color.color_share_red));
        /*设置抗锯齿*/
        mPaint.setAntiAlias(true);
        /*设置样式*/
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Ignores the measure specs. "en" gives a width of 6 × height and any other language 4 ×
        // height. For example, height 40 measures 240 or 160 wide and 65 tall.
        String LAN = (String) SharedPreferencesUtils.getParam(getContext(), "language", "lan_key", "zh");
        if ("en".equals(LAN)) {
            width = height * 6;
        }else {
            width = height * 4;
        }
        setMeasuredDimension(width, height + offset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With the radius at half the height, the two end circles form rounded caps on the
        // rectangle drawn between them.
        int radius = height / 2;

        path=new Path();  //创建Path
        //设置画笔颜色
        mPaint.setColor(getResources().getColor(R.color.color_share_red));

        //开始绘制向上的三角
        path.moveTo(width - radius * 2,offset);  //左下角
        path.lineTo(width - radius * 2 + offset,0F);  //顶点
        path.lineTo(width - radius,offset);   //右下角
        //形成封闭区间
        path.close();

        //画三角形
        canvas.drawPath(path,mPaint);



        //画左侧圆
        canvas.drawCircle(radius, offset + radius, radius, mPaint);


        canvas.drawRect(radius, offset, width - radius, height + offset, mPaint);



        canvas.drawCircle(width - radius, offset + radius, radius, mPaint);

        if (!TextUtils.isEmpty(text)) {
            mPaint.setColor(Color.WHITE);
            mPaint.setTextSize(30);
            mPaint.getTextBounds(text, 0, text.length(), mBounds);
            Paint.FontMetrics fontMetrics= mPaint.getFontMetrics();
            // Centres the text vertically inside the pill using the font metrics, then moves it
            // down by offset below the triangle strip.
            int baseX = (int) ((height-fontMetrics.bottom + fontMetrics.top)/2 - fontMetrics.top + offset);
            canvas.drawText(text, (width - mBounds.width()) / 2, baseX, mPaint);
        }
    }
}
