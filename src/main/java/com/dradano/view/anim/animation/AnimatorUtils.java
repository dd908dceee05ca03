package com.dradano.view.anim.animation;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Builds row animators.
 */
public class AnimatorUtils {

	/**
	 * Animates a float property of the view (e.g. "translationY") through the given values.
	 */
	public static Animator animateProperty(View view, String property, float[] values) {
		return new Animator(ObjectAnimator.ofFloat(view, property, values));
	}
}
