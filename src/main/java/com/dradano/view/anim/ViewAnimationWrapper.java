package com.dradano.view.anim;

import android.widget.BaseAdapter;

/**
 * The plain adapter decorator of AnimationWrapper under the name KuaiXunActivity uses.
 */
public class ViewAnimationWrapper extends AnimationWrapper {

	public ViewAnimationWrapper(BaseAdapter base) {
		super(base);
	}
}
