/*
 * Replaces the rating prompt with the dislike panel, stores the dislike button's label in
 * othersClickLabel and sends that label as a click event.
 */
package com.dradano.activity;

import android.view.View;

import com.dradano.R;

	class NewRateDislikeClickListener implements View.OnClickListener {
		final NewRateActivity activity;
		NewRateDislikeClickListener(NewRateActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onClick(View view) {
			activity.rateRootLayout.setVisibility(View.GONE);
			activity.dislikeLayout.setVisibility(View.VISIBLE);
			activity.othersClickLabel = activity.getString(R.string.rate_btn_dislike);
			activity.sendOtherClicksEvent(activity.othersClickLabel);
		}
	}
