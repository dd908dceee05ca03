package com.dradano.view.anim.animation;

import android.animation.AnimatorSet;

import java.util.List;

/**
 * The animation of one list row, as the list animation adapters build and start it; it runs on a
 * platform animator.
 */
public class Animator {

	private final android.animation.Animator animator;

	public Animator(android.animation.Animator animator) {
		this.animator = animator;
	}

	/**
	 * One animator that plays all the given ones at the same time.
	 */
	public static Animator together(List<Animator> parts) {
		AnimatorSet set = new AnimatorSet();
		android.animation.Animator[] all = new android.animation.Animator[parts.size()];
		for (int i = 0; i < all.length; i++) {
			all[i] = parts.get(i).animator;
		}
		set.playTogether(all);
		return new Animator(set);
	}

	public void setStartDelay(long delay) {
		animator.setStartDelay(delay);
	}

	public void setDuration(long duration) {
		animator.setDuration(duration);
	}

	public void start() {
		animator.start();
	}

	/**
	 * Jumps to the end values, so a row is never left half way.
	 */
	public void end() {
		animator.end();
	}
}
