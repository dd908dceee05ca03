/*
 * Mutable record pairing a list position with its animator, linked to the owning
 * BaseAnimationAdapter.
 */
package com.dradano.view.anim;

import com.dradano.view.anim.animation.Animator;

class AnimationItem {

	final BaseAnimationAdapter owner;
	
	public AnimationItem(BaseAnimationAdapter owner, int position, Animator animator) {
		this.owner = owner;
		this.position = position;
		this.animator = animator;
	}

	public int position;
	public Animator animator;
}
