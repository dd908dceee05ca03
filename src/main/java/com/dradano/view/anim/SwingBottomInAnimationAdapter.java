package com.dradano.view.anim;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dradano.view.anim.animation.Animator;
import com.dradano.view.anim.animation.AnimatorUtils;

/**
 * Rows swing in: each new row turns from 45 degrees about its horizontal axis to flat.
 */
public class SwingBottomInAnimationAdapter extends BaseAnimationAdapter {

	public SwingBottomInAnimationAdapter(BaseAdapter base) {
		super(base, false);
	}

	@Override
	public Animator[] getAnimators(ViewGroup parent, View view) {
		return new Animator[] { AnimatorUtils.animateProperty(view, "rotationX", new float[] { 45f, 0f }) };
	}

	@Override
	protected long getStartDelay() {
		return 100L;
	}

	@Override
	protected long getDuration() {
		return 300L;
	}
}
