/*
 * Draws a white ring whose arc sweeps clockwise from the top, in proportion to progress over max,
 * and writes the progress number in its centre. Both setters only store the value and call
 * invalidate, so the next onDraw picks it up.
 */
package com.zalvibex.countdownanimation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** The countdown ring: an arc for the share of time left, and the seconds left in its middle. */
public class CountDownProgress extends View {

	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final RectF bounds = new RectF();

	private int max = 100;

	private int progress;

	public CountDownProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		ringPaint.setStyle(Paint.Style.STROKE);
		// The stroke is 4 dp, converted to pixels with the screen density.
		ringPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
		ringPaint.setColor(Color.WHITE);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setMax(int max) {
		this.max = max;
		invalidate();
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	public int getProgress() {
		return progress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The stroke is centred on the oval's edge. Insetting by half its width keeps the whole
		// ring inside the view.
		float inset = ringPaint.getStrokeWidth() / 2;
		bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
		// The sweep is 360 × progress / max, in float because 360f comes first. For example, max
		// 20 and progress 5 give 90 degrees, a quarter ring.
		canvas.drawArc(bounds, -90, 360f * progress / max, false, ringPaint);
		// The text is a third of the view's height. Subtracting half of descent plus ascent from
		// the middle moves the baseline so the digits sit vertically centred.
		textPaint.setTextSize(getHeight() / 3f);
		canvas.drawText(String.valueOf(progress), getWidth() / 2f,
				getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
	}
}
