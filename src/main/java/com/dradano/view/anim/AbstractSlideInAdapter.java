package com.dradano.view.anim;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dradano.view.anim.animation.Animator;

/**
 * Subclasses supply one animator per view. getAnimators always wraps it in an array of length one.
 */
public abstract class AbstractSlideInAdapter extends BaseAnimationAdapter {

	/**
	 * Constructor for a new Adapter decorator for base.
	 * 
	 * @param base
	 *            The base adapter
	 * @param singleAnimator
	 *            flag passed on to the base decorator
	 */
	public AbstractSlideInAdapter(BaseAdapter base, boolean singleAnimator) {
		super(base, singleAnimator);
	}

	@Override
	public Animator[] getAnimators(ViewGroup parent, View view) {
		return new Animator[] { this.createAnimator(parent, view) };
	}
	
	/**
	 * Create the animator for that view in the parent view.
	 * @param parent The parent view in which the animation takes place.
	 * @param view The view to animate.
	 * @return The animator for that view.
	 */
	protected abstract Animator createAnimator(ViewGroup parent, View view);

}
