package com.dradano.view.anim;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dradano.view.anim.animation.Animator;
import com.dradano.view.anim.animation.AnimatorUtils;

/**
 * Simple adapter decorator to enable slide in animation.
 */

public class SlideInAdapter extends AbstractSlideInAdapter {

	private final long startDelay;
	private final long duration;
	
	/**
	 * Create a new adapter decorator for a slide in animation.
	 * 
	 * @param base
	 *            The base adapter to decorate
	 * @param startDelay
	 *            The start delay of the animation
	 * @param duration
	 *            The duration of the animation
	 * @param directionUp
	 *            flag passed on to the base decorator
	 */
	public SlideInAdapter(BaseAdapter base, long startDelay, long duration, boolean directionUp) {
		
		// directionUp reaches BaseAnimationAdapter as its singleAnimator flag.
		super(base, directionUp);
		
		this.startDelay = startDelay;
		this.duration = duration;
	}

	/**
	 * Create a new adapter decorator for a slide in animation.
	 * 
	 * @param base
	 *            The base adapter to decorate
	 * @param startDelay
	 *            The start delay of the animation
	 * @param directionUp
	 *            flag passed on to the base decorator
	 */
	public SlideInAdapter(BaseAdapter base, long startDelay, boolean directionUp) {
		// Uses 300 as the duration, the same default as the two-argument constructor.
		this(base, startDelay, 300L, directionUp);
	}

	/**
	 * Create a new adapter decorator for a slide in animation.
	 * 
	 * @param base
	 *            The base adapter to decorate
	 * @param directionUp
	 *            flag passed on to the base decorator
	 */
	public SlideInAdapter(BaseAdapter base, boolean directionUp) {
		// Defaults: start delay 100, duration 300.
		this(base, 100L, 300L, directionUp);
	}

	@Override
	protected Animator createAnimator(ViewGroup parent, View view) {
		// Each view starts 500 pixels below its resting place and slides up to translationY 0,
		// whatever directionUp is.
		return AnimatorUtils.animateProperty(view, "translationY", new float[] { 500.0f, 0.0f });
	}
	
	@Override
	protected long getStartDelay() {
		return this.startDelay;
	}
	
	@Override
	protected long getDuration() {
		return this.duration;
	}
}
