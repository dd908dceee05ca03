package com.dradano.activity;

import android.view.View;

/**
 * The rate dialog's cancel button: closes it with a fade and opens nothing.
 */
class CancelButtonListener implements View.OnClickListener {
	final RateActivity activity;

	CancelButtonListener(RateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
