package com.dradano.view.anim;

import android.widget.BaseAdapter;

/**
 * Slide-in animation for list rows: SlideInAdapter under the name the list screens use.
 */
public class ListAnimationAdapter extends SlideInAdapter {

	public ListAnimationAdapter(BaseAdapter base) {
		super(base, false);
	}

	public ListAnimationAdapter(BaseAdapter base, long startDelay, boolean singleAnimator) {
		super(base, startDelay, singleAnimator);
	}
}
