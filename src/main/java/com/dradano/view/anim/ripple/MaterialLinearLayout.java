package com.dradano.view.anim.ripple;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * LinearLayout used as a button: it takes the touches over its whole area, shows a ripple from
 * the touch point, and hands the click to its own listener, or else to its first child.
 */
public class MaterialLinearLayout extends LinearLayout {
	private final RippleEffect ripple;

	public MaterialLinearLayout(Context context) {
		super(context);
		ripple = new RippleEffect(this);
	}

	public MaterialLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		ripple = new RippleEffect(this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		ripple.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	@Override
	public boolean performClick() {
		return ripple.passClickToChild() || super.performClick();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		ripple.draw(canvas);
	}
}
