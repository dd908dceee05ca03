/*
 * Draws a rotating 270-degree stroked arc for an indeterminate progress bar. start launches an
 * endlessly repeating 0 to 360 ValueAnimator whose updates store the angle and redraw. draw paints
 * the arc from that angle only while running, and stop cancels the animator. The arc's square is
 * recomputed whenever the bounds change.
 */
package com.dradano.view.circularprogressbar;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * Spinner drawable: a three-quarter ring that turns once a second while it runs. Once stopped it
 * draws nothing until it is started again.
 */
public class CircularProgressDrawable extends Drawable implements Animatable {

	private static final long TURN_DURATION = 1000L;
	private static final float SWEEP = 270f;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF arcBounds = new RectF();
	private final float strokeWidth;
	/**
	 * A new animator is created on each start and kept only so stop can cancel it; it is null
	 * before the first start.
	 */
	private ValueAnimator turnAnimator;
	private float angle;
	private boolean running;

	public CircularProgressDrawable(int color, float strokeWidth) {
		this.strokeWidth = strokeWidth;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(color);
	}

	@Override
	public void draw(Canvas canvas) {
		if (running) canvas.drawArc(arcBounds, angle, SWEEP, false, paint);
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		// A square centred in the bounds, inset by half the stroke so the ring is not clipped.
		float size = Math.min(bounds.width(), bounds.height()) - strokeWidth;
		// For 48x32 bounds and a 3px stroke, size is 29, giving a 29-pixel square around the
		// centre.
		arcBounds.set(bounds.exactCenterX() - size / 2, bounds.exactCenterY() - size / 2,
				bounds.exactCenterX() + size / 2, bounds.exactCenterY() + size / 2);
	}

	@Override
	public void start() {
		// A second start while running returns here, so only one animator ever drives angle.
		if (running) return;
		running = true;
		turnAnimator = ValueAnimator.ofFloat(0f, 360f);
		turnAnimator.setDuration(TURN_DURATION);
		turnAnimator.setRepeatCount(ValueAnimator.INFINITE);
		turnAnimator.setInterpolator(new LinearInterpolator());
		turnAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				angle = (Float) animation.getAnimatedValue();
				invalidateSelf();
			}
		});
		turnAnimator.start();
		invalidateSelf();
	}

	@Override
	public void stop() {
		if (!running) return;
		// Clearing running before the cancel makes the next draw empty, and the invalidateSelf
		// below triggers that draw.
		running = false;
		turnAnimator.cancel();
		invalidateSelf();
	}

	@Override
	public boolean isRunning() {
		return running;
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		// Translucent because the ring covers only part of the bounds.
		return PixelFormat.TRANSLUCENT;
	}
}
