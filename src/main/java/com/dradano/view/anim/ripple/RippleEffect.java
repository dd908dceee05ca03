package com.dradano.view.anim.ripple;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Touch handling and drawing shared by the ripple layouts: a press anywhere in the layout grows a
 * translucent circle from the touch point, and the click goes to the layout's own listener or, if
 * it has none, to its first child.
 */
class RippleEffect {
	private final ViewGroup layout;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float x, y, radius;
	private ValueAnimator animator;

	RippleEffect(ViewGroup layout) {
		this.layout = layout;
		paint.setColor(0x33000000);
		layout.setWillNotDraw(false);
		layout.setClickable(true);
	}

	boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			x = event.getX();
			y = event.getY();
			start();
		}
		return false;
	}

	private void start() {
		if (animator != null) animator.cancel();
		float max = (float) Math.hypot(Math.max(x, layout.getWidth() - x), Math.max(y, layout.getHeight() - y));
		animator = ValueAnimator.ofFloat(0f, max);
		animator.setDuration(300L);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator a) {
				// The circle is gone once it has filled the layout.
				radius = a.getAnimatedFraction() >= 1f ? 0f : (Float) a.getAnimatedValue();
				layout.invalidate();
			}
		});
		animator.start();
	}

	void draw(Canvas canvas) {
		if (radius > 0f) canvas.drawCircle(x, y, radius, paint);
	}

	/**
	 * Returns true when the click was passed on to the first child.
	 */
	boolean passClickToChild() {
		if (layout.hasOnClickListeners() || layout.getChildCount() == 0) return false;
		View child = layout.getChildAt(0);
		return child.performClick();
	}
}
