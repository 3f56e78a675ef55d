/*
 * Draws a square ring-shaped progress indicator with two layers. The bottom layer is a full
 * background circle, and on top of it is an arc covering mProgress out of 100; both use the same
 * stroke width and rounded caps. Colors, width and the arc's start position are read once in init.
 * After that, setProgress stores the value and invalidates, and onDraw recomputes the arc from it.
 */
package com.auto.learning.widget.play;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.auto.learning.R;
import com.auto.learning.utils.DensityUtil;

/**
 * 进度条
 */

public class CircleProgressView extends View {


    private ValueAnimator mAnimator;
    private Paint mBgPaint;
    private Paint mProgressPaint;
    private float mProgressWidth;
    private int mProgressColor;
    private int mProgressBgColor;
    private static int MAX_PROGRESS = 100;
    private int mProgress;
    private int locationStart;
    private float startAngle;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);

        // 样式属性下标：0 起始位置，1 背景色，2 进度色，3 线宽
        locationStart = ta.getInt(0, 2);
        // Without attributes the stroke is 2dp converted to pixels, the arc is red and the
        // background ring is transparent.
        mProgressWidth = ta.getDimension(3, DensityUtil.dp2px(context, 2));
        mProgressColor = ta.getColor(2, getResources().getColor(R.color.red));
        mProgressBgColor = ta.getColor(1, getResources().getColor(R.color.transparent));
        ta.recycle();

        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);// 设置画笔为抗锯齿
        mBgPaint.setStrokeWidth(mProgressWidth);// 线条宽度
        mBgPaint.setStyle(Paint.Style.STROKE);// 设置非填充
        mBgPaint.setColor(mProgressBgColor);// 设置画笔颜色
        mBgPaint.setStrokeCap(Paint.Cap.ROUND);//结束角度，线条带有圆弧

        mProgressPaint = new Paint();
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(mProgressWidth);
        mProgressPaint.setColor(mProgressColor);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);//结束角度，线条带有圆弧

        // Maps the start position onto a drawArc angle, where 0 points to 3 o'clock and angles
        // grow clockwise: 1 gives -180 (left), 2 gives -90 (top, the default), 3 gives 0 (right)
        // and 4 gives 90 (bottom). Any other value leaves startAngle at 0.
        if (locationStart == 1) {
            startAngle = -180;
        } else if (locationStart == 2) {
            startAngle = -90;
        } else if (locationStart == 3) {
            startAngle = 0;
        } else if (locationStart == 4) {
            startAngle = 90;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Ignores the measure modes and uses the smaller offered size for both sides, so 200 x 120
        // becomes 120 x 120 and the ring stays circular.
        int widthHeight = widthSize < heightSize ? widthSize : heightSize;
        setMeasuredDimension(widthHeight, widthHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by half the stroke width because a stroke is centered on its path;
        // without the inset, the outer half of the ring would be clipped at the view edges.
        RectF oval = new RectF(mProgressWidth / 2, mProgressWidth / 2, getWidth()
                - mProgressWidth/2, getHeight() - mProgressWidth / 2);
        // 绘制底层圆环
        canvas.drawArc(oval, 0, 360, false, mBgPaint);
        // 绘制进度圆弧

        float sweepAngle = mProgress * 360 / MAX_PROGRESS;
        // The sweep is computed with integers before becoming a float: progress 50 gives
        // 50*360/100 = 180 degrees, while progress 1 gives 3 rather than 3.6.
        canvas.drawArc(oval, startAngle, sweepAngle, false, mProgressPaint);
    }


    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();//重绘
    }

}
