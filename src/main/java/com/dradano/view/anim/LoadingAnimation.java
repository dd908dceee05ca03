package com.dradano.view.anim;

import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * Spins a view once a second about its centre, over and over until a caller sets another repeat
 * count.
 */
public class LoadingAnimation extends RotateAnimation {

	public LoadingAnimation() {
		super(0f, 360f, RELATIVE_TO_SELF, 0.5f, RELATIVE_TO_SELF, 0.5f);
		setDuration(1000L);
		setRepeatCount(INFINITE);
		setInterpolator(new LinearInterpolator());
	}
}
