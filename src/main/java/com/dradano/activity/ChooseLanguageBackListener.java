/*
 * Back button handler for ChooseLanguageActivity that closes it without saving the pick.
 */
package com.dradano.activity;

import android.view.View;

import com.dradano.R;

class ChooseLanguageBackListener implements View.OnClickListener {
	
	ChooseLanguageActivity activity;
	
	ChooseLanguageBackListener(ChooseLanguageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		this.activity.finish();
		// Called after finish so the shrink-in and slide-out-right animation replaces the default
		// exit.
		this.activity.overridePendingTransition(R.anim.shrink_fade_in_center, R.anim.slide_out_right);
	}

}
