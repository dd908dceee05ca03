/*
 * Opens the market listing through the activity, then closes RateActivity with a plain fade
 * transition.
 */
package com.dradano.activity;

import android.view.View;

class RateCloseListener implements View.OnClickListener {
	final RateActivity activity;

	RateCloseListener(RateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openMarket();

		activity.finish();
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
