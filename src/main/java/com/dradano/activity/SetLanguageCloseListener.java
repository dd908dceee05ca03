/*
 * Closes SetLanguageActivity without storing any language, using a shrink-fade-in and
 * slide-out-right transition.
 */
package com.dradano.activity;

import android.view.View;

import com.dradano.R;

class SetLanguageCloseListener implements View.OnClickListener {
	final SetLanguageActivity activity;

	SetLanguageCloseListener(SetLanguageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.shrink_fade_in_center, R.anim.slide_out_right);
	}
}
