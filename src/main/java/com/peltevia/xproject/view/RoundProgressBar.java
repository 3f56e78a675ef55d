/*
 * Draws progress as a light grey full ring with a coloured arc over it. The arc starts at the top
 * and sweeps clockwise in proportion to progress/max. The setters are synchronized and post the
 * redraw, so they may be called off the UI thread.
 */
package com.peltevia.xproject.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Download progress drawn as a ring that fills clockwise from the top.
 */
public class RoundProgressBar extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int max = 100;
	private int progress;

	public RoundProgressBar(Context context) {
		super(context);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public synchronized void setMax(int max) {
		// A max of 0 or less becomes 1, so the sweep's division never divides by zero.
		this.max = max > 0 ? max : 1;
		postInvalidate();
	}

	public synchronized int getProgress() {
		return progress;
	}

	public synchronized void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(progress, max));
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The stroke is a tenth of the width, at least 2 px. The oval is inset by half the stroke
		// so the ring stays inside the view: width 100 gives stroke 10 and an oval from 5 to 95.
		float stroke = Math.max(2, getWidth() / 10f);
		oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(Color.LTGRAY);
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(Color.parseColor("#14B9C5"));
		// -90 degrees is the top; for example, progress 25 of 100 sweeps 90 degrees.
		canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
	}
}
