package com.dradano.view.anim;

import android.widget.BaseAdapter;

/**
 * Slide-in animation for the waterfall rows: SlideInAdapter under the name the waterfall screens
 * use.
 */
public class AnimationAdapter extends SlideInAdapter {

	public AnimationAdapter(BaseAdapter base, long startDelay, boolean singleAnimator) {
		super(base, startDelay, singleAnimator);
	}
}
