/*
 * Finishes the KuaiXunActivity it is given and plays the shrink-fade, slide-out-right exit
 * transition.
 */
package com.dradano.activity;

import android.view.View;

import com.dradano.R;

/**
 * KuaiXunActivity's back button: closes the screen.
 */
class ClickListenerImpl implements View.OnClickListener {
	final KuaiXunActivity activity;

	ClickListenerImpl(KuaiXunActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		// Must come right after finish() to apply to this exit.
		activity.overridePendingTransition(R.anim.shrink_fade_in_center, R.anim.slide_out_right);
	}
}
