package com.dradano.view.anim;

import android.widget.BaseAdapter;

/**
 * Slide-in animation for the detail rows: SlideInAdapter under the name NewsDetailActivity uses.
 */
public class AnimAdapter extends SlideInAdapter {

	public AnimAdapter(BaseAdapter base, boolean singleAnimator) {
		super(base, singleAnimator);
	}
}
